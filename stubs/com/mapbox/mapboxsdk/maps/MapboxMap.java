/*
 * Stand-in for the Mapbox Maps SDK's MapboxMap (see com.mapbox.mapboxsdk.Mapbox). It keeps the
 * camera, the style with its sources, layers and images, the padding and the listeners it is
 * given; camera moves finish at once, and clicks and rendered features are worked out from the
 * point features of the style's GeoJSON sources.
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    private static final float CLICK_TOLERANCE = 24f;

    private final Projection projection;
    private final UiSettings uiSettings = new UiSettings();
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new ArrayList<>();
    private final List<OnCameraMoveListener> cameraMoveListeners = new ArrayList<>();
    private final List<OnMoveListener> moveListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(0).build();
    private double maxZoom = 25.5;
    private Style style;
    final int[] padding = new int[4];

    MapboxMap(MapView mapView) {
        projection = new Projection(this, mapView);
    }

    public Style getStyle() {
        return style != null && style.isFullyLoaded() ? style : null;
    }

    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        if (style != null) {
            style.clear();
        }
        style = builder.build();
        if (callback != null) {
            callback.onStyleLoaded(style);
        }
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public double getMaxZoomLevel() {
        return maxZoom;
    }

    void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    /** The camera that shows the bounds in the view less the padding (left, top, right, bottom). */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        return projection.fit(bounds, padding);
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
        for (OnCameraMoveListener listener : new ArrayList<>(cameraMoveListeners)) {
            listener.onCameraMove();
        }
        for (OnCameraIdleListener listener : new ArrayList<>(cameraIdleListeners)) {
            listener.onCameraIdle();
        }
    }

    public void easeCamera(CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    public void addOnMoveListener(OnMoveListener listener) {
        moveListeners.add(listener);
    }

    /** A tap on the map view: each click listener in turn until one consumes it. */
    boolean onTap(PointF screenPoint) {
        LatLng latLng = projection.fromScreenLocation(screenPoint);
        for (OnMapClickListener listener : new ArrayList<>(mapClickListeners)) {
            if (listener.onMapClick(latLng)) {
                return true;
            }
        }
        return false;
    }

    /** A drag on the map view by the given screen distance. */
    void onDrag(float dx, float dy) {
        PointF center = projection.toScreenLocation(cameraPosition.target);
        LatLng target = projection.fromScreenLocation(new PointF(center.x - dx, center.y - dy));
        moveCamera(map -> new CameraPosition.Builder(cameraPosition).target(target).build());
        // the drag is one whole move gesture (the stand-in has no gesture detector to hand on)
        for (OnMoveListener listener : new ArrayList<>(moveListeners)) {
            listener.onMoveBegin(null);
            listener.onMove(null);
            listener.onMoveEnd(null);
        }
    }

    /** The point features of the style's GeoJSON sources drawn near the given screen point. */
    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        List<Feature> found = new ArrayList<>();
        if (style == null) {
            return found;
        }
        for (Source source : style.getSources()) {
            if (!(source instanceof GeoJsonSource)) {
                continue;
            }
            for (Feature feature : ((GeoJsonSource) source).getFeatures()) {
                if (feature.geometry() instanceof Point) {
                    Point point = (Point) feature.geometry();
                    PointF screen = projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
                    if (Math.hypot(screen.x - coordinates.x, screen.y - coordinates.y) <= CLICK_TOLERANCE) {
                        found.add(feature);
                    }
                }
            }
        }
        return found;
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMoveListener {
        void onMoveBegin(MoveGestureDetector detector);

        void onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }
}
