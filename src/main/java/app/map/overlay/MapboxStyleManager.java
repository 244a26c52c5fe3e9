/*
 * Adapts a map view to MapApi by adding markers, handling clicks and camera requests, and
 * switching base styles. Every marker, sonar, circle and polyline is kept in a map keyed by source
 * id, and setDefaultStyle walks those maps to add their sources and layers to the newly loaded
 * style. Layers are placed against numbered placeholder layers, elevation_layer0 upward, which
 * addElevationLayer creates on demand to give a fixed stacking order. The constructor reads the
 * saved style and installs the click listener.
 */
package app.map.overlay;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.dallenia.maps.mapbox.MapboxPolylineOptions;
import com.dallenia.maps.mapbox.MapboxSonarOptions;

import lib.location.map.provider.LatLng2;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.MapShape;
import lib.location.map.provider.MapStyle;
import lib.location.map.provider.MarkerOptions;
import lib.location.map.provider.StyleManager;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class MapboxStyleManager implements MapApi {
    public MapboxMap mapView;
    public StyleManager settings;
    public MapStyle style;
    // The name the screens read: always the same style as style
    public MapStyle mapStyle;
    /**
     * Notified after each completed style switch; because this is a set, a listener added twice is
     * notified once.
     */
    public Set<MapApi.StyleListener> styleListeners;
    public Set<LatLngListener> clickListeners;
    /** Told when a move of the camera ends (CameraMoveListener); the details screen is while its member has a location. */
    public Set<MapApi.MapLoadListener> cameraListeners = new HashSet<>();
    /**
     * Placeholders created so far, where index i holds elevation_layeri. Its size tells
     * addElevationLayer which placeholders may be missing, and it is cleared whenever a new style
     * loads.
     */
    public List<Layer> elevationLayers;
    /**
     * Markers keyed by source id. This map is shared by reference with every FeatureHandle, so a
     * handle's remove is seen here.
     */
    public HashMap<String, MapMarker> geoJsonSources;
    public HashMap<String, MapboxSonarOptions> sonarOptions;
    public HashMap<String, CircleOverlay> circleOverlays;
    public HashMap<String, MapboxPolylineOptions> polylineOptions;

    public MapboxStyleManager(MapboxMap mapView, StyleManager settings) {
        this.mapView = mapView;
        this.settings = settings;
        geoJsonSources = new HashMap<>();
        sonarOptions = new HashMap<>();
        circleOverlays = new HashMap<>();
        polylineOptions = new HashMap<>();
        elevationLayers = new ArrayList<>();
        // The saved name must match a MapStyle constant, or valueOf throws
        // IllegalArgumentException; with nothing saved, STREETS is used.
        style = MapStyle.valueOf(
            settings.preferences.getString("PREFS_DEFAULT_STYLE", MapStyle.STREETS.name())
        );
        mapStyle = style;
        clickListeners = new HashSet<>();
        styleListeners = new HashSet<>();

        // Clicks on an info window toggle it; other clicks are passed to the
        // click listeners unless they hit an enabled marker.
        MapboxMap.OnMapClickListener listener = (latLng) -> {
            // The click position is turned into a screen point, and the features found there are
            // scanned in the order returned; the first info window or enabled marker ends the
            // scan.
            PointF screenPoint = mapView.getProjection().toScreenLocation(latLng);
            List<Feature> intersections = mapView.queryRenderedFeatures(screenPoint, new String[0]);
            /* Establish what (if any) custom annotations are nearby. */
            Style style = mapView.getStyle();
            if (style != null) {
                for (Feature it : intersections) {
                    String sourceId = it.id();
                    if (!TextUtils.isEmpty(sourceId)) {
                        // A feature id "pin" is looked up as the layer "pin_INFO_WINDOW", while an
                        // id that already contains the suffix is used as is, so clicking a marker
                        // and clicking its own info window reach the same layer.
                        String infoWindowId = sourceId.contains("_INFO_WINDOW")
                                ? sourceId
                                : sourceId + "_INFO_WINDOW";
                        Layer layer = style.getLayer(infoWindowId);
                        if (layer != null) {
                            // The current visibility is flipped: "visible" becomes "none", and any
                            // other value becomes "visible".
                            Object v = layer.getVisibility().getValue();
                            if (Objects.equals(v, "visible")) {
                                layer.setProperties(PropertyFactory.visibility("none"));
                            } else {
                                layer.setProperties(PropertyFactory.visibility("visible"));
                            }
                            // Clicked on an info window; do not also process
                            // this as a ground click, the info window is enough.
                            return true;
                        } else {
                            MapMarker marker = this.geoJsonSources.get(sourceId);
                            // A disabled marker or an id with no marker falls through to the next
                            // feature.
                            if (marker != null && marker.enabled) {
                                // Clicked on an info icon; do not also process
                                // this as a ground click.
                                return false;
                            }
                        }
                    }
                }
            }
            // User clicked on the map; notify listeners
            // so they can handle this as appropriate.
            for (LatLngListener nextListener : clickListeners) {
                nextListener.onLatLng(new LatLngPoint(latLng));
            }
            // This path and the enabled-marker path both leave the click unconsumed; only an info
            // window toggle returns true.
            return false;
        };
        this.mapView.addOnMapClickListener(listener);
    }

    public MapShape addSource(final MarkerOptions options) {
        MapMarker source = (MapMarker)options;
        String id = source.name;
        Style style = mapView.getStyle();
        // Without a loaded style nothing is drawn, but the marker is still registered below, so
        // the next setDefaultStyle adds its source and layers.
        if (style != null) {
            GeoJsonSource actualSource = new GeoJsonSource(source.name, source.toFeature());
            style.addSource(actualSource);
            style.addImage(id, source.getIcon(), false);
            // The info window image is an immutable copy of cachedIcon; a marker without a
            // cachedIcon gets no info window layer.
            Bitmap infoWindow = source.cachedIcon != null ? source.cachedIcon.copy(source.cachedIcon.getConfig(), false) : null;
            if (infoWindow != null) {
                style.addImage(source.infoWindowId, infoWindow, false);
                // The info window sits two elevations above the symbol layer. For example,
                // priority 1 puts the symbol at elevation_layer1 and the info window at
                // elevation_layer3, creating any missing placeholders up to 3.
                addElevationLayer(
                    style,
                    source.createOffsetLayer(actualSource.getId(), source.infoWindowId),
                    source.priority + 2
                );
            }
            String sourceId = actualSource.getId();
            Layer layer = source.createSymbolLayer(sourceId, id);
            addElevationLayer(style, layer, source.priority);
        }
        geoJsonSources.put(id, source);
        return new FeatureHandle(id, geoJsonSources, mapView);
    }

    public void setPadding(Integer left, Integer top, Integer right,
            Integer bottom) {
        // Null sides become 0 for the content padding, so setPadding(null, 40, null, null) passes
        // {0, 40, 0, 0}.
        int leftPadding = left != null ? left : 0;
        int topPadding = top != null ? top : 0;
        int rightPadding = right != null ? right : 0;
        int bottomPadding = bottom != null ? bottom : 0;
        mapView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        MapboxMap m = mapView;
        UiSettings settings = m.getUiSettings();
        // In the two calls below, only top and bottom come from the arguments, each falling back
        // to the value currently read from the settings when null; left and right are passed
        // through unchanged.
        settings.setAttributionMargins(
            settings.getAttributionMarginLeft(),
            top != null ? top : settings.getAttributionMarginTop(),
            settings.getAttributionMarginRight(),
            bottom != null ? bottom : settings.getAttributionMarginBottom()
        );
        settings.setLogoMargins(
            settings.getLogoMarginLeft(),
            top != null ? top : settings.getLogoMarginTop(),
            settings.getLogoMarginRight(),
            bottom != null ? bottom : settings.getLogoMarginBottom()
        );
    }

    public boolean handleMapClick(MapApi.MarkerClickListener listener, LatLng latLng) {
        PointF screenPoint = mapView.getProjection().toScreenLocation(latLng);
        // Features are scanned as in the constructor's listener, but enabled markers are collected
        // rather than ending the scan, so overlapping markers are reported together; the marker
        // lookup uses the unsuffixed it.id().
        List<Feature> intersections = mapView.queryRenderedFeatures(screenPoint, new String[0]);
        /* Establish what (if any) custom annotations are nearby. */
        Style style = mapView.getStyle();
        if (style != null) {
            List<MapShape> clicks = new ArrayList<>();
            for (Feature it : intersections) {
                String sourceId = it.id();
                if (!TextUtils.isEmpty(sourceId)) {
                    if (!sourceId.contains("_INFO_WINDOW")) {
                        sourceId = sourceId + "_INFO_WINDOW";
                    }

                    Layer layer = style.getLayer(sourceId);
                    if (layer != null) {
                        Object v = layer.getVisibility().getValue();
                        if (Objects.equals(v, "visible")) {
                            layer.setProperties(PropertyFactory.visibility("none"));
                        } else {
                            layer.setProperties(PropertyFactory.visibility("visible"));
                        }
                        // Clicked on an info window; do not also process
                        // this as a ground click, the info window is enough.
                        return true;
                    } else {
                        MapMarker onlyMarker = this.geoJsonSources.get(it.id());
                        if (onlyMarker != null && onlyMarker.enabled) {
                            FeatureHandle mapClick = new FeatureHandle(it.id(), geoJsonSources, mapView);
                            clicks.add(mapClick);
                        }
                    }
                }
            }

            // One enabled marker is reported through onMarkerSelected, and several through
            // onMarkersSelected with their ids in feature order.
            if (clicks.size() == 1) {
                MapShape selected = clicks.get(0);
                String id = selected.getId();
                listener.onMarkerSelected(id);
                return true;
            } else if (clicks.size() > 1) {
                ArrayList<String> selectedIds = new ArrayList<>();
                for (MapShape shape : clicks) {
                    selectedIds.add(shape.getId());
                }
                listener.onMarkersSelected(selectedIds);
                return true;
            }
        }
        return false;
    }

    public void fetchCameraPosition(CameraListener listener) {
        CameraPosition position = mapView.getCameraPosition();
        listener.onCameraMove(
            new LatLngPoint(position.target),
            position.zoom,
            position.tilt,
            position.bearing
        );
    }

    /**
     * Identical to fetchCameraPosition: the listener is called directly with the current target,
     * zoom, tilt and bearing.
     */
    public void requestCameraPosition(CameraListener listener) {
        CameraPosition position = mapView.getCameraPosition();
        listener.onCameraMove(
            new LatLngPoint(position.target),
            position.zoom,
            position.tilt,
            position.bearing
        );
    }

    public LatLng2 getCameraTarget() {
        return new LatLngPoint(mapView.getCameraPosition().target);
    }

    public void zoomAroundPoint(LatLng2 point, float zoom, int duration) {
        LatLng latLng = ((LatLngPoint)point).latLng;
        // The point must be a LatLngPoint; only the target and zoom come from the arguments, and
        // no completion callback is passed.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        mapView.animateCamera(cameraUpdate, duration, null);
    }

    public void animateToBounds(BoundsResult result, int padding, int duration,
            MapTag callback) {
        LatLngBounds bounds = result.bounds;
        // The same padding is applied to all four sides, and the tag is wrapped so that
        // ZoomFinishCallback runs when the move finishes.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding, padding, padding, padding);
        mapView.animateCamera(cameraUpdate, duration, new ZoomFinishCallback(this, callback));
    }

    /**
     * Placeholders are FillLayers whose source id equals their layer id, each stacked above the
     * one before it. Starting from an empty list, elevation 2 adds elevation_layer0 plainly,
     * because elevation_layer-1 never exists, then adds 1 above 0 and 2 above 1, leaving size 3; a
     * later call with elevation 1 skips the loop. Placeholders already in the style are skipped,
     * so no layer id is added twice.
     */
    public final void addElevationLayer(Style style, Layer layer, int elevation) {
        if (elevation >= elevationLayers.size()) {
            // Make sure every elevation layer up to this one exists.
            for (int i = 0; i <= elevation; i++) {
                String layerStr = "elevation_layer" + i;
                Object lookup = style.getLayer(layerStr);
                if (lookup != null) {
                    continue;
                }
                Layer elevationLayer = new FillLayer(layerStr, layerStr);
                String priorLayerStr = "elevation_layer" + (i - 1);
                Layer priorLayer = style.getLayer(priorLayerStr);
                if (priorLayer != null) {
                    // Each layer sits one above the other.
                    style.addLayerAbove(elevationLayer, priorLayerStr);
                } else {
                    style.addLayer(elevationLayer);
                }
                elevationLayers.add(elevationLayer);
            }
        }

        style.addLayerBelow(layer, "elevation_layer" + elevation);
    }

    /**
     * STREETS selects the streets style, and every other value selects satellite-streets.
     * Everything below runs only once the new style has loaded, so the switch is not complete when
     * this method returns.
     */
    public void setMapStyle(MapStyle newStyle) {
        setDefaultStyle(newStyle);
    }

    public void setStyle(MapStyle newStyle) {
        setDefaultStyle(newStyle);
    }

    public void setStyleListener(MapApi.StyleListener listener) {
        addStyleListener(listener);
    }

    public void setDefaultStyle(MapStyle newDefaultStyle) {
        String styleName = newDefaultStyle == MapStyle.STREETS
            ? "mapbox://styles/mapbox/streets-v11"
            : "mapbox://styles/mapbox/satellite-streets-v11";
        Style.Builder builder = new Style.Builder();
        builder.fromUri(styleName);
        mapView.setStyle(builder, (Style loadedStyle) -> {
            // Persist the chosen style.
            Log.i("d", "setDefaultStyle: " + newDefaultStyle.name());
            settings.preferences.edit().putString("PREFS_DEFAULT_STYLE", newDefaultStyle.name()).apply();
            // Emptied so that addElevationLayer checks the loaded style again from
            // elevation_layer0 and recreates the placeholders it lacks.
            elevationLayers.clear();
            for (Map.Entry<String, MapMarker> it : geoJsonSources.entrySet()) {
                String sourceId = it.getKey();
                MapMarker source = it.getValue();
                // Entries are rebuilt under their same keys, group by group (markers, sonar,
                // circles, polylines), with HashMap iteration setting the order within each group.
                loadedStyle.removeSource(sourceId);

                GeoJsonSource actualSource = new GeoJsonSource(source.name, source.toFeature());
                loadedStyle.addSource(actualSource);
                loadedStyle.addImage(sourceId, source.getIcon(), false);
                Bitmap infoWindow = source.cachedIcon != null
                    ? source.cachedIcon.copy(source.cachedIcon.getConfig(), false)
                    : null;
                if (infoWindow != null) {
                    loadedStyle.addImage(source.infoWindowId, infoWindow, false);
                    // Here too the info window sits two elevations above the symbol layer, so
                    // priority 1 gives elevation_layer3.
                    addElevationLayer(
                        loadedStyle,
                        source.createOffsetLayer(actualSource.getId(), source.infoWindowId),
                        source.priority + 2
                    );
                }
                String sourceId2 = actualSource.getId();
                Layer layer = source.createSymbolLayer(sourceId2, sourceId);
                addElevationLayer(loadedStyle, layer, source.priority);
            }

            for (Map.Entry<String, MapboxSonarOptions> it : sonarOptions.entrySet()) {
                String sourceId = it.getKey();
                MapboxSonarOptions source = it.getValue();
                loadedStyle.removeSource(sourceId);

                Source actualSource = source.buildSource(sourceId);
                // And also re-add the layer at the "original" elevation.
                loadedStyle.addSource(actualSource);
                addElevationLayer(
                    loadedStyle,
                    source.buildLayer(actualSource.getId()),
                    source.getElevation()
                );
            }

            for (Map.Entry<String, CircleOverlay> it : circleOverlays.entrySet()) {
                String sourceId = it.getKey();
                CircleOverlay source = it.getValue();
                loadedStyle.removeSource(sourceId);

                // The circle source is created under the overlay id and then given a polygon
                // recomputed from the stored center and radius; both of its layers go at elevation
                // 0, line first.
                GeoJsonSource actualSource = new GeoJsonSource(source.id);
                actualSource.setGeoJson(source.toPolygon());
                loadedStyle.addSource(actualSource);
                addElevationLayer(
                    loadedStyle,
                    source.toLineLayer(actualSource.getId()),
                    0
                );
                addElevationLayer(
                    loadedStyle,
                    source.toFillLayer(actualSource.getId()),
                    0
                );
            }

            for (Map.Entry<String, MapboxPolylineOptions> it : polylineOptions.entrySet()) {
                String sourceId = it.getKey();
                MapboxPolylineOptions source = it.getValue();
                loadedStyle.removeSource(sourceId);

                Source actualSource = source.buildSource();
                loadedStyle.addSource(actualSource);
                addElevationLayer(
                    loadedStyle,
                    source.buildLayer(actualSource.getId()),
                    source.getElevation()
                );
            }

            // Report the style; it technically has been changed at this point.
            style = newDefaultStyle;
            mapStyle = style;
            // Listeners learn of the change only after every stored overlay has been added to the
            // new style.
            for (MapApi.StyleListener listener : styleListeners) {
                listener.onStyleChange(newDefaultStyle);
            }
        });
    }

    /** The details screen takes both the style switches and the clicks on the map. */
    public <T extends MapApi.StyleListener & LatLngListener> void setMapListener(T listener) {
        addStyleListener(listener);
        clickListeners.add(listener);
    }

    public void setTripsListener(MapApi.StyleListener listener) {
        addStyleListener(listener);
    }

    public void addStyleListener(MapApi.StyleListener listener) {
        // A null listener is ignored rather than stored.
        if (listener == null) {
            return;
        }
        styleListeners.add(listener);
    }
}
