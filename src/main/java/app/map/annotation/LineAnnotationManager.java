package app.map.annotation;

import timber.log.Timber;

import android.content.Context;

import app.family.repository.AppConfiguration;
import app.location.LocationHelper;
import com.bumptech.glide.RequestManager;
import maps.api.AnalyticsTracker;
import maps.api.MapLatLng;

import java.util.List;

public class LineAnnotationManager extends AnnotationManager<MapLatLng, List<MapLatLng>, List<MapLatLng>> {

    public LineAnnotationManager(Context context, k_2 imageLoader, AnalyticsTracker AnalyticsTracker,
                                 AppConfiguration device, final LocationHelper LocationHelper) {
        super(context, imageLoader, AnalyticsTracker, device, LocationHelper);
    }

    @Override
    public MapAnnotation<List<MapLatLng>> createAnnotation(List<MapLatLng> points) {
        Timber.d("buildAnnotation: %s", points);
        PolylineAnnotation annotation = null;
        if (points != null) {
            annotation = (PolylineAnnotation) annotations.get(points);
            if (annotation == null) {
                annotation = new PolylineAnnotation(context, mapView, mapFactory, map);

                if (annotations.putIfAbsent(points, annotation) != null) {
                    annotations.replace(points, annotation);
                }

                Timber.i("line added to map: %s", points);
            }
        }
        return annotation;
    }

    @Override
    public List<MapLatLng> getItem(int position, int zoom, List<MapLatLng> items) {
        // The whole point list forms a single line
        return items;
    }

}
