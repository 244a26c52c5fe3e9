/*
 * Stand-in for the Mapbox Maps SDK's Projection (see com.mapbox.mapboxsdk.Mapbox): Web Mercator
 * between the map and its view, around the camera target at the view's centre; bounds fitted in
 * the view.
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class Projection {
    private static final double TILE_SIZE = 512;
    private final MapboxMap map;
    private final MapView view;

    Projection(MapboxMap map, MapView view) {
        this.map = map;
        this.view = view;
    }

    private double worldSize() {
        return TILE_SIZE * Math.pow(2, Math.max(0, map.getCameraPosition().zoom));
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private PointF center() {
        int[] padding = map.padding;
        float width = view != null ? view.getWidth() : 0;
        float height = view != null ? view.getHeight() : 0;
        return new PointF((width + padding[0] - padding[2]) / 2f, (height + padding[1] - padding[3]) / 2f);
    }

    /** The bounds' centre and the greatest zoom that fits them in the view less the padding. */
    CameraPosition fit(LatLngBounds bounds, int[] padding) {
        double west = x(bounds.getLonWest());
        double east = x(bounds.getLonEast());
        double north = y(bounds.getLatNorth());
        double south = y(bounds.getLatSouth());
        double width = view != null ? view.getWidth() : 0;
        double height = view != null ? view.getHeight() : 0;
        double scale = Math.min((width - padding[0] - padding[2]) / ((east - west) * TILE_SIZE),
                (height - padding[1] - padding[3]) / ((south - north) * TILE_SIZE));
        double zoom = Math.min(map.getMaxZoomLevel(), Math.max(0, Math.log(Math.max(0, scale)) / Math.log(2)));
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - (north + south)))));
        return new CameraPosition.Builder(map.getCameraPosition()).target(new LatLng(latitude, (west + east) * 180 - 180)).zoom(zoom).build();
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize();
        PointF center = center();
        return new PointF(
                (float) (center.x + (x(location.getLongitude()) - x(camera.target.getLongitude())) * size),
                (float) (center.y + (y(location.getLatitude()) - y(camera.target.getLatitude())) * size));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize();
        PointF center = center();
        double mx = x(camera.target.getLongitude()) + (point.x - center.x) / size;
        double my = y(camera.target.getLatitude()) + (point.y - center.y) / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(latitude, mx * 360 - 180);
    }
}
