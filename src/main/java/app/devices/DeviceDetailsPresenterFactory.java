/*
 * Dagger factory for DeviceDetailsPresenter: it keeps one provider per constructor argument and,
 * on each get call, reads all five providers and builds a new presenter from them. The order in
 * the constructor call matters, because the analytics tracker, configuration and location helper
 * go to the camera controller superclass, while the last two become the presenter's own helpers.
 */
package app.devices;

import app.family.repository.AppConfiguration;
import app.location.LocationHelper;
import app.map.annotation.DeviceAnnotationFactory;
import app.map.annotation.SafeZoneAnnotationManager;

import dagger.internal.Factory;

import lib.location.map.provider.AnalyticsTracker;

import javax.inject.Provider;

public final class DeviceDetailsPresenterFactory implements Factory {
    public final Provider<AnalyticsTracker> analyticsTrackerProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<LocationHelper> locationHelperProvider;
    public final Provider<SafeZoneAnnotationManager> safeZoneAnnotationManagerProvider;
    public final Provider<DeviceAnnotationFactory> deviceAnnotationFactoryProvider;

    public DeviceDetailsPresenterFactory(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<LocationHelper> locationHelperProvider,
                                         Provider<SafeZoneAnnotationManager> safeZoneAnnotationManagerProvider, Provider<DeviceAnnotationFactory> deviceAnnotationFactoryProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.locationHelperProvider = locationHelperProvider;
        this.safeZoneAnnotationManagerProvider = safeZoneAnnotationManagerProvider;
        this.deviceAnnotationFactoryProvider = deviceAnnotationFactoryProvider;
    }

    @Override
    public Object get() {
        // Each call gives a new presenter; nothing here caches it, so any sharing has to come from
        // whoever calls get.
        return new DeviceDetailsPresenter(analyticsTrackerProvider.get(), appConfigurationProvider.get(), locationHelperProvider.get(), safeZoneAnnotationManagerProvider.get(),
                deviceAnnotationFactoryProvider.get());
    }
}
