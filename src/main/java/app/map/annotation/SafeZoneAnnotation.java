/*
 * Draws one safe zone as a circle on the Mapbox style, using a GeoJSON source rendered by a fill
 * layer and a line layer. The first update records the zone with setZone, builds a CircleOverlay
 * from the zone's center, radius and theme colors, and registers it in the provider's
 * circleOverlays. It keeps a StyleSpec handle to that overlay. Later updates only rewrite the
 * source geometry, and only when the center or radius has changed. remove drops the overlay entry
 * and, if a style is loaded, its layers and source.
 */
package app.map.annotation;

import android.content.Context;
import android.location.Location;
import android.util.TypedValue;

import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.dallenia.safepath.family.core.data.model.SafeZone;

import androidx.core.content.ContextCompat;

import com.mapbox.mapboxsdk.maps.Style;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.CircleOptions;
import lib.location.map.provider.MapComponent;
import lib.location.map.provider.LatLng2;
import lib.location.map.provider.MapApi;
import app.map.overlay.CircleOverlay;
import app.map.overlay.StyleSpec;
import app.map.overlay.LatLngPoint;
import app.map.overlay.MapboxStyleManager;
import app.R;
import app.util.GallevoUtil;

import java.util.Objects;

/**
 * Represents one visual SafeZone item on the map.
 */
public class SafeZoneAnnotation extends MapAnnotation<SafeZone>  {
    /**
     * A StyleSpec whose name is the zone id, holding the provider's overlay map and Mapbox map. It
     * is null until the first update.
     */
    public MapComponent annotationHandle;

    public SafeZoneAnnotation(Context context, com.bumptech.glide.RequestManager imageLoader, AnalyticsTracker mapViewFactory, MapApi mapController) {
        super(context, imageLoader, mapViewFactory, mapController);
    }

    @Override
    public void update(SafeZone data) {
        SafeZone safeZone = (SafeZone) data;
        // A null model means this annotation has not drawn anything yet.
        if (model == null) {
            setZone(safeZone);
            remove();
            CircleOptions options = mapFactory.newCircleOptions();
            CircleOverlay circle = (CircleOverlay) options;
            // The zone id names both the overlay entry and the GeoJSON source, which is how remove
            // and later updates find them again.
            circle.id = ((SafeZone) model).getId();
            circle.center = (LatLngPoint) position;
            circle.radius = (float) ((SafeZone) model).getRadius();
            TypedValue fillColor = new TypedValue();
            // resolveAttribute resolves the theme attribute through references to a color resource
            // id. The theme must define the attribute, or resourceId is 0 and getColor throws.
            context.getTheme().resolveAttribute(R.attr.safeZoneFillColor, fillColor, true);
            circle.fillColor = ContextCompat.getColor(context, fillColor.resourceId);
            TypedValue strokeColor = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.safeZoneStrokeColor, strokeColor, true);
            circle.lineColor = context.getColor(strokeColor.resourceId);
            // 1dp outline, converted to pixels for the current screen density.
            circle.lineWidth = GallevoUtil.dpToPx(context, 1.0f);
            MapboxStyleManager provider = (MapboxStyleManager) mapController;
            String circleId = circle.id;
            Style style = provider.mapView.getStyle();
            // With no loaded style the circle is not drawn here, but it is still registered below.
            if (style != null) {
                // The circle is drawn from a GeoJSON source with a fill and a line layer
                GeoJsonSource source = new GeoJsonSource(circle.id);
                source.setGeoJson(circle.toPolygon());
                style.addSource(source);
                provider.addElevationLayer(style, circle.toFillLayer(source.getId()), 0);
                provider.addElevationLayer(style, circle.toLineLayer(source.getId()), 0);
            }
            provider.circleOverlays.put(circleId, circle);
            annotationHandle = new StyleSpec(circleId, provider.circleOverlays, provider.mapView);
        } else {
            // Example: the same center with the radius changed from 100 to 150 fails the radius
            // check, so the source is reshaped. An identical zone does nothing.
            Location location = safeZone.getLocation();
            LatLng2 point = mapFactory.newLatLng(location.getLatitude(), location.getLongitude());
            if (!Objects.equals(position, point)
                    || ((SafeZone) model).getRadius() != safeZone.getRadius()) {
                setZone(safeZone);
                StyleSpec layer = (StyleSpec) annotationHandle;
                // If the overlay entry was removed meanwhile, model and position still change but
                // nothing on the map moves.
                CircleOverlay circle = layer.overlays.get(layer.name);
                if (circle != null) {
                    circle.center = (LatLngPoint) position;
                    circle.radius = (float) ((SafeZone) model).getRadius();
                    Style style = layer.map.getStyle();
                    if (style != null) {
                        GeoJsonSource source = (GeoJsonSource) style.getSource(layer.name);
                        if (source != null) {
                            // Only the geometry is replaced. The colors and stroke width set at
                            // creation stay as they are.
                            source.setGeoJson(circle.toPolygon());
                        }
                    }
                }
            }
        }
    }

    public void setZone(SafeZone zone) {
        model = zone;
        Location location = zone.getLocation();
        // The zone's location must be non-null, or reading its latitude throws.
        position = mapFactory.newLatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void remove() {
        if (annotationHandle != null) {
            StyleSpec layer = (StyleSpec) annotationHandle;
            // annotationHandle is not cleared, so later updates still find the same handle.
            layer.overlays.remove(layer.name);
            Style style = layer.map.getStyle();
            if (style != null) {
                // The layers go first because Mapbox keeps a source that a layer still uses.
                style.removeLayer("FILL_" + layer.name);
                style.removeLayer("LINE_" + layer.name);
                style.removeSource(layer.name);
            }
        }
    }



}
