/*
 * Draws a history line on the Mapbox map from a list of points. update() stores the list as the
 * model and its last point as position, and redraws only when the new list differs by equals from
 * the old one. A redraw removes the old line, builds options, adds the source and layer to the
 * current style and registers the options with the controller. remove() deletes the line through
 * the MapboxPolyline handle created by the last redraw.
 */
package app.map.annotation;

import android.content.Context;

import app.resources2.ColorResources;
import app.util.DeviceUtils;
import app.util.GallevoUtil;

import com.mapbox.mapboxsdk.style.sources.Source;
import com.dallenia.maps.mapbox.MapboxPolyline;
import com.dallenia.maps.mapbox.MapboxPolylineOptions;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestManager;
import com.mapbox.mapboxsdk.maps.Style;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.LatLng2;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.Removable;
import lib.location.map.provider.PolylineOptions;
import app.map.overlay.MapboxStyleManager;

import java.util.List;
import java.util.Objects;

public class PolylineAnnotation extends MapAnnotation {

    public Removable polyline;

    public PolylineAnnotation(Context context, RequestManager imageLoader, AnalyticsTracker mapFactory,
                              MapApi mapController) {
        super(context, imageLoader, mapFactory, mapController);
    }

    @Override
    public void update(Object model) {
        List<LatLng2> list = (List<LatLng2>) model;
        // This compares contents, so a new list with the same points in the same order skips the
        // redraw.
        boolean modelDiffer = !Objects.equals(this.model, list);
        this.model = list;
        // An empty list gives a null position but still goes through the redraw when it differs.
        this.position = list.isEmpty() ? null : list.get(list.size() - 1);

        if (modelDiffer) {
            remove();
            MapApi controller = mapController;
            PolylineOptions options = mapFactory.newPolylineOptions();
            // A fresh id on each redraw keeps the new source and layer apart from the one just
            // removed.
            options.id(DeviceUtils.randomUuid());
            options.points((List<LatLng2>) this.model);
            options.color(ContextCompat.getColor(context, ColorResources.history_line));
            options.width(GallevoUtil.dpToPx(context, 3f));
            options.elevation(0);

            // Adds the line's source and layer to the loaded style and registers it with the controller.
            MapboxStyleManager mapboxController = (MapboxStyleManager) controller;
            MapboxPolylineOptions mapboxOptions = (MapboxPolylineOptions) options;
            String id = mapboxOptions.getId();
            Style style = mapboxController.mapView.getStyle();
            // Without a loaded style nothing is drawn, but the options are still registered and a
            // polyline handle is still created.
            if (style != null) {
                Source source = mapboxOptions.buildSource();
                style.addSource(source);
                mapboxController.addElevationLayer(style, mapboxOptions.buildLayer(source.getId()), mapboxOptions.getElevation());
            }
            mapboxController.polylineOptions.put(id, mapboxOptions);
            polyline = new MapboxPolyline(id, mapboxController.polylineOptions, mapboxController.mapView);
        }
    }

    @Override
    public void remove() {
        // polyline is null before the first redraw, so remove() does nothing until then.
        if (polyline != null) {
            polyline.remove();
        }
    }
}
