package app.map;

import app.access.PermissionChecker;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.repository.SafeZoneRepository;
import app.family.ui.history.DeviceTracker;
import app.location.LocationHelper;

import i.v.a.f_2;

import j.b.c;
import j.b.d;

import m.a.a;

public final class LocationTrackerFactory implements d {
    public final a<DeviceRepository> deviceRepositoryProvider;
    public final a<SafeZoneRepository> settingsProvider;
    public final a<PricePlanGateway> typeCheckerProvider;
    public final a<PermissionChecker> locationHelperProvider;
    public final a<f_2> locationClientProvider;
    public final a<LocationHelper> locationServiceProvider;
    public final a<DeviceTracker> eventLoggerProvider;

    public LocationTrackerFactory(a<DeviceRepository> deviceRepositoryProvider, a<SafeZoneRepository> settingsProvider, a<PricePlanGateway> typeCheckerProvider, a<PermissionChecker> locationHelperProvider, a<f_2> locationClientProvider, a<LocationHelper> locationServiceProvider, a<DeviceTracker> eventLoggerProvider) {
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
        LocationTracker locationTracker = new LocationTracker(this.deviceRepositoryProvider.get(), this.settingsProvider.get(), this.typeCheckerProvider.get(), this.locationHelperProvider.get(), c.a(this.locationClientProvider), this.locationServiceProvider.get(), this.eventLoggerProvider.get());
        return locationTracker;
    }

    public static LocationTrackerFactory create(a<DeviceRepository> deviceRepository, a<SafeZoneRepository> settings, a<PricePlanGateway> typeChecker, a<PermissionChecker> locationHelper, a<f_2> locationClient, a<LocationHelper> locationService, a<DeviceTracker> eventLogger) {
        LocationTrackerFactory locationTrackerFactory = new LocationTrackerFactory(deviceRepository, settings, typeChecker, locationHelper, locationClient, locationService, eventLogger);
        return locationTrackerFactory;
    }
}
