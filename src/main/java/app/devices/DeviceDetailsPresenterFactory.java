package app.devices;

import app.family.repository.AppConfiguration;
import app.location.LocationHelper;
import app.map.annotation.DeviceAnnotationFactory;
import app.map.annotation.SafeZoneAnnotationManager;

import j.b.d;

import lib.map.AnalyticsTracker;

import m.a.a;

public final class DeviceDetailsPresenterFactory implements d {
    public final a<AnalyticsTracker> analyticsTrackerProvider;
    public final a<AppConfiguration> appConfigurationProvider;
    public final a<LocationHelper> locationHelperProvider;
    public final a<SafeZoneAnnotationManager> safeZoneAnnotationManagerProvider;
    public final a<DeviceAnnotationFactory> deviceAnnotationFactoryProvider;

    public DeviceDetailsPresenterFactory(a<AnalyticsTracker> analyticsTrackerProvider, a<AppConfiguration> appConfigurationProvider, a<LocationHelper> locationHelperProvider,
                                         a<SafeZoneAnnotationManager> safeZoneAnnotationManagerProvider, a<DeviceAnnotationFactory> deviceAnnotationFactoryProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.locationHelperProvider = locationHelperProvider;
        this.safeZoneAnnotationManagerProvider = safeZoneAnnotationManagerProvider;
        this.deviceAnnotationFactoryProvider = deviceAnnotationFactoryProvider;
    }

    @Override
    public Object get() {
        return new DeviceDetailsPresenter(analyticsTrackerProvider.get(), appConfigurationProvider.get(), locationHelperProvider.get(), safeZoneAnnotationManagerProvider.get(),
                deviceAnnotationFactoryProvider.get());
    }
}
