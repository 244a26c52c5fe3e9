package app.di.factory;

import g.b.k.f_2;

import analytics.AnalyticsTracker;

import app.family.repository.AppConfiguration;

import app.location.LocationHelper;

import app.map.annotation.LocationAnnotationManager;

import app.util.GallevoUtil;

import i.e.a.k_2;

import j.b.d;

public final class ModelFactory implements d {
  public final m.a.a<f_2> activityProvider;

  public final m.a.a<k_2> settingsProvider;

  public final m.a.a<AnalyticsTracker> repositoryProvider;

  public final m.a.a<AppConfiguration> helperProvider;

  public final m.a.a<LocationHelper> sessionProvider;

  public ModelFactory(m.a.a<f_2> activityProvider,
      m.a.a<k_2> settingsProvider, m.a.a<AnalyticsTracker> repositoryProvider,
      m.a.a<AppConfiguration> helperProvider, m.a.a<LocationHelper> sessionProvider) {
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    f_2 activity = activityProvider.get();
    k_2 requestManager = settingsProvider.get();
    AnalyticsTracker tracker = repositoryProvider.get();
    AppConfiguration configuration = helperProvider.get();
    LocationHelper helper = sessionProvider.get();
    LocationAnnotationManager model = new LocationAnnotationManager(activity, requestManager, tracker, configuration, helper);
    GallevoUtil.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
    return model;
  }
}
