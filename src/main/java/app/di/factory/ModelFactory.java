/*
 * Builds a LocationAnnotationManager from an AppCompatActivity, a Glide RequestManager, an
 * AnalyticsTracker, an AppConfiguration and a LocationHelper. Each get() resolves the providers in
 * that order and constructs a new manager, so this factory shares no instance between calls.
 */
package app.di.factory;

import javax.inject.Provider;

import androidx.appcompat.app.AppCompatActivity;

import lib.location.map.provider.AnalyticsTracker;

import app.family.repository.AppConfiguration;

import app.location.LocationHelper;

import app.map.annotation.LocationAnnotationManager;

import app.util.GallevoUtil;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

public final class ModelFactory implements Factory {
  public final Provider<AppCompatActivity> activityProvider;

  /**
   * Provider names do not follow their types: settingsProvider yields the RequestManager,
   * repositoryProvider the AnalyticsTracker, helperProvider the AppConfiguration and
   * sessionProvider the LocationHelper.
   */
  public final Provider<RequestManager> settingsProvider;

  public final Provider<AnalyticsTracker> repositoryProvider;

  public final Provider<AppConfiguration> helperProvider;

  public final Provider<LocationHelper> sessionProvider;

  public ModelFactory(Provider<AppCompatActivity> activityProvider,
      Provider<RequestManager> settingsProvider, Provider<AnalyticsTracker> repositoryProvider,
      Provider<AppConfiguration> helperProvider, Provider<LocationHelper> sessionProvider) {
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    AppCompatActivity activity = activityProvider.get();
    RequestManager requestManager = settingsProvider.get();
    AnalyticsTracker tracker = repositoryProvider.get();
    AppConfiguration configuration = helperProvider.get();
    LocationHelper helper = sessionProvider.get();
    LocationAnnotationManager model = new LocationAnnotationManager(activity, requestManager, tracker, configuration, helper);
    GallevoUtil.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
    return model;
  }
}
