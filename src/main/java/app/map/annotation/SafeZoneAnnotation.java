package app.map.annotation;

import android.content.Context;
import android.location.Location;
import android.util.TypedValue;

import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.dallenia.safepath.family.core.data.model.SafeZone;

import g.i.e.a;

import i.m.d.u.i0;
import mapkit.api.AnalyticsTracker;
import mapkit.api.CircleOptions;
import mapkit.api.MapLayer;
import mapkit.api.MapPoint;
import mapkit.api.MapProvider;
import mapkit.mapbox.CircleOptionsImpl;
import mapkit.mapbox.MapLayerImpl;
import mapkit.mapbox.MapPointImpl;
import mapkit.mapbox.MapboxProvider;
import app.R;
import app.util.GallevoUtil;

import java.util.Objects;

/**
 * Represents one visual SafeZone item on the map.
 */
public class SafeZoneAnnotation extends MapAnnotation<SafeZone>  {
    public MapLayer annotationHandle;

    public SafeZoneAnnotation(Context context, com.bumptech.glide.RequestManager imageLoader, AnalyticsTracker mapViewFactory, MapProvider mapController) {
        super(context, imageLoader, mapViewFactory, mapController);
    }

    @Override
    public void updateAnnotation(Object data) {
        SafeZone safeZone = (SafeZone) data;
        if (model == null) {
            setZone(safeZone);
            remove();
            CircleOptions options = mapFactory.newCircleOptions();
            CircleOptionsImpl circle = (CircleOptionsImpl) options;
            circle.id = ((SafeZone) model).getId();
            circle.center = (MapPointImpl) position;
            circle.radius = (float) ((SafeZone) model).getRadius();
            TypedValue fillColor = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.safeZoneFillColor, fillColor, true);
            circle.fillColor = a.a(context, fillColor.resourceId);
            TypedValue strokeColor = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.safeZoneStrokeColor, strokeColor, true);
            circle.strokeColor = context.getColor(strokeColor.resourceId);
            circle.strokeWidth = GallevoUtil.dpToPx(context, 1.0f);
            MapboxProvider provider = (MapboxProvider) mapController;
            String circleId = circle.id;
            i0 style = provider.mapboxMap.b();
            if (style != null) {
                // The circle is drawn from a GeoJSON source with a fill and a line layer
                GeoJsonSource source = new GeoJsonSource(circle.id);
                source.a(circle.toFeature());
                style.a(source);
                provider.addLayer(style, circle.buildFillLayer(source.getId()), 0);
                provider.addLayer(style, circle.buildLineLayer(source.getId()), 0);
            }
            provider.circles.put(circleId, circle);
            annotationHandle = new MapLayerImpl(circleId, provider.circles, provider.mapboxMap);
        } else {
            Location location = safeZone.getLocation();
            MapPoint point = mapFactory.newLatLng(location.getLatitude(), location.getLongitude());
            if (!Objects.equals(position, point)
                    || ((SafeZone) model).getRadius() != safeZone.getRadius()) {
                setZone(safeZone);
                MapLayerImpl layer = (MapLayerImpl) annotationHandle;
                CircleOptionsImpl circle = layer.circles.get(layer.id);
                if (circle != null) {
                    circle.center = (MapPointImpl) position;
                    circle.radius = (float) ((SafeZone) model).getRadius();
                    i0 style = layer.mapboxMap.b();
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
            MapLayerImpl layer = (MapLayerImpl) annotationHandle;
            layer.circles.remove(layer.id);
            i0 style = layer.mapboxMap.b();
            if (style != null) {
                style.c("FILL_" + layer.id);
                style.c("LINE_" + layer.id);
                style.d(layer.id);
            }
        }
    }



}
