/*
 * A Dagger factory that builds a new LocationTracker on every get() from seven providers. Each
 * dependency is fetched from its provider at that moment, except RxPermissions, whose provider is
 * wrapped in DoubleCheck.lazy so the instance is only obtained when the tracker first asks its
 * Lazy for it and is then reused by that Lazy. The static create method only calls the constructor
 * and adds no caching.
 */
package app.map;

import app.access.PermissionChecker;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.repository.SafeZoneRepository;
import app.family.ui.history.DeviceTracker;
import app.location.LocationHelper;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationTrackerFactory implements Factory {
    public final Provider<DeviceRepository> deviceRepositoryProvider;
    public final Provider<SafeZoneRepository> settingsProvider;
    public final Provider<PricePlanGateway> typeCheckerProvider;
    public final Provider<PermissionChecker> locationHelperProvider;
    public final Provider<RxPermissions> locationClientProvider;
    public final Provider<LocationHelper> locationServiceProvider;
    public final Provider<DeviceTracker> eventLoggerProvider;

    /**
     * Only stores the providers; none is called until get().
     */
    public LocationTrackerFactory(Provider<DeviceRepository> deviceRepositoryProvider, Provider<SafeZoneRepository> settingsProvider, Provider<PricePlanGateway> typeCheckerProvider, Provider<PermissionChecker> locationHelperProvider, Provider<RxPermissions> locationClientProvider, Provider<LocationHelper> locationServiceProvider, Provider<DeviceTracker> eventLoggerProvider) {
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.settingsProvider = settingsProvider;
        this.typeCheckerProvider = typeCheckerProvider;
        this.locationHelperProvider = locationHelperProvider;
        this.locationClientProvider = locationClientProvider;
        this.locationServiceProvider = locationServiceProvider;
        this.eventLoggerProvider = eventLoggerProvider;
    }

    @Override
    public Object get() {
        // Arguments follow LocationTracker's constructor order; a new Lazy is made per call, so
        // each tracker memoizes its own first RxPermissions value rather than sharing one through
        // this factory.
        LocationTracker locationTracker = new LocationTracker(this.deviceRepositoryProvider.get(), this.settingsProvider.get(), this.typeCheckerProvider.get(), this.locationHelperProvider.get(), DoubleCheck.lazy(this.locationClientProvider), this.locationServiceProvider.get(), this.eventLoggerProvider.get());
        return locationTracker;
    }

    /**
     * Same as calling the constructor, with the parameters in the same order.
     */
    public static LocationTrackerFactory create(Provider<DeviceRepository> deviceRepository, Provider<SafeZoneRepository> settings, Provider<PricePlanGateway> typeChecker, Provider<PermissionChecker> locationHelper, Provider<RxPermissions> locationClient, Provider<LocationHelper> locationService, Provider<DeviceTracker> eventLogger) {
        LocationTrackerFactory locationTrackerFactory = new LocationTrackerFactory(deviceRepository, settings, typeChecker, locationHelper, locationClient, locationService, eventLogger);
        return locationTrackerFactory;
    }
}
