/*
 * Map camera controller that owns a line, a trip and a location annotation helper and hands each
 * of them the map. setCallback stores one map on this controller and on all three helpers.
 * isMapReady is true only once the base controller and every helper report ready, so setCallback
 * must run before readiness can hold. Each helper is also stored under a second field that holds
 * the same instance.
 */
package app.devices;

import android.content.Context;

import app.family.repository.AppConfiguration;
import app.location.LocationHelper;
import app.map.annotation.LineAnnotationManager;
import app.map.annotation.LocationAnnotationManager;
import app.map.annotation.MapCameraController;
import app.map.annotation.TripAnnotationManager;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.MapApi;

public class DeviceConfigController extends MapCameraController {
    public Context context;
    public LocationAnnotationManager dataController;
    public LineAnnotationManager fieldController;
    public TripAnnotationManager listController;
    // the trip details screen's names for the same helpers
    public LocationAnnotationManager locationAnnotations;
    public LineAnnotationManager pathAnnotations;
    public TripAnnotationManager eventAnnotations;
    /**
     * The same tracker instance that is passed to the base constructor.
     */
    public AnalyticsTracker pathDecoder;

    public DeviceConfigController(AnalyticsTracker feature, AppConfiguration contactStore,
                                  LocationHelper screenState,
                                  LineAnnotationManager fieldController,
                                  Context context,
                                  TripAnnotationManager listController,
                                  LocationAnnotationManager dataController) {
        super(feature, contactStore, screenState);
        this.fieldController = fieldController;
        this.listController = listController;
        this.dataController = dataController;
        this.context = context;
        this.locationAnnotations = dataController;
        this.pathAnnotations = fieldController;
        this.eventAnnotations = listController;
        this.pathDecoder = feature;
    }

    /**
     * A later call replaces the map on all four holders. The alias fields see the change because
     * they point at the same helper objects.
     */
    public void setCallback(MapApi map) {
        this.map = map;
        fieldController.map = map;
        listController.map = map;
        dataController.map = map;
    }

    @Override
    public boolean isMapReady() {
        // Evaluated left to right, stopping at the first part that is not ready.
        return super.isMapReady() && fieldController.isMapReady() && listController.isMapReady() && dataController.isMapReady();
    }
}
