package app.map.overlay;

import static org.junit.Assert.assertEquals;

import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMeasurement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SafeZoneCircleTest {

    @Test
    public void safeZoneCircleIsDrawnAtItsRadiusAroundItsCentre() {
        CircleOverlay circle = new CircleOverlay(RuntimeEnvironment.getApplication());
        circle.center = new LatLngPoint(new LatLng(48.85, 2.35));
        circle.radius = 250;
        Polygon polygon = circle.toPolygon();
        List<Point> ring = polygon.coordinates().get(0);
        assertEquals(61, ring.size());
        Point centre = Point.fromLngLat(2.35, 48.85);
        for (Point point : ring) {
            assertEquals(250, TurfMeasurement.distance(centre, point, TurfConstants.UNIT_METERS), 1);
        }
    }

    @Test
    public void boundsOfOnePointAreThatPoint() {
        BoundsBuilder builder = new BoundsBuilder();
        builder.add(new LatLngPoint(new LatLng(10, 20)));
        BoundsResult result = builder.build();
        assertEquals(10, result.bounds.getLatNorth(), 0);
        assertEquals(20, result.bounds.getLonWest(), 0);
    }
}
