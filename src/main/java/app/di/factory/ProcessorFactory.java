/*
 * Builds a DeviceAnnotationFactory from an AppCompatActivity, a Glide RequestManager, an
 * AnalyticsTracker, an AppConfiguration, a LocationHelper and a DeviceTracker. Each get() resolves
 * the six providers in that order and passes them to the constructor, creating a new instance per
 * call. It differs from ModelFactory in the extra DeviceTracker and in the type it builds.
 */
package app.di.factory;

import javax.inject.Provider;

import androidx.appcompat.app.AppCompatActivity;

import lib.location.map.provider.AnalyticsTracker;

import app.family.repository.AppConfiguration;

import app.family.ui.history.DeviceTracker;

import app.location.LocationHelper;

import app.map.annotation.DeviceAnnotationFactory;

import app.util.GallevoUtil;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

public final class ProcessorFactory implements Factory {
  public final Provider<AppCompatActivity> activityProvider;

  public final Provider<RequestManager> settingsProvider;

  public final Provider<AnalyticsTracker> repositoryProvider;

  public final Provider<AppConfiguration> helperProvider;

  public final Provider<LocationHelper> sessionProvider;

  /**
   * storeProvider supplies the DeviceTracker, the one dependency not taken by the five-argument
   * annotation factories. Like settingsProvider, which yields the RequestManager, and
   * sessionProvider, which yields the LocationHelper, its name does not follow its type.
   */
  public final Provider<DeviceTracker> storeProvider;

  public ProcessorFactory(Provider<AppCompatActivity> activityProvider,
      Provider<RequestManager> settingsProvider, Provider<AnalyticsTracker> repositoryProvider,
      Provider<AppConfiguration> helperProvider, Provider<LocationHelper> sessionProvider,
      Provider<DeviceTracker> storeProvider) {
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    AppCompatActivity activity = activityProvider.get();
    RequestManager requestManager = settingsProvider.get();
    AnalyticsTracker tracker = repositoryProvider.get();
    AppConfiguration configuration = helperProvider.get();
    LocationHelper helper = sessionProvider.get();
    DeviceTracker deviceTracker = storeProvider.get();
    DeviceAnnotationFactory processor = new DeviceAnnotationFactory(activity, requestManager, tracker, configuration, helper, deviceTracker);
    GallevoUtil.checkNotNull(processor, "Cannot return null from a non-@Nullable @Provides method");
    return processor;
  }
}
