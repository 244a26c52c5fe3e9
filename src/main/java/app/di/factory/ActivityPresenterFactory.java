/*
 * Builds a LocationAnnotationFactory for a fragment-based graph. Each get() pulls one value from
 * each of the five providers in field order, then passes the fragment's host activity into a new
 * instance together with the Glide RequestManager, AnalyticsTracker, AppConfiguration and
 * LocationHelper. Nothing is cached, so each call constructs a fresh object.
 */
package app.di.factory;

import javax.inject.Provider;

import androidx.fragment.app.Fragment;

import lib.location.map.provider.AnalyticsTracker;

import app.family.repository.AppConfiguration;

import app.location.LocationHelper;

import app.map.annotation.LocationAnnotationFactory;

import app.util.GallevoUtil;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

public final class ActivityPresenterFactory implements Factory {
  /**
   * The fragment is used only to reach its host activity. It must be attached when get() runs,
   * because Fragment.getActivity() returns null otherwise and that null would reach the
   * constructor.
   */
  public final Provider<Fragment> fragmentProvider;

  public final Provider<RequestManager> activityProvider;

  public final Provider<AnalyticsTracker> settingsProvider;

  public final Provider<AppConfiguration> repositoryProvider;

  public final Provider<LocationHelper> helperProvider;

  public ActivityPresenterFactory(Provider<Fragment> fragmentProvider,
      Provider<RequestManager> activityProvider, Provider<AnalyticsTracker> settingsProvider,
      Provider<AppConfiguration> repositoryProvider, Provider<LocationHelper> helperProvider) {
    this.fragmentProvider = fragmentProvider;
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    Fragment fragment = fragmentProvider.get();
    RequestManager requestManager = activityProvider.get();
    AnalyticsTracker tracker = settingsProvider.get();
    AppConfiguration configuration = repositoryProvider.get();
    LocationHelper helper = helperProvider.get();
    LocationAnnotationFactory presenter = new LocationAnnotationFactory(fragment.getActivity(), requestManager, tracker, configuration, helper);
    GallevoUtil.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
