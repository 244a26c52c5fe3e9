package app.map.annotation;

import android.content.Context;

import app.resources2.ColorResources;
import app.util.DeviceUtils;
import app.util.DisplayUtils;

import com.mapbox.mapboxsdk.style.sources.Source;
import com.dallenia.maps.mapbox.MapboxPolyline;
import com.dallenia.maps.mapbox.MapboxPolylineOptions;

import g.i.e.a;

import com.bumptech.glide.RequestManager;
import i.m.d.u.i0;
import maps.core.AnalyticsTracker;
import maps.core.LatLng;
import maps.core.MapController;
import maps.core.Polyline;
import maps.core.PolylineOptions;
import maps.impl.MapboxMapController;

import java.util.List;
import java.util.Objects;

public class PolylineAnnotation extends MapAnnotation {

    public Polyline polyline;

    public PolylineAnnotation(Context context, k_2 imageLoader, AnalyticsTracker mapFactory,
                              MapController mapController) {
        super(context, imageLoader, mapFactory, mapController);
    }

    @Override
    public void update(Object model) {
        List<LatLng> list = (List<LatLng>) model;
        boolean modelDiffer = !Objects.equals(this.model, list);
        this.model = list;
        this.position = list.get(list.size() > 0 ? list.size() - 1 : 0);

        if (modelDiffer) {
            remove();
            MapController controller = mapController;
            PolylineOptions options = mapFactory.newPolylineOptions();
            options.id(DeviceUtils.randomUuid());
            options.points((List<LatLng>) this.model);
            options.color(a.a(context, ColorResources.history_line));
            options.width(DisplayUtils.dpToPx(context, 3f));
            options.elevation(0);

            // Adds the line's source and layer to the loaded style and registers it with the controller.
            MapboxMapController mapboxController = (MapboxMapController) controller;
            MapboxPolylineOptions mapboxOptions = (MapboxPolylineOptions) options;
            String id = mapboxOptions.getId();
            i0 style = mapboxController.mapboxMap.b();
            if (style != null) {
                Source source = mapboxOptions.buildSource();
                style.a(source);
                mapboxController.addLayer(style, mapboxOptions.buildLayer(source.getId()), mapboxOptions.getElevation());
            }
            mapboxController.polylines.put(id, mapboxOptions);
            polyline = new MapboxPolyline(id, mapboxController.polylines, mapboxController.mapboxMap);
        }
    }

    @Override
    public void remove() {
        if (polyline != null) {
            polyline.remove();
        }
    }
}
