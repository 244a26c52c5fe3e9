package app.di.factory;

import g.b.k.f_2;

import analytics.AnalyticsTracker;

import app.family.repository.AppConfiguration;

import app.family.ui.history.DeviceTracker;

import app.location.LocationHelper;

import app.map.annotation.DeviceAnnotationFactory;

import app.util.GallevoUtil;

import i.e.a.k_2;

import j.b.d;

public final class ProcessorFactory implements d {
  public final m.a.a<f_2> activityProvider;

  public final m.a.a<k_2> settingsProvider;

  public final m.a.a<AnalyticsTracker> repositoryProvider;

  public final m.a.a<AppConfiguration> helperProvider;

  public final m.a.a<LocationHelper> sessionProvider;

  public final m.a.a<DeviceTracker> storeProvider;

  public ProcessorFactory(m.a.a<f_2> activityProvider,
      m.a.a<k_2> settingsProvider, m.a.a<AnalyticsTracker> repositoryProvider,
      m.a.a<AppConfiguration> helperProvider, m.a.a<LocationHelper> sessionProvider,
      m.a.a<DeviceTracker> storeProvider) {
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    f_2 activity = activityProvider.get();
    k_2 requestManager = settingsProvider.get();
    AnalyticsTracker tracker = repositoryProvider.get();
    AppConfiguration configuration = helperProvider.get();
    LocationHelper helper = sessionProvider.get();
    DeviceTracker deviceTracker = storeProvider.get();
    DeviceAnnotationFactory processor = new DeviceAnnotationFactory(activity, requestManager, tracker, configuration, helper, deviceTracker);
    GallevoUtil.checkNotNull(processor, "Cannot return null from a non-@Nullable @Provides method");
    return processor;
  }
}
