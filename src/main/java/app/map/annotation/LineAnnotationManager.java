/*
 * Manages a polyline annotation keyed by its entire point list. getItem returns the whole list at
 * every index, so a sync over n points calls createAnnotation n times with the same list. After
 * the first call, the map lookup returns the same PolylineAnnotation, so one entry and one object
 * are kept per distinct list.
 */
package app.map.annotation;


import android.content.Context;

import app.family.repository.AppConfiguration;
import app.location.LocationHelper;
import com.bumptech.glide.RequestManager;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.LatLng2;

import java.util.List;

public class LineAnnotationManager extends AnnotationManager<LatLng2, List<LatLng2>, List<LatLng2>> {

    public LineAnnotationManager(Context context, RequestManager imageLoader, AnalyticsTracker AnalyticsTracker,
                                 AppConfiguration device, final LocationHelper LocationHelper) {
        super(context, imageLoader, AnalyticsTracker, device, LocationHelper);
    }

    @Override
    public MapAnnotation<List<LatLng2>> createAnnotation(List<LatLng2> points) {
        u.a.a.d.a("buildAnnotation: %s", points);
        PolylineAnnotation annotation = null;
        if (points != null) {
            // The lookup uses List equality, so another list with the same points in the same
            // order finds the existing line instead of building a new one.
            annotation = (PolylineAnnotation) annotations.get(points);
            if (annotation == null) {
                annotation = new PolylineAnnotation(context, mapView, mapFactory, map);

                // If another thread put an entry for the same list between the get and this
                // putIfAbsent, replace overwrites it. This call's annotation is then always the
                // one stored.
                if (annotations.putIfAbsent(points, annotation) != null) {
                    annotations.replace(points, annotation);
                }

                u.a.a.d.c("line added to map: %s", points);
            }
        }
        return annotation;
    }

    @Override
    public List<LatLng2> getItem(int position, int zoom, List<LatLng2> items) {
        // The whole point list forms a single line
        return items;
    }

}
