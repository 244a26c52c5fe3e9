package app.map;

import app.map.annotation.DeviceAnnotationManager;
import app.map.annotation.LocationAnnotationFactory;
import app.map.annotation.SafeZoneAnnotationManager;
import app.family.repository.AppConfiguration;
import app.location.LocationHelper;

import app.sdk.AnalyticsTracker;

import j.b.d;

import m.a.a;

public final class MapPresenterFactory implements d {
    public final a<AnalyticsTracker> appContextProvider;
    public final a<AppConfiguration> deviceRepositoryProvider;
    public final a<LocationHelper> preferencesProvider;
    public final a<DeviceAnnotationManager> locationSourceProvider;
    public final a<SafeZoneAnnotationManager> locationHelperProvider;
    public final a<LocationAnnotationFactory> locationUpdaterProvider;

    public MapPresenterFactory(a<AnalyticsTracker> appContext, a<AppConfiguration> deviceRepository, a<LocationHelper> preferences, a<DeviceAnnotationManager> rxLocationHelper, a<SafeZoneAnnotationManager> zoneAnnotationManager, a<LocationAnnotationFactory> locationAnnotationFactory) {
        this.appContextProvider = appContext;
        this.deviceRepositoryProvider = deviceRepository;
        this.preferencesProvider = preferences;
        this.locationSourceProvider = rxLocationHelper;
        this.locationHelperProvider = zoneAnnotationManager;
        this.locationUpdaterProvider = locationAnnotationFactory;
    }

    @Override
    public Object get() {
        MapPresenter mapPresenter = new MapPresenter(this.appContextProvider.get(), this.deviceRepositoryProvider.get(), this.preferencesProvider.get(), this.locationSourceProvider.get(), this.locationHelperProvider.get(), this.locationUpdaterProvider.get());
        return mapPresenter;
    }
}
