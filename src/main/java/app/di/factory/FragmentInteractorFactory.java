package app.di.factory;

import androidx.fragment.app.Fragment;

import analytics.AnalyticsTracker;

import app.family.repository.AppConfiguration;

import app.location.LocationHelper;

import app.map.annotation.SafeZoneAnnotationManager;

import app.util.GallevoUtil;

import i.e.a.k_2;

import j.b.d;

public final class FragmentInteractorFactory implements d {
  public final m.a.a<Fragment> fragmentProvider;

  public final m.a.a<k_2> activityProvider;

  public final m.a.a<AnalyticsTracker> settingsProvider;

  public final m.a.a<AppConfiguration> repositoryProvider;

  public final m.a.a<LocationHelper> helperProvider;

  public FragmentInteractorFactory(m.a.a<Fragment> fragmentProvider,
      m.a.a<k_2> activityProvider, m.a.a<AnalyticsTracker> settingsProvider,
      m.a.a<AppConfiguration> repositoryProvider, m.a.a<LocationHelper> helperProvider) {
    this.fragmentProvider = fragmentProvider;
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    Fragment fragment = fragmentProvider.get();
    k_2 requestManager = activityProvider.get();
    AnalyticsTracker tracker = settingsProvider.get();
    AppConfiguration configuration = repositoryProvider.get();
    LocationHelper helper = helperProvider.get();
    SafeZoneAnnotationManager interactor = new SafeZoneAnnotationManager(fragment.getActivity(), requestManager, tracker, configuration, helper);
    GallevoUtil.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
    return interactor;
  }
}
