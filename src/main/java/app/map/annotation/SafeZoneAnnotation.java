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
    public MapComponent annotationHandle;

    public SafeZoneAnnotation(Context context, com.bumptech.glide.RequestManager imageLoader, AnalyticsTracker mapViewFactory, MapApi mapController) {
        super(context, imageLoader, mapViewFactory, mapController);
    }

    @Override
    public void updateAnnotation(Object data) {
        SafeZone safeZone = (SafeZone) data;
        if (model == null) {
            setZone(safeZone);
            remove();
            CircleOptions options = mapFactory.newCircleOptions();
            CircleOverlay circle = (CircleOverlay) options;
            circle.id = ((SafeZone) model).getId();
            circle.center = (LatLngPoint) position;
            circle.radius = (float) ((SafeZone) model).getRadius();
            TypedValue fillColor = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.safeZoneFillColor, fillColor, true);
            circle.fillColor = ContextCompat.a(context, fillColor.resourceId);
            TypedValue strokeColor = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.safeZoneStrokeColor, strokeColor, true);
            circle.strokeColor = context.getColor(strokeColor.resourceId);
            circle.strokeWidth = GallevoUtil.dpToPx(context, 1.0f);
            MapboxStyleManager provider = (MapboxStyleManager) mapController;
            String circleId = circle.id;
            Style style = provider.mapView.b();
            if (style != null) {
                // The circle is drawn from ContextCompat GeoJSON source with ContextCompat fill and ContextCompat line layer
                GeoJsonSource source = new GeoJsonSource(circle.id);
                source.a(circle.toFeature());
                style.a(source);
                provider.addLayer(style, circle.buildFillLayer(source.getId()), 0);
                provider.addLayer(style, circle.buildLineLayer(source.getId()), 0);
            }
            provider.circles.put(circleId, circle);
            annotationHandle = new StyleSpec(circleId, provider.circles, provider.mapView);
        } else {
            Location location = safeZone.getLocation();
            LatLng2 point = mapFactory.newLatLng(location.getLatitude(), location.getLongitude());
            if (!Objects.equals(position, point)
                    || ((SafeZone) model).getRadius() != safeZone.getRadius()) {
                setZone(safeZone);
                StyleSpec layer = (StyleSpec) annotationHandle;
                CircleOverlay circle = layer.circles.get(layer.id);
                if (circle != null) {
                    circle.center = (LatLngPoint) position;
                    circle.radius = (float) ((SafeZone) model).getRadius();
                    Style style = layer.mapboxMap.b();
                    if (style != null) {
                        GeoJsonSource source = (GeoJsonSource) style.b(layer.id);
                        if (source != null) {
                            source.a(circle.toFeature());
                        }
                    }
                }
            }
        }
    }

    public void setZone(SafeZone zone) {
        model = zone;
        Location location = zone.getLocation();
        position = mapFactory.newLatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void remove() {
        if (annotationHandle != null) {
            StyleSpec layer = (StyleSpec) annotationHandle;
            layer.circles.remove(layer.id);
            Style style = layer.mapboxMap.b();
            if (style != null) {
                style.c("FILL_" + layer.id);
                style.c("LINE_" + layer.id);
                style.d(layer.id);
            }
        }
    }



}
