/*
 * Injection factory that builds a new SyncController on every get() call from seven providers. The
 * constructor and create only store the providers; nothing is resolved until get(). get() asks
 * each provider once per call and passes the results in the controller constructor's parameter
 * order. Whether the helpers end up shared between controllers depends on how the providers
 * themselves are scoped.
 */
package app.history.callbacks;

import app.family.repository.AppConfiguration;
import app.family.ui.history.HistoryHelper;
import app.location.LocationHelper;
import app.map.annotation.HistoryLineFactory;
import app.map.annotation.LocationAnnotationFactory;
import app.map.annotation.SafeZoneAnnotationManager;
import lib.location.map.provider.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncControllerFactory implements Factory {
  public final Provider<AnalyticsTracker> appProvider;

  public final Provider<AppConfiguration> storeProvider;

  public final Provider<HistoryHelper> repositoryProvider;

  public final Provider<LocationHelper> screenStateProvider;

  public final Provider<SafeZoneAnnotationManager> deviceControllerProvider;

  public final Provider<LocationAnnotationFactory> pageControllerProvider;

  public final Provider<HistoryLineFactory> bundleControllerProvider;

  public SyncControllerFactory(Provider<AnalyticsTracker> appProvider,
      Provider<AppConfiguration> storeProvider,
      Provider<HistoryHelper> repositoryProvider,
      Provider<LocationHelper> screenStateProvider,
      Provider<SafeZoneAnnotationManager> deviceControllerProvider,
      Provider<LocationAnnotationFactory> pageControllerProvider,
      Provider<HistoryLineFactory> bundleControllerProvider) {
    this.appProvider = appProvider;
    this.storeProvider = storeProvider;
    this.repositoryProvider = repositoryProvider;
    this.screenStateProvider = screenStateProvider;
    this.deviceControllerProvider = deviceControllerProvider;
    this.pageControllerProvider = pageControllerProvider;
    this.bundleControllerProvider = bundleControllerProvider;
  }

  /**
   * Returns Object because the Factory interface is used in raw form, so callers must cast the
   * result.
   */
  @Override
  public Object get() {
    // Order must match the constructor: tracker, configuration, history helper, location helper,
    // safe-zone manager, location annotation factory, history line factory. Each type appears only
    // once, so a swapped argument fails to compile.
    AnalyticsTracker p1 = appProvider.get();
    AppConfiguration p2 = storeProvider.get();
    HistoryHelper p3 = repositoryProvider.get();
    LocationHelper p4 = screenStateProvider.get();
    SafeZoneAnnotationManager p5 = deviceControllerProvider.get();
    LocationAnnotationFactory p6 = pageControllerProvider.get();
    HistoryLineFactory p7 = bundleControllerProvider.get();
    // Nothing is cached, so every call yields a separate controller.
    return new SyncController(p1, p2, p3, p4, p5, p6, p7);
  }

  /**
   * Static creator equivalent to the constructor, taking the same parameters in the same order.
   */
  public static SyncControllerFactory create(Provider<AnalyticsTracker> appProvider,
      Provider<AppConfiguration> storeProvider,
      Provider<HistoryHelper> repositoryProvider,
      Provider<LocationHelper> screenStateProvider,
      Provider<SafeZoneAnnotationManager> deviceControllerProvider,
      Provider<LocationAnnotationFactory> pageControllerProvider,
      Provider<HistoryLineFactory> bundleControllerProvider) {
    return
        new SyncControllerFactory(
            appProvider,
            storeProvider,
            repositoryProvider,
            screenStateProvider,
            deviceControllerProvider,
            pageControllerProvider,
            bundleControllerProvider);
  }
}
