/*
 * Drives the map on the device details screen by extending the camera controller with a device
 * marker factory and a safe-zone annotation manager. setDeviceSelection hands one map to all
 * three, isMapReady reports ready only when all three agree, and the other methods pass accuracy
 * updates and history on to those helpers.
 */
package app.devices;

import com.dallenia.safepath.family.core.data.model.DeviceType;

import app.family.repository.AppConfiguration;
import app.location.LocationHelper;
import app.map.annotation.AnnotationManager;
import app.map.annotation.DeviceAnnotationFactory;
import app.map.annotation.MapCameraController;
import app.map.annotation.SafeZoneAnnotationManager;

import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.MapApi;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceDetailsPresenter extends MapCameraController {

    public SafeZoneAnnotationManager safeZoneAnnotationManager;
    public DeviceAnnotationFactory deviceAnnotationFactory;
    /** The client configuration the locate interval is read from (the one the camera controller holds). */
    public AppConfiguration query;

    public DeviceDetailsPresenter(AnalyticsTracker analyticsTracker, AppConfiguration appConfiguration, LocationHelper locationHelper, SafeZoneAnnotationManager safeZoneAnnotationManager,
                                  DeviceAnnotationFactory deviceAnnotationFactory) {
        super(analyticsTracker, appConfiguration, locationHelper);
        this.safeZoneAnnotationManager = safeZoneAnnotationManager;
        this.deviceAnnotationFactory = deviceAnnotationFactory;
        this.query = appConfiguration;
    }

    /**
     * The inherited map field, the marker factory and the safe-zone manager all get the same map
     * object, so they draw on one map.
     */
    public void setDeviceSelection(MapApi deviceSelection) {
        map = deviceSelection;
        deviceAnnotationFactory.map = deviceSelection;
        safeZoneAnnotationManager.setMapCallback(deviceSelection);
    }

    @Override
    public boolean isMapReady() {
        return super.isMapReady() && deviceAnnotationFactory.isReady() && safeZoneAnnotationManager.isReady();
    }

    public void setDistance(float distance) {
        // The locate interval is configured in seconds and converted to milliseconds, then cast to
        // int: a 30-second interval gives 30000. The smartphone interval is used whatever the
        // device's type.
        int interval = (int) TimeUnit.SECONDS.toMillis(query.getLocateInterval(DeviceType.SmartPhone));
        deviceAnnotationFactory.updateAccuracy(deviceAnnotationFactory.deviceAnnotation, distance, interval);
    }

    public void filterHistory(List history, AnnotationManager.SyncCallback callback) {
        // Hands the list to the safe-zone manager unchanged, with null as its second argument; no
        // filtering happens in this method.
        safeZoneAnnotationManager.syncAnnotations(history, null, callback);
    }
}
