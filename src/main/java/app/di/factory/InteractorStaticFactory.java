package app.di.factory;

import g.b.k.f_2;

import analytics.AnalyticsTracker;

import app.family.repository.AppConfiguration;

import app.location.LocationHelper;

import app.map.annotation.SafeZoneAnnotationManager;

import app.util.GallevoUtil;

import i.e.a.k_2;

import j.b.d;

public final class InteractorStaticFactory implements d {
  public final m.a.a<f_2> activityProvider;

  public final m.a.a<k_2> settingsProvider;

  public final m.a.a<AnalyticsTracker> repositoryProvider;

  public final m.a.a<AppConfiguration> helperProvider;

  public final m.a.a<LocationHelper> sessionProvider;

  public InteractorStaticFactory(m.a.a<f_2> activityProvider,
      m.a.a<k_2> settingsProvider, m.a.a<AnalyticsTracker> repositoryProvider,
      m.a.a<AppConfiguration> helperProvider, m.a.a<LocationHelper> sessionProvider) {
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.sessionProvider = sessionProvider;
  }

  public static SafeZoneAnnotationManager provideInteractor(f_2 activity,
      k_2 settingsProvider, AnalyticsTracker drawableUtils,
      AppConfiguration session, LocationHelper inviteCodeStore) {
    SafeZoneAnnotationManager interactor = new SafeZoneAnnotationManager(activity, settingsProvider, drawableUtils, session, inviteCodeStore);
    GallevoUtil.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
    return interactor;
  }

  @Override
  public Object get() {
    return provideInteractor(activityProvider.get(), settingsProvider.get(), repositoryProvider.get(), helperProvider.get(), sessionProvider.get());
  }
}
