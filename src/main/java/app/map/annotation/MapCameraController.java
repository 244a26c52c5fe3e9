package app.map.annotation;

import timber.log.Timber;

import android.graphics.PointF;
import android.location.Location;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.location.LocationHelper;
import maps.api.AnalyticsTracker;
import maps.api.MapBoundsBuilder;
import maps.api.MapController;
import maps.api.MapLatLng;
import maps.mapbox.MapboxBoundsBuilder;
import maps.mapbox.MapboxLatLng;
import maps.mapbox.MapboxMapController;

public abstract class MapCameraController {

    private static final int PADDING_METERS = 500;

    public MapLatLng center;

    public MapController map;

    public AnalyticsTracker mapFactory;

    public AppConfiguration device;

    public LocationHelper preferences;

    public MapCameraController(AnalyticsTracker AnalyticsTracker, AppConfiguration device,
                               final LocationHelper LocationHelper) {
        this.mapFactory = AnalyticsTracker;
        this.device = device;
        this.preferences = LocationHelper;
        this.center = AnalyticsTracker.newLatLng(device.getMapDefaultLocationLatitude2(),
                device.getMapDefaultLocationLongitude2());
    }

    public boolean isMapReady() {
        return map != null;
    }

    public void zoomToBounds(MapBoundsBuilder bounds, int padding) {
        if ((bounds != null) && isMapReady()) {
            Timber.i("zoomToBounds");
            MapboxBoundsBuilder builder = (MapboxBoundsBuilder) bounds;

            // Use center of the current bounds
            LatLngBounds latLngBounds = builder.build().latLngBounds;
            double centerLatitude = (latLngBounds.latitudeNorth + latLngBounds.latitudeSouth) / 2.0;
            double centerLongitude = (latLngBounds.longitudeEast + latLngBounds.longitudeWest) / 2.0;
            MapboxLatLng boundsCenter = new MapboxLatLng(new LatLng(centerLatitude, centerLongitude));

            // Expand bounds by a fixed distance around the center
            MapLatLng southWest = AppHelper.offsetLatLng(boundsCenter, -PADDING_METERS,
                    -PADDING_METERS, mapFactory);
            MapLatLng northEast = AppHelper.offsetLatLng(boundsCenter, +PADDING_METERS,
                    +PADDING_METERS, mapFactory);

            // Update map bounds
            builder.include(southWest);
            builder.include(northEast);

            // Update map camera
            ((MapboxMapController) map).animateToBounds(builder.build(), padding, 300, null);
        }
    }

    public void zoomToLocation(Location location) {
        if ((location != null) && isMapReady()) {
            Timber.i("zoomToCurrentLocation");

            // Calculate new zoom and location
            MapLatLng newLocation = mapFactory.newLatLng(location.getLatitude(), location.getLongitude());
            if (newLocation != null) {
                ((MapboxMapController) map).animateCamera(newLocation, mapFactory.getNormalizedZoom(16.0F), 300);
            }
        }
    }

    public float distanceToCenter(PointF point) {
        float distance = 0;

        if (isMapReady()) {
            // Get LatLng from center and point
            MapLatLng left = ((MapboxMapController) map).getCenter();
            LatLng right = ((MapboxMapController) map).mapboxMap.c.a.a(point);

            Location leftLocation = new Location("center");
            leftLocation.setLatitude(left.getLatitude());
            leftLocation.setLongitude(left.getLongitude());

            Location rightLocation = new Location("right");
            rightLocation.setLatitude(right.latitude);
            rightLocation.setLongitude(right.longitude);

            distance = rightLocation.distanceTo(leftLocation);
        }

        return distance;
    }

}
