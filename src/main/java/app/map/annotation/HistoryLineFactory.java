/*
 * Turns consecutive history entries into two-point line segments and gives each segment a
 * PolylineAnnotation. getItem pairs the entry at a position with the one before it.
 * createAnnotation caches annotations keyed by the point list itself, so segments with equal
 * endpoints share one annotation.
 */
package app.map.annotation;


import android.content.Context;
import android.location.Location;

import app.family.repository.AppConfiguration;
import app.family.ui.history.HistoryHelper;
import app.location.LocationHelper;

import com.dallenia.safepath.family.core.data.model.HistoryItem;

import com.bumptech.glide.RequestManager;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.LatLng2;

import java.util.ArrayList;
import java.util.List;

public class HistoryLineFactory extends AnnotationManager {

    public HistoryHelper locationMapper;

    public HistoryLineFactory(Context context, RequestManager imageLoader, AnalyticsTracker mapFactory,
                              HistoryHelper locationMapper, AppConfiguration mapSource, LocationHelper locationHelper) {
        super(context, imageLoader, mapFactory, mapSource, locationHelper);

        this.locationMapper = locationMapper;
    }

    @Override
    public MapAnnotation createAnnotation(Object model) {
        List<LatLng2> list = (List<LatLng2>) model;
        u.a.a.d.a("buildAnnotation: %s", list);
        PolylineAnnotation annotation = null;

        if (list != null) {
            // ArrayList equality compares elements, so a new list holding the same two points
            // finds the existing annotation.
            annotation = (PolylineAnnotation) annotations.get(list);
            if (annotation == null) {
                annotation = new PolylineAnnotation(context, mapView, mapFactory, map);
                if (annotations.putIfAbsent(list, annotation) != null) {
                    annotations.replace(list, annotation);
                }
                u.a.a.d.c("line added to map: %s", list);
            }
        }

        return annotation;
    }

    @Override
    public Object getItem(int position, int index, List items) {
        HistoryItem current = (HistoryItem) items.get(position);
        HistoryItem other = null;
        ArrayList<LatLng2> points = null;
        // Position 0 has no predecessor, so other stays null and is still passed to
        // getItemLocation.
        if (position - 1 >= 0) {
            other = (HistoryItem) items.get(position - 1);
        }

        Location currentLocation = locationMapper.getItemLocation(current);
        Location otherLocation = locationMapper.getItemLocation(other);

        // When either entry has no location the result is null, and createAnnotation then returns
        // null for that position.
        if (currentLocation != null && otherLocation != null) {
            LatLng2 currentPoint = mapFactory.newLatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            LatLng2 otherPoint = mapFactory.newLatLng(otherLocation.getLatitude(), otherLocation.getLongitude());
            // The order is current, then previous: for items [A, B, C] at position 2 the list is
            // [C, B].
            points = new ArrayList<>();
            points.add(currentPoint);
            points.add(otherPoint);
        }

        return points;
    }
}
