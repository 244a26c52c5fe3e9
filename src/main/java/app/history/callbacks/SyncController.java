/*
 * Extends the map camera controller with safe-zone, location and history-line helpers, and keeps a
 * history helper and the tracker alongside them. setCallback spreads one map to the base class and
 * to all three helpers. isMapReady holds only when all four report ready, so the map must be
 * handed over before readiness can be true. Every helper is also stored under a second field that
 * names the same instance.
 */
package app.history.callbacks;

import app.family.repository.AppConfiguration;
import app.family.ui.history.HistoryHelper;
import app.location.LocationHelper;
import app.map.annotation.HistoryLineFactory;
import app.map.annotation.LocationAnnotationFactory;
import app.map.annotation.MapCameraController;
import app.map.annotation.SafeZoneAnnotationManager;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.MapApi;

/**
 * Map controller that hands the map on to its annotation helpers.
 */
public class SyncController extends MapCameraController {
    public HistoryHelper syncRepository;
    public HistoryLineFactory bundleController;
    public LocationAnnotationFactory pageController;
    public SafeZoneAnnotationManager deviceController;
    // the location history screen's names for the same helpers
    public SafeZoneAnnotationManager safeZoneLayer;
    public HistoryLineFactory historyLayer;
    public LocationAnnotationFactory cameraController;
    /**
     * Same object as syncRepository.
     */
    public HistoryHelper locationProvider;
    /**
     * The tracker that is also given to the base constructor.
     */
    public AnalyticsTracker mapConfig;

    public SyncController(AnalyticsTracker feature, AppConfiguration contactStore,
                          HistoryHelper repository, LocationHelper screenState,
                          SafeZoneAnnotationManager deviceController,
                          LocationAnnotationFactory pageController,
                          HistoryLineFactory bundleController) {
        super(feature, contactStore, screenState);
        this.syncRepository = repository;
        this.deviceController = deviceController;
        this.pageController = pageController;
        this.bundleController = bundleController;
        this.safeZoneLayer = deviceController;
        this.historyLayer = bundleController;
        this.cameraController = pageController;
        this.locationProvider = repository;
        this.mapConfig = feature;
    }

    public void setCallback(MapApi map) {
        this.map = map;
        // The safe-zone helper receives the map through a method call, while the other two helpers
        // get a direct field write.
        deviceController.setMapCallback(map);
        pageController.map = map;
        bundleController.map = map;
    }

    @Override
    public boolean isMapReady() {
        // Evaluated left to right, stopping at the first part that is not ready.
        return super.isMapReady() && deviceController.isMapReady() && pageController.isMapReady() && bundleController.isMapReady();
    }
}
