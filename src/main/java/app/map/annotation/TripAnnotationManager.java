/*
 * Builds one marker annotation per trip event, keyed by the first point of the event's decoded
 * path. getItem runs on the sync task's background thread. It decodes the path, reverse-geocodes
 * the first point into a formatted address, and pairs that label with the event. createAnnotation
 * decodes the path again for the key and picks a pin drawable from the event type. It then stores
 * a new TripEventAnnotation under that position, so two events that start at the same point share
 * one key and the later one holds it.
 */
package app.map.annotation;


import android.content.Context;

import com.dallenia.safepath.family.core.data.model.notification.TripEvent;

import app.family.repository.AppConfiguration;
import app.location.LocationHelper;
import app.resources2.DimenResources;
import app.resources2.DrawableResources;
import lib.location.geo.geocoding.AddressFormatter;
import lib.location.geo.geocoding.DeviceStateCalculator;
import androidx.core.util.Pair;
import com.bumptech.glide.RequestManager;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.LatLng2;

import java.util.List;

public class TripAnnotationManager extends AnnotationManager<TripEvent, LatLng2,
        Pair<TripEvent, String>> {

    public DeviceStateCalculator geocoder;

    /**
     * The trip marker size in pixels, read once from resources.
     */
    public int markerSize;

    public int markerStyle;

    public TripAnnotationManager(Context context, RequestManager imageLoader, AnalyticsTracker AnalyticsTracker,
                                 AppConfiguration device, final LocationHelper LocationHelper,
                                 DeviceStateCalculator geocoder) {
        super(context, imageLoader, AnalyticsTracker, device, LocationHelper);
        this.geocoder = geocoder;

        // Get trip marker properties
        markerSize = context.getResources().getDimensionPixelSize(DimenResources.trip_marker_size);
        markerStyle = 0;
    }

    @Override
    public MapAnnotation<Pair<TripEvent, String>> createAnnotation(Pair<TripEvent, String> item) {
        u.a.a.d.a("buildAnnotation: %s", item);
        MapAnnotation<Pair<TripEvent, String>> annotation = null;
        if (item != null && item.first != null) {
            // The decoded path must contain at least one point, because its first point is both
            // the map key and the geocoded location.
            LatLng2 position = mapFactory.decodePath(item.first.getPath()).get(0);

            // Pick the pin drawable from the trip event type
            int pinRes;
            // The choice depends on the order in which the event type's constants are declared.
            // Ordinals 0 to 3 map to four drawables, any other ordinal gives -1, and reordering
            // the constants changes which pin each type gets.
            switch (item.first.getType().ordinal()) {
                case 0:
                    pinRes = DrawableResources.shape_circle_solid_r_stroke_h;
                    break;
                case 1:
                    pinRes = DrawableResources.shape_circle_solid_s_stroke_h;
                    break;
                case 2:
                    pinRes = DrawableResources.shape_circle_solid_t_stroke_h;
                    break;
                case 3:
                    pinRes = DrawableResources.shape_circle_solid_p_stroke_h;
                    break;
                default:
                    pinRes = -1;
                    break;
            }

            annotation = new TripEventAnnotation(context, mapView, mapFactory, map, markerSize, markerStyle,
                    pinRes);

            // putIfAbsent followed by replace on a collision means the new annotation always ends
            // up stored under the position.
            if (annotations.putIfAbsent(position, annotation) != null) {
                annotations.replace(position, annotation);
            }

            u.a.a.d.c("location added to map: %s", item.toString());
        }
        return annotation;
    }

    @Override
    public Pair<TripEvent, String> getItem(int position, int zoom, List<TripEvent> items) {
        TripEvent tripEvent = items.get(position);
        LatLng2 location = mapFactory.decodePath(tripEvent.getPath()).get(0);
        // The geocoder is called once per event on the background thread, and the formatted
        // address becomes the pair's label.
        String label = AddressFormatter.formatAddress(geocoder.getAddress(location.getLatitude(), location.getLongitude()));
        return new Pair<>(tripEvent, label);
    }

}
