/*
 * Dagger factory for LocationTracker: it holds one provider per tracker constructor argument and
 * builds a new tracker on each get call. create is a static shorthand for the constructor, with
 * the same arguments in the same order. The RxPermissions provider is not read at build time; it
 * is wrapped in a Lazy, so the permissions object is only fetched when the tracker first asks for
 * it.
 */
package app.location2;

import app.access.PermissionChecker;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.location.LocationHelper;
import app.util.SchedulerProvider;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import lib.location.geo.geocoding.DeviceStateCalculator;

import javax.inject.Provider;

public final class LocationTrackerFactory implements Factory {
    public final Provider<DeviceRepository> deviceRepositoryProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<PermissionChecker> permissionCheckerProvider;
    public final Provider<RxPermissions> contextProvider;
    public final Provider<LocationHelper> locationHelperProvider;
    public final Provider<DeviceStateCalculator> deviceStateCalculatorProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    /**
     * A plain String provider: whatever string is bound here becomes both trackingId and deviceId
     * of the tracker.
     */
    public final Provider<String> trackingIdProvider;

    public LocationTrackerFactory(Provider<DeviceRepository> deviceRepositoryProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<PermissionChecker> permissionCheckerProvider, Provider<RxPermissions> contextProvider,
                                  Provider<LocationHelper> locationHelperProvider, Provider<DeviceStateCalculator> deviceStateCalculatorProvider, Provider<SchedulerProvider> schedulerProvider, Provider<String> trackingIdProvider) {
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.contextProvider = contextProvider;
        this.locationHelperProvider = locationHelperProvider;
        this.deviceStateCalculatorProvider = deviceStateCalculatorProvider;
        this.schedulerProvider = schedulerProvider;
        this.trackingIdProvider = trackingIdProvider;
    }

    public static LocationTrackerFactory create(Provider<DeviceRepository> deviceRepositoryProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<PermissionChecker> permissionCheckerProvider, Provider<RxPermissions> contextProvider,
                                                Provider<LocationHelper> locationHelperProvider, Provider<DeviceStateCalculator> deviceStateCalculatorProvider, Provider<SchedulerProvider> schedulerProvider, Provider<String> trackingIdProvider) {
        return new LocationTrackerFactory(deviceRepositoryProvider, appConfigurationProvider, permissionCheckerProvider, contextProvider, locationHelperProvider, deviceStateCalculatorProvider,
                schedulerProvider, trackingIdProvider);
    }

    @Override
    public Object get() {
        // The order follows LocationTracker's constructor: repository, configuration, permission
        // checker, lazy permissions, location helper, state calculator, schedulers, tracking id.
        // DoubleCheck.lazy keeps the first value it gets, so repeated calls on that Lazy return
        // one object, while every other provider is read once per tracker.
        return new LocationTracker(deviceRepositoryProvider.get(), appConfigurationProvider.get(), permissionCheckerProvider.get(), DoubleCheck.lazy(contextProvider), locationHelperProvider.get(),
                deviceStateCalculatorProvider.get(), schedulerProvider.get(), trackingIdProvider.get());
    }
}
