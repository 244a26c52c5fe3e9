/*
 * Keeps a single marker for the user's own location. Every non-null Location maps to the one
 * LocationMarkerAnnotation stored under a fixed key, so later locations move that marker instead
 * of adding new ones. After each createAnnotation call the four public annotation fields all point
 * at that same object, and the camera methods forward to the manager's animateTo.
 */
package app.map.annotation;


import android.content.Context;
import android.location.Location;

import app.resources2.DimenResources;
import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.location.LocationHelper;

import com.bumptech.glide.RequestManager;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.LabelAnchor;

import java.util.List;

public class LocationAnnotationFactory extends AnnotationManager {

    public int markerSize;
    public int markerIndex;
    public int mapRadius;
    public LocationMarkerAnnotation locationAnnotation;
    // The names the map and check-in screens read: the same annotation as locationAnnotation
    public LocationMarkerAnnotation position;
    public LocationMarkerAnnotation cameraTarget;
    public LocationMarkerAnnotation target;

    public LocationAnnotationFactory(Context context, RequestManager imageLoader, AnalyticsTracker mapFactory,
                                     AppConfiguration mapSource, LocationHelper locationHelper) {
        super(context, imageLoader, mapFactory, mapSource, locationHelper);

        markerSize = context.getResources().getDimensionPixelSize(DimenResources.location_marker_size);
        // Passed on as the marker's priority, which LocationMarkerAnnotation keeps as
        // markerOffset.
        markerIndex = 1;
        // Passed on as the marker's animationDuration, so with 0 each position change completes at
        // once instead of gliding.
        mapRadius = 0;
    }

    @Override
    public Object getItem(int position, int index, List items) {
        return (Location) items.get(position);
    }

    @Override
    public MapAnnotation createAnnotation(Object item) {
        Location location = (Location) item;
        u.a.a.d.a("buildAnnotation: %s", location);
        LocationMarkerAnnotation annotation = null;
        if (location != null) {
            // With one fixed key, a factory holds only one location marker whatever the
            // coordinates.
            annotation = (LocationMarkerAnnotation) annotations.get("LOCATION_ANNOTATION_KEY");
            if (annotation == null) {
                // The light and dark marker URLs come from the manager's device field, and the
                // marker picks between them by map style.
                annotation = new LocationMarkerAnnotation(context, mapView, mapFactory, map,
                        device.getStaticMapMarkerUrl2(), device.getStaticMapAlternativeMarkerUrl2(),
                        LabelAnchor.Center, markerSize, markerIndex, mapRadius);

                if (annotations.putIfAbsent("LOCATION_ANNOTATION_KEY", annotation) != null) {
                    annotations.replace("LOCATION_ANNOTATION_KEY", annotation);
                }
                u.a.a.d.c("location added to map: %s", AppHelper.describeLocation(location));
            }
        }
        // A null location sets all four fields to null.
        locationAnnotation = annotation;
        position = annotation;
        cameraTarget = annotation;
        target = annotation;

        return locationAnnotation;
    }

    /**
     * moveCamera and animateCamera both call animateTo the same way; only the duration argument
     * shapes the motion.
     */
    public void moveCamera(MapAnnotation annotation, float zoom, int duration) {
        animateTo(annotation, zoom, duration);
    }

    public void animateCamera(MapAnnotation annotation, float zoom, int duration) {
        animateTo(annotation, zoom, duration);
    }
}
