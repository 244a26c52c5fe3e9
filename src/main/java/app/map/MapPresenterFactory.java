/*
 * A Dagger factory that builds a new MapPresenter on every get(), fetching all six dependencies
 * from their providers at that moment with no lazy wrapping. The constructor only stores the
 * providers, and the field names differ from the constructor parameter names.
 */
package app.map;

import app.map.annotation.DeviceAnnotationManager;
import app.map.annotation.LocationAnnotationFactory;
import app.map.annotation.SafeZoneAnnotationManager;
import app.family.repository.AppConfiguration;
import app.location.LocationHelper;

import lib.location.map.provider.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapPresenterFactory implements Factory {
    public final Provider<AnalyticsTracker> appContextProvider;
    public final Provider<AppConfiguration> deviceRepositoryProvider;
    public final Provider<LocationHelper> preferencesProvider;
    public final Provider<DeviceAnnotationManager> locationSourceProvider;
    /**
     * Supplies the SafeZoneAnnotationManager, passed fifth to MapPresenter and kept there as the
     * safe-zone manager.
     */
    public final Provider<SafeZoneAnnotationManager> locationHelperProvider;
    public final Provider<LocationAnnotationFactory> locationUpdaterProvider;

    public MapPresenterFactory(Provider<AnalyticsTracker> appContext, Provider<AppConfiguration> deviceRepository, Provider<LocationHelper> preferences, Provider<DeviceAnnotationManager> rxLocationHelper, Provider<SafeZoneAnnotationManager> zoneAnnotationManager, Provider<LocationAnnotationFactory> locationAnnotationFactory) {
        this.appContextProvider = appContext;
        this.deviceRepositoryProvider = deviceRepository;
        this.preferencesProvider = preferences;
        this.locationSourceProvider = rxLocationHelper;
        this.locationHelperProvider = zoneAnnotationManager;
        this.locationUpdaterProvider = locationAnnotationFactory;
    }

    @Override
    public Object get() {
        // Providers are called in MapPresenter's constructor order: AnalyticsTracker,
        // AppConfiguration, LocationHelper, then the device, safe-zone and location annotation
        // managers.
        MapPresenter mapPresenter = new MapPresenter(this.appContextProvider.get(), this.deviceRepositoryProvider.get(), this.preferencesProvider.get(), this.locationSourceProvider.get(), this.locationHelperProvider.get(), this.locationUpdaterProvider.get());
        return mapPresenter;
    }
}
