/*
 * Dagger factory that builds SafeZoneLocationTracker instances from seven providers. get creates a
 * new tracker on each call, so every tracker gets its own subjects, callback and forwarder. The
 * RxPermissions provider is not queried directly but wrapped with DoubleCheck.lazy. The
 * permissions object is therefore obtained only when the tracker first calls get on its Lazy, and
 * that tracker reuses the same value afterwards. create is a static wrapper over the constructor.
 */
package app.safezone.ui;

import app.access.PermissionChecker;
import app.family.repository.AppConfiguration;
import app.family.repository.SafeZoneRepository;
import lib.location.geo.geocoding.DeviceStateCalculator;
import app.location.LocationHelper;
import app.util.SchedulerProvider;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafeZoneLocationTracker_Factory implements Factory {
    public final Provider<AppConfiguration> configurationProvider;
    public final Provider<SafeZoneRepository> safeZoneRepositoryProvider;
    public final Provider<LocationHelper> locationHelperProvider;
    public final Provider<PermissionChecker> permissionCheckerProvider;
    /**
     * Kept as a Provider so get can wrap it lazily; the other six providers are queried
     * immediately in get.
     */
    public final Provider<RxPermissions> permissionsProvider;
    public final Provider<DeviceStateCalculator> deviceStateCalculatorProvider;
    public final Provider<SchedulerProvider> schedulerProviderProvider;

    public SafeZoneLocationTracker_Factory(Provider<AppConfiguration> configurationProvider,
            Provider<SafeZoneRepository> safeZoneRepositoryProvider,
            Provider<LocationHelper> locationHelperProvider,
            Provider<PermissionChecker> permissionCheckerProvider,
            Provider<RxPermissions> permissionsProvider,
            Provider<DeviceStateCalculator> deviceStateCalculatorProvider,
            Provider<SchedulerProvider> schedulerProviderProvider) {
        this.configurationProvider = configurationProvider;
        this.safeZoneRepositoryProvider = safeZoneRepositoryProvider;
        this.locationHelperProvider = locationHelperProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.permissionsProvider = permissionsProvider;
        this.deviceStateCalculatorProvider = deviceStateCalculatorProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    public static SafeZoneLocationTracker_Factory create(Provider<AppConfiguration> configurationProvider,
            Provider<SafeZoneRepository> safeZoneRepositoryProvider,
            Provider<LocationHelper> locationHelperProvider,
            Provider<PermissionChecker> permissionCheckerProvider,
            Provider<RxPermissions> permissionsProvider,
            Provider<DeviceStateCalculator> deviceStateCalculatorProvider,
            Provider<SchedulerProvider> schedulerProviderProvider) {
        // Forwards its arguments unchanged to the constructor, in the same order.
        return new SafeZoneLocationTracker_Factory(configurationProvider, safeZoneRepositoryProvider, locationHelperProvider, permissionCheckerProvider, permissionsProvider, deviceStateCalculatorProvider, schedulerProviderProvider);
    }

    @Override
    public Object get() {
        return new SafeZoneLocationTracker(configurationProvider.get(),
                safeZoneRepositoryProvider.get(),
                locationHelperProvider.get(),
                permissionCheckerProvider.get(),
                DoubleCheck.lazy(permissionsProvider),
                deviceStateCalculatorProvider.get(),
                schedulerProviderProvider.get());
    }
}
