package app.location2;

import app.access.PermissionChecker;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.location.LocationHelper;
import app.util.SchedulerProvider;

import i.v.a.f_2;

import j.b.c;
import j.b.d;

import lib.address.DeviceStateCalculator;

import m.a.a;

public final class LocationTrackerFactory implements d {
    public final a<DeviceRepository> deviceRepositoryProvider;
    public final a<AppConfiguration> appConfigurationProvider;
    public final a<PermissionChecker> permissionCheckerProvider;
    public final a<f_2> contextProvider;
    public final a<LocationHelper> locationHelperProvider;
    public final a<DeviceStateCalculator> deviceStateCalculatorProvider;
    public final a<SchedulerProvider> schedulerProvider;
    public final a<String> trackingIdProvider;

    public LocationTrackerFactory(a<DeviceRepository> deviceRepositoryProvider, a<AppConfiguration> appConfigurationProvider, a<PermissionChecker> permissionCheckerProvider, a<f_2> contextProvider,
                                  a<LocationHelper> locationHelperProvider, a<DeviceStateCalculator> deviceStateCalculatorProvider, a<SchedulerProvider> schedulerProvider, a<String> trackingIdProvider) {
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.contextProvider = contextProvider;
        this.locationHelperProvider = locationHelperProvider;
        this.deviceStateCalculatorProvider = deviceStateCalculatorProvider;
        this.schedulerProvider = schedulerProvider;
        this.trackingIdProvider = trackingIdProvider;
    }

    public static LocationTrackerFactory create(a<DeviceRepository> deviceRepositoryProvider, a<AppConfiguration> appConfigurationProvider, a<PermissionChecker> permissionCheckerProvider, a<f_2> contextProvider,
                                                a<LocationHelper> locationHelperProvider, a<DeviceStateCalculator> deviceStateCalculatorProvider, a<SchedulerProvider> schedulerProvider, a<String> trackingIdProvider) {
        return new LocationTrackerFactory(deviceRepositoryProvider, appConfigurationProvider, permissionCheckerProvider, contextProvider, locationHelperProvider, deviceStateCalculatorProvider,
                schedulerProvider, trackingIdProvider);
    }

    @Override
    public Object get() {
        return new LocationTracker(deviceRepositoryProvider.get(), appConfigurationProvider.get(), permissionCheckerProvider.get(), c.a(contextProvider), locationHelperProvider.get(),
                deviceStateCalculatorProvider.get(), schedulerProvider.get(), trackingIdProvider.get());
    }
}
