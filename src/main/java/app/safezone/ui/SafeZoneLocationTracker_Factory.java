package app.safezone.ui;

import app.access.PermissionChecker;
import app.family.repository.AppConfiguration;
import app.family.repository.SafeZoneRepository;
import app.geocoding.DeviceStateCalculator;
import app.location.LocationHelper;
import app.util.SchedulerProvider;

import i.v.a.f_2;

import j.b.c;
import j.b.d;

import m.a.a;

public final class SafeZoneLocationTracker_Factory implements d {
    public final a<AppConfiguration> configurationProvider;
    public final a<SafeZoneRepository> safeZoneRepositoryProvider;
    public final a<LocationHelper> locationHelperProvider;
    public final a<PermissionChecker> permissionCheckerProvider;
    public final a<f_2> permissionsProvider;
    public final a<DeviceStateCalculator> deviceStateCalculatorProvider;
    public final a<SchedulerProvider> schedulerProviderProvider;

    public SafeZoneLocationTracker_Factory(a<AppConfiguration> configurationProvider,
            a<SafeZoneRepository> safeZoneRepositoryProvider,
            a<LocationHelper> locationHelperProvider,
            a<PermissionChecker> permissionCheckerProvider,
            a<f_2> permissionsProvider,
            a<DeviceStateCalculator> deviceStateCalculatorProvider,
            a<SchedulerProvider> schedulerProviderProvider) {
        this.configurationProvider = configurationProvider;
        this.safeZoneRepositoryProvider = safeZoneRepositoryProvider;
        this.locationHelperProvider = locationHelperProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.permissionsProvider = permissionsProvider;
        this.deviceStateCalculatorProvider = deviceStateCalculatorProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    public static SafeZoneLocationTracker_Factory create(a<AppConfiguration> configurationProvider,
            a<SafeZoneRepository> safeZoneRepositoryProvider,
            a<LocationHelper> locationHelperProvider,
            a<PermissionChecker> permissionCheckerProvider,
            a<f_2> permissionsProvider,
            a<DeviceStateCalculator> deviceStateCalculatorProvider,
            a<SchedulerProvider> schedulerProviderProvider) {
        return new SafeZoneLocationTracker_Factory(configurationProvider, safeZoneRepositoryProvider, locationHelperProvider, permissionCheckerProvider, permissionsProvider, deviceStateCalculatorProvider, schedulerProviderProvider);
    }

    @Override
    public Object get() {
        return new SafeZoneLocationTracker(configurationProvider.get(),
                safeZoneRepositoryProvider.get(),
                locationHelperProvider.get(),
                permissionCheckerProvider.get(),
                c.a(permissionsProvider),
                deviceStateCalculatorProvider.get(),
                schedulerProviderProvider.get());
    }
}
