/*
 * Injection factory that builds a new DeviceConfigController on every get() call from seven
 * providers. The constructor and create only store the providers; nothing is resolved until get()
 * runs. get() asks each provider once per call and passes the results in the controller
 * constructor's parameter order. Whether helpers end up shared between controllers depends on how
 * the providers themselves are scoped.
 */
package app.devices;

import android.content.Context;

import app.family.repository.AppConfiguration;
import app.location.LocationHelper;
import app.map.annotation.LineAnnotationManager;
import app.map.annotation.LocationAnnotationManager;
import app.map.annotation.TripAnnotationManager;
import lib.location.map.provider.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceConfigControllerFactory implements Factory {
  public final Provider<AnalyticsTracker> appProvider;

  public final Provider<AppConfiguration> contactStoreProvider;

  public final Provider<LocationHelper> screenStateProvider;

  public final Provider<LineAnnotationManager> fieldControllerProvider;

  public final Provider<Context> contextProvider;

  public final Provider<TripAnnotationManager> listControllerProvider;

  public final Provider<LocationAnnotationManager> dataControllerProvider;

  public DeviceConfigControllerFactory(
      Provider<AnalyticsTracker> appProvider,
      Provider<AppConfiguration> contactStoreProvider,
      Provider<LocationHelper> screenStateProvider,
      Provider<LineAnnotationManager> fieldControllerProvider,
      Provider<Context> contextProvider,
      Provider<TripAnnotationManager> listControllerProvider,
      Provider<LocationAnnotationManager> dataControllerProvider) {
    this.appProvider = appProvider;
    this.contactStoreProvider = contactStoreProvider;
    this.screenStateProvider = screenStateProvider;
    this.fieldControllerProvider = fieldControllerProvider;
    this.contextProvider = contextProvider;
    this.listControllerProvider = listControllerProvider;
    this.dataControllerProvider = dataControllerProvider;
  }

  /**
   * Returns Object because the Factory interface is used in raw form, so callers must cast the
   * result.
   */
  @Override
  public Object get() {
    // Order must match the constructor: tracker, configuration, location helper, line manager,
    // context, trip manager, location manager. Each type appears only once, so a swapped argument
    // fails to compile.
    AnalyticsTracker p1 = appProvider.get();
    AppConfiguration p2 = contactStoreProvider.get();
    LocationHelper p3 = screenStateProvider.get();
    LineAnnotationManager p4 = fieldControllerProvider.get();
    Context p5 = contextProvider.get();
    TripAnnotationManager p6 = listControllerProvider.get();
    LocationAnnotationManager p7 = dataControllerProvider.get();
    // Nothing is cached, so every call yields a separate controller.
    return new DeviceConfigController(p1, p2, p3, p4, p5, p6, p7);
  }

  /**
   * Static creator equivalent to the constructor, taking the same parameters in the same order.
   */
  public static DeviceConfigControllerFactory create(
      Provider<AnalyticsTracker> appProvider,
      Provider<AppConfiguration> contactStoreProvider,
      Provider<LocationHelper> screenStateProvider,
      Provider<LineAnnotationManager> fieldControllerProvider,
      Provider<Context> contextProvider,
      Provider<TripAnnotationManager> listControllerProvider,
      Provider<LocationAnnotationManager> dataControllerProvider) {
    return
        new DeviceConfigControllerFactory(
            appProvider,
            contactStoreProvider,
            screenStateProvider,
            fieldControllerProvider,
            contextProvider,
            listControllerProvider,
            dataControllerProvider);
  }
}
