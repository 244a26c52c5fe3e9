/*
 * Moves the map camera and measures distances on the map. Every method depends on map being
 * assigned, which happens outside the constructor. Until then the camera methods do nothing and
 * distanceToCenter returns 0. The constructor starts the center at the configured default location
 * and copies four fields into second names. Because those copies are made only once, reassigning
 * either name later leaves the other one unchanged.
 */
package app.map.annotation;


import android.graphics.PointF;
import android.location.Location;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.location.LocationHelper;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.LatLngBoundsBuilder;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.LatLng2;
import app.map.overlay.BoundsBuilder;
import app.map.overlay.LatLngPoint;
import app.map.overlay.MapboxStyleManager;

public abstract class MapCameraController {

    /**
     * Half the side of the minimum box, in meters, that zoomToBounds puts around the bounds
     * center.
     */
    private static final int PADDING_METERS = 500;

    /**
     * Starts at the configured default latitude and longitude.
     */
    public LatLng2 center;

    public MapApi map;

    public AnalyticsTracker mapFactory;

    public AppConfiguration device;

    public LocationHelper preferences;

    // The names the map screen (MapFragment) reads: the same objects as mapFactory, device, center, preferences
    public AnalyticsTracker mapProvider;

    public AppConfiguration trackingSettings;

    public LatLng2 defaultLocation;

    public LocationHelper locationHelper;

    public MapCameraController(AnalyticsTracker AnalyticsTracker, AppConfiguration device,
                               final LocationHelper LocationHelper) {
        this.mapFactory = AnalyticsTracker;
        this.device = device;
        this.preferences = LocationHelper;
        this.center = AnalyticsTracker.newLatLng(device.getMapDefaultLocationLatitude2(),
                device.getMapDefaultLocationLongitude2());
        this.mapProvider = this.mapFactory;
        this.trackingSettings = this.device;
        this.locationHelper = this.preferences;
        this.defaultLocation = this.center;
    }

    public boolean isMapReady() {
        return map != null;
    }

    /**
     * The caller's builder is extended in place with two corners 500 m either way from the bounds
     * center, on both axes. Since bounds only grow, bounds narrower than about 1 km become about 1
     * km across, and wider bounds stay as they are. For example, a single point becomes a box
     * about 1 km wide around it.
     */
    public void zoomToBounds(LatLngBoundsBuilder bounds, int padding) {
        if ((bounds != null) && isMapReady()) {
            u.a.a.d.c("zoomToBounds");
            BoundsBuilder builder = (BoundsBuilder) bounds;

            // Use center of the current bounds
            LatLngBounds latLngBounds = builder.build().bounds;
            double centerLatitude = (latLngBounds.getLatNorth() + latLngBounds.getLatSouth()) / 2.0;
            double centerLongitude = (latLngBounds.getLonEast() + latLngBounds.getLonWest()) / 2.0;
            LatLngPoint boundsCenter = new LatLngPoint(new LatLng(centerLatitude, centerLongitude));

            // Expand bounds by a fixed distance around the center
            LatLng2 southWest = AppHelper.offsetLatLng(boundsCenter, -PADDING_METERS,
                    -PADDING_METERS, mapFactory);
            LatLng2 northEast = AppHelper.offsetLatLng(boundsCenter, +PADDING_METERS,
                    +PADDING_METERS, mapFactory);

            // Update map bounds
            builder.add(southWest);
            // The camera animates over 300 ms to the extended bounds with the caller's padding.
            builder.add(northEast);

            // Update map camera
            ((MapboxStyleManager) map).animateToBounds(builder.build(), padding, 300, null);
        }
    }

    /**
     * Centers on the location at normalized zoom 16 over 300 ms. A null location or an unset map
     * makes this a no-op.
     */
    public void zoomToLocation(Location location) {
        if ((location != null) && isMapReady()) {
            u.a.a.d.c("zoomToCurrentLocation");

            // Calculate new zoom and location
            LatLng2 newLocation = mapFactory.newLatLng(location.getLatitude(), location.getLongitude());
            if (newLocation != null) {
                ((MapboxStyleManager) map).zoomAroundPoint(newLocation, mapFactory.getNormalizedZoom(16.0F), 300);
            }
        }
    }

    /**
     * Returns the distance in meters between the camera target and the geographic point under the
     * screen point. Location.distanceTo measures it, and the result is 0 when no map is set.
     */
    public float distanceToCenter(PointF point) {
        float distance = 0;

        if (isMapReady()) {
            // Get LatLng from center and point
            LatLng2 left = ((MapboxStyleManager) map).getCameraTarget();
            LatLng right = ((MapboxStyleManager) map).mapView.getProjection().fromScreenLocation(point);

            Location leftLocation = new Location("center");
            leftLocation.setLatitude(left.getLatitude());
            leftLocation.setLongitude(left.getLongitude());

            Location rightLocation = new Location("right");
            rightLocation.setLatitude(right.getLatitude());
            rightLocation.setLongitude(right.getLongitude());

            distance = rightLocation.distanceTo(leftLocation);
        }

        return distance;
    }

    public void moveCameraToBounds(LatLngBoundsBuilder bounds, int padding) {
        zoomToBounds(bounds, padding);
    }

    public void moveCameraToLocation(Location location) {
        zoomToLocation(location);
    }

    /**
     * Returns the distance in meters from distanceToCenter, not a zoom level.
     */
    public float getZoom(PointF point) {
        return distanceToCenter(point);
    }

    public boolean isReady() {
        return isMapReady();
    }
    /**
     * Like moveCameraToBounds, this moves the camera at once instead of storing a padding value.
     */
    public void setBoundsPadding(LatLngBoundsBuilder bounds, int padding) {
        zoomToBounds(bounds, padding);
    }

}
