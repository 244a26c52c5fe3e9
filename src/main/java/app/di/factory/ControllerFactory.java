package app.di.factory;

import g.b.k.f_2;

import analytics.AnalyticsTracker;

import app.family.repository.AppConfiguration;

import app.location.LocationHelper;

import app.map.annotation.TripAnnotationManager;

import app.util.GallevoUtil;

import devicestate.DeviceStateCalculator;

import i.e.a.k_2;

import j.b.d;

public final class ControllerFactory implements d {
  public final m.a.a<f_2> activityProvider;

  public final m.a.a<k_2> settingsProvider;

  public final m.a.a<AnalyticsTracker> repositoryProvider;

  public final m.a.a<AppConfiguration> helperProvider;

  public final m.a.a<LocationHelper> sessionProvider;

  public final m.a.a<DeviceStateCalculator> analyticsProvider;

  public ControllerFactory(m.a.a<f_2> activityProvider,
      m.a.a<k_2> settingsProvider, m.a.a<AnalyticsTracker> repositoryProvider,
      m.a.a<AppConfiguration> helperProvider, m.a.a<LocationHelper> sessionProvider,
      m.a.a<DeviceStateCalculator> analyticsProvider) {
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Object get() {
    f_2 activity = activityProvider.get();
    k_2 requestManager = settingsProvider.get();
    AnalyticsTracker tracker = repositoryProvider.get();
    AppConfiguration configuration = helperProvider.get();
    LocationHelper helper = sessionProvider.get();
    DeviceStateCalculator calculator = analyticsProvider.get();
    TripAnnotationManager controller = new TripAnnotationManager(activity, requestManager, tracker, configuration, helper, calculator);
    GallevoUtil.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    return controller;
  }
}
