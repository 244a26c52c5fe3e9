/*
 * Approximates a circle of a given radius around center as a closed 60-point polygon and builds
 * the fill and line layers that draw it from a source id the caller supplies. MapboxStyleManager
 * rebuilds circles by creating a GeoJSON source from toPolygon() and stacking toLineLayer and
 * toFillLayer at elevation 0. center, radius and the colors must be set first; a null center
 * throws in toPolygon.
 */
package app.map.overlay;

import android.content.Context;

import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;

import lib.location.map.provider.CircleOptions;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import com.mapbox.mapboxsdk.utils.ColorUtils;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfConversion;
import com.mapbox.turf.TurfMeta;

import java.util.ArrayList;
import java.util.List;

public class CircleOverlay implements CircleOptions {
    private static final int POINTS_DEFAULT = 60;
    public Context context;
    public LatLngPoint center;
    public float radius;
    public String id;
    public int fillColor;
    public int lineColor;
    public float lineWidth;

    public CircleOverlay(Context context) {
        this.context = context;
    }

    public Polygon toPolygon() {
        Point point = Point.fromLngLat(center.getLongitude(), center.getLatitude());
        double radius = this.radius;
        ArrayList<Point> polygons = new ArrayList<>();

        // Each step advances the bearing by 360 / 60 = 6 degrees, so i = 15 gives 90 and i = 59
        // gives 354; the point at 360 is supplied by the closing copy below.
        for (int i = 0; i < POINTS_DEFAULT; i++) {
            // spherical geometry to find destination coordinates given distance and bearing from start point
            double start_longitude = TurfConversion.degreesToRadians(point.longitude());
            double start_latitude = TurfConversion.degreesToRadians(point.latitude());
            double bearing = TurfConversion.degreesToRadians(i * 360.0 / POINTS_DEFAULT);
            double distance = TurfConversion.lengthToRadians(radius, TurfConstants.UNIT_METERS);

            double lat2 = Math.asin(Math.cos(bearing) * (Math.sin(distance) * Math.cos(start_latitude))
                    + Math.cos(distance) * Math.sin(start_latitude));
            double lng2 = Math.atan2(Math.cos(start_latitude) * (Math.sin(distance) * Math.sin(bearing)),
                    Math.cos(distance) - Math.sin(lat2) * Math.sin(start_latitude)) + start_longitude;

            // Both results are reduced with % (2 * PI) before the 180 / PI factor turns them into
            // degrees, and Point.fromLngLat takes longitude first.
            polygons.add(Point.fromLngLat(lng2 % (2 * Math.PI) * 180.0 / Math.PI,
                    lat2 % (2 * Math.PI) * 180.0 / Math.PI));
        }

        // close the ring by repeating the first point
        if (polygons.size() > 0) {
            polygons.add(polygons.get(0));
        }

        // The finished ring holds 61 points with the first repeated as the last, and it is the
        // polygon's only ring.
        List<List<Point>> coordinates = new ArrayList<>();
        coordinates.add(polygons);
        Polygon polygon = Polygon.fromLngLats(coordinates);

        List<Point> flippedCoordinates = TurfMeta.coordAll(polygon, false);
        return Polygon.fromOuterInner(LineString.fromLngLats(flippedCoordinates));
    }

    public Layer toFillLayer(String source) {
        // The FILL_ and LINE_ prefixes keep the two layer ids distinct even though both layers
        // read the same source.
        Layer layer = new FillLayer("FILL_" + id, source);
        layer.setProperties(new PaintPropertyValue<>("fill-color", ColorUtils.colorToRgbaString(fillColor)));
        return layer;
    }

    public Layer toLineLayer(String source) {
        Layer layer = new LineLayer("LINE_" + id, source);
        Float width = lineWidth / context.getResources().getDisplayMetrics().density;
        layer.setProperties(new PaintPropertyValue<>("line-color", ColorUtils.colorToRgbaString(lineColor)), new PaintPropertyValue<>("line-width", width));
        return layer;
    }
}
