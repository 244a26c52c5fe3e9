/*
 * Extends MapCameraController with a device, a safe-zone and a location annotation manager that
 * all have to receive the same map. setMapView stores the map in the inherited field and hands it
 * to each manager, and isMapReady is true only when the base controller and all three managers are
 * ready. requestLocationUpdate sets the location manager's mapRadius from a configured interval
 * and then syncs one location through it.
 */
package app.map;

import android.location.Location;

import com.dallenia.safepath.family.core.data.model.DeviceType;

import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.MapApi;

import app.map.annotation.AnnotationManager;
import app.map.annotation.DeviceAnnotationManager;
import app.map.annotation.LocationAnnotationFactory;
import app.map.annotation.MapCameraController;
import app.map.annotation.SafeZoneAnnotationManager;
import app.family.repository.AppConfiguration;
import app.location.LocationHelper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class MapPresenter extends MapCameraController {
    public SafeZoneAnnotationManager locationCache;
    public LocationAnnotationFactory locationUpdater;
    public DeviceAnnotationManager locationSource;
    // The names the map screen (MapFragment) reads: the same managers as locationSource, locationCache, locationUpdater
    public DeviceAnnotationManager deviceAnnotationManager;
    public SafeZoneAnnotationManager safeZoneAnnotationManager;
    public LocationAnnotationFactory locationAnnotationManager;

    public MapPresenter(AnalyticsTracker appContext, AppConfiguration deviceRepository, LocationHelper preferences, DeviceAnnotationManager rxLocationHelper, SafeZoneAnnotationManager zoneAnnotationManager, LocationAnnotationFactory locationAnnotationFactory) {
        super(appContext, deviceRepository, preferences);
        this.locationSource = rxLocationHelper;
        this.locationCache = zoneAnnotationManager;
        this.locationUpdater = locationAnnotationFactory;
        this.deviceAnnotationManager = rxLocationHelper;
        this.safeZoneAnnotationManager = zoneAnnotationManager;
        this.locationAnnotationManager = locationAnnotationFactory;
    }

    /**
     * locationUpdater takes the map as a plain field, while the other two managers receive it
     * through setMapCallback.
     */
    public void setMapView(MapApi map) {
        this.map = map;
        this.locationSource.setMapCallback(map);
        this.locationCache.setMapCallback(map);
        this.locationUpdater.map = map;
    }

    public void setMap(MapApi map) {
        setMapView(map);
    }

    public void requestLocationUpdate(Location location, AnnotationManager.SyncCallback callback) {
        // The SmartPhone locate-command interval in seconds becomes milliseconds narrowed to int,
        // e.g. 30 s gives 30000; intervals above 2147483 s no longer fit in an int.
        this.locationUpdater.mapRadius = (int) TimeUnit.SECONDS.toMillis(this.device.getLocateCommandInterval(DeviceType.SmartPhone));
        // The location goes in as a one-element immutable list, null is passed for the second
        // argument and the callback is handed straight through.
        this.locationUpdater.syncAnnotations(Collections.singletonList(location), null, callback);
    }

    @Override
    public boolean isMapReady() {
        // Short-circuits left to right, so a manager is only asked once the base and every earlier
        // manager report ready.
        return super.isMapReady() && this.locationSource.isMapReady() && this.locationCache.isMapReady() && this.locationUpdater.isMapReady();
    }
}
