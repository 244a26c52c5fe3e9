/*
 * Creates a TripAnnotationManager from six injected dependencies. Each get() resolves the
 * activity, the Glide RequestManager, AnalyticsTracker, AppConfiguration, LocationHelper and
 * DeviceStateCalculator in that order and passes them straight to the constructor, so each call
 * builds a new manager. It receives the AppCompatActivity directly and needs no attached fragment.
 */
package app.di.factory;

import javax.inject.Provider;

import androidx.appcompat.app.AppCompatActivity;

import lib.location.map.provider.AnalyticsTracker;

import app.family.repository.AppConfiguration;

import app.location.LocationHelper;

import app.map.annotation.TripAnnotationManager;

import app.util.GallevoUtil;

import lib.location.geo.geocoding.DeviceStateCalculator;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

public final class ControllerFactory implements Factory {
  public final Provider<AppCompatActivity> activityProvider;

  /**
   * Names do not follow types here: settingsProvider yields the RequestManager, repositoryProvider
   * the AnalyticsTracker, helperProvider the AppConfiguration, sessionProvider the LocationHelper
   * and analyticsProvider the DeviceStateCalculator. Both the constructor and get() depend on this
   * positional mapping.
   */
  public final Provider<RequestManager> settingsProvider;

  public final Provider<AnalyticsTracker> repositoryProvider;

  public final Provider<AppConfiguration> helperProvider;

  public final Provider<LocationHelper> sessionProvider;

  public final Provider<DeviceStateCalculator> analyticsProvider;

  public ControllerFactory(Provider<AppCompatActivity> activityProvider,
      Provider<RequestManager> settingsProvider, Provider<AnalyticsTracker> repositoryProvider,
      Provider<AppConfiguration> helperProvider, Provider<LocationHelper> sessionProvider,
      Provider<DeviceStateCalculator> analyticsProvider) {
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Object get() {
    AppCompatActivity activity = activityProvider.get();
    RequestManager requestManager = settingsProvider.get();
    AnalyticsTracker tracker = repositoryProvider.get();
    AppConfiguration configuration = helperProvider.get();
    LocationHelper helper = sessionProvider.get();
    DeviceStateCalculator calculator = analyticsProvider.get();
    TripAnnotationManager controller = new TripAnnotationManager(activity, requestManager, tracker, configuration, helper, calculator);
    GallevoUtil.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    return controller;
  }
}
