/*
 * Builds one location marker annotation for each Location in the synced list. createAnnotation
 * compares each location with the first entry of the locations field. That comparison chooses
 * start or end marker URLs for a standard style and a hybrid style, and a center or bottom label
 * anchor. Unlike the line and trip managers, this class never puts annotations into the shared
 * annotations map itself.
 */
package app.map.annotation;


import android.content.Context;
import android.location.Location;

import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.location.LocationHelper;
import app.resources2.DimenResources;
import com.bumptech.glide.RequestManager;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.LabelAnchor;

import java.util.List;

public class LocationAnnotationManager extends AnnotationManager<Location, Location, Location> {

    public int markerSize;

    public int markerAnchor;

    public int markerGroup;

    /**
     * This must be set and non-empty before a sync. While it is null, createAnnotation builds
     * nothing, and an empty list makes get(0) throw IndexOutOfBoundsException.
     */
    public List<Location> locations;

    public LocationAnnotationManager(Context context, RequestManager imageLoader, AnalyticsTracker AnalyticsTracker,
                                     AppConfiguration device, final LocationHelper LocationHelper) {
        super(context, imageLoader, AnalyticsTracker, device, LocationHelper);
        // Read once from resources in pixels and passed to every marker this manager builds.
        markerSize = context.getResources().getDimensionPixelSize(DimenResources.location_marker_size);
        markerAnchor = 2;
        markerGroup = 0;
    }

    @Override
    public MapAnnotation<Location> createAnnotation(Location location) {
        u.a.a.d.a("buildAnnotation: %s", location);
        LocationMarkerAnnotation annotation = null;
        if (location != null && locations != null) {

            // The standard-style and hybrid-style URLs come from the same isSameLocation test, so
            // one location always gets either both start URLs or both end URLs.
            String iconUrlL = AppHelper.isSameLocation(locations.get(0), location)
                    ? device.getStandardMapStartMarkerUrl2() : device.getStandardMapEndMarkerUrl2();

            String iconUrlP = AppHelper.isSameLocation(locations.get(0), location)
                    ? device.getHybridMapStartMarkerUrl2() : device.getHybridMapEndMarkerUrl2();

            // The anchor uses equals with the first location, a separate test from the
            // isSameLocation check used for the URLs.
            LabelAnchor anchor = locations.get(0).equals(location) ? LabelAnchor.Center : LabelAnchor.Bottom;

            annotation = new LocationMarkerAnnotation(context, mapView, mapFactory, map, iconUrlL, iconUrlP, anchor,
                    markerSize, markerAnchor, markerGroup);
            u.a.a.d.c("location added to map: %s", AppHelper.describeLocation(location));
        }
        return annotation;
    }

    @Override
    public Location getItem(int position, int zoom, List<Location> items) {
        // Takes the location at the index as it is. The zoom argument is not used.
        return items.get(position);
    }

}
