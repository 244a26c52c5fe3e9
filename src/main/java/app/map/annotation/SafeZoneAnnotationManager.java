package app.map.annotation;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;

import com.dallenia.safepath.family.core.data.model.SafeZone;

import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.LatLng2;
import lib.location.map.provider.MapApi;
import app.map.overlay.MapboxStyleManager;
import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.location.LocationHelper;

import java.util.List;

public class SafeZoneAnnotationManager extends AnnotationManager<SafeZone, String, SafeZone> {

    public SafeZoneClickListener clickListener;
    // The name the map screen sets; map clicks go to clickListener, else to it
    public SafeZoneClickListener listener;

    // The camera listener that setCameraListener hands the camera moves to; null while unset
    public MapApi.CameraListener cameraListener;

    public boolean cameraListenerBound;

    public SafeZoneAnnotationManager(Context context,
            com.bumptech.glide.RequestManager imageLoader,
            AnalyticsTracker mapViewFactory,
            AppConfiguration appConfig,
            LocationHelper locationHelper) {

        super(context, imageLoader, mapViewFactory,  appConfig, locationHelper);
    }

    @Override
    public SafeZoneAnnotation createAnnotation(SafeZone item) {
        SafeZone zone = (SafeZone) item;
        SafeZoneAnnotation annotation = null;
        u.a.a.d.a("buildAnnotation: %s", zone);
        if (zone.getLocation() != null && zone.getRadius() > 0f) {
            annotation = (SafeZoneAnnotation) annotations.get(zone.getId());
            if (annotation == null) {
                annotation = new SafeZoneAnnotation(context, mapView, mapFactory, map);
                if (annotations.putIfAbsent(zone.getId(), annotation) != null) {
                    annotations.replace(zone.getId(), annotation);
                }
                u.a.a.d.c("safezone added to map: %s", zone.getName());
            }
        }
        return annotation;
    }

    /**
     * Returns the current map position.
     *
     * @return the map position, or null when the map is not ready.
     */
    public LatLng2 getCameraPosition() {
        if (isMapReady()) {
            LatLng2 position = ((MapboxStyleManager) map).getCameraTarget();
            return position;
        } else {
            return null;
        }
    }

    /**
     * Returns the element at the given position of the list.
     * @param position position of the element in the list.
     * @return the safe zone at that position.
     */
    @Override
    public SafeZone getItem(int position, int selectedPosition, List<SafeZone> syncList) {
        SafeZone zone = (SafeZone) syncList.get(position);
        return zone;
    }

    /**
     * Sets the SafeZone mapController to the class.
     * @param mapController map mapController object.
     */
    public void setMapCallback(MapApi mapController) {
        this.map = mapController;
        if (isMapReady()) {
            MapApi.LatLngListener callback = this::onMapClick;
            ((MapboxStyleManager) mapController).clickListeners.add(callback);
        }
    }

    /**
     * Bind given MapEventListener mapController to the current map reference.
     * @param zoneClickListener mapController object.
     */
    public void bindClickListener(MapApi.CameraListener zoneClickListener) {
        if (isMapReady()) {
            MapboxStyleManager provider = (MapboxStyleManager) map;
            if (zoneClickListener != null) {
                MapboxMap mapboxMap = provider.mapView;
                MapboxMap.OnCameraIdleListener idleListener = () -> provider.fetchCameraPosition(zoneClickListener);
                mapboxMap.addOnCameraIdleListener(idleListener);
            }
            MapboxStyleManager secondProvider = (MapboxStyleManager) map;
            if (zoneClickListener != null) {
                MapboxMap mapboxMap = secondProvider.mapView;
                MapboxMap.OnCameraMoveListener moveListener = () -> secondProvider.requestCameraPosition(zoneClickListener);
                mapboxMap.addOnCameraMoveListener(moveListener);
            }
        }
    }

    /**
     * Callback called whenever the map is clicked. Notifies the click
     * listener about the first safe zone that contains the clicked point.
     *
     * @param point map point coordinate.
     */
    public final void onMapClick(LatLng2 point) {

        Location location = new Location("CLICK");
        location.setLatitude(point.getLatitude());
        location.setLongitude(point.getLongitude());
        SafeZoneClickListener clickListener = this.clickListener != null ? this.clickListener : listener;

        if (clickListener == null) {
            return;
        }

        for (MapAnnotation<SafeZone> annotation : annotations.values()) {
            SafeZoneAnnotation safeZoneAnnotation = (SafeZoneAnnotation) annotation;
            if (safeZoneAnnotation.model.getLocation() != null) {

                if (AppHelper.isWithinRadius(location, safeZoneAnnotation.model.getLocation(), safeZoneAnnotation.model.getRadius())) {
                    clickListener.onSafeZoneClick(safeZoneAnnotation.model);
                    break;
                }
            }
        }
    }

    public void updateSafeZones(List<SafeZone> safeZones, PointF point, SyncCallback callback) {
        syncAnnotations(safeZones, point, callback);
    }

    public LatLng2 getCenter() {
        return getCameraPosition();
    }

    /**
     * Sets (or, with null, unsets) the listener of the camera moves: one forwarding listener is
     * bound to the map the first time, and it hands each move to the listener set now.
     */
    public void setCameraListener(MapApi.CameraListener listener) {
        this.cameraListener = listener;
        if (listener != null && !cameraListenerBound && isMapReady()) {
            cameraListenerBound = true;
            bindClickListener((center, zoom, bounds, zoom2) -> {
                if (cameraListener != null) {
                    cameraListener.onCameraMove(center, zoom, bounds, zoom2);
                }
            });
        }
    }

    public interface SafeZoneClickListener {
        void onSafeZoneClick(SafeZone zone);
    }
}
