/*
 * Stand-in for the Mapbox Maps SDK's CameraUpdateFactory (see com.mapbox.mapboxsdk.Mapbox). With no
 * renderer to measure the view, bounds are fitted by their centre and a zoom from their span.
 */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).target(latLng).zoom(zoom).build();
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop,
                                               int paddingRight, int paddingBottom) {
        return map -> {
            double span = Math.max(bounds.getLatNorth() - bounds.getLatSouth(), bounds.getLonEast() - bounds.getLonWest());
            double zoom = span <= 0 ? map.getMaxZoomLevel() : Math.min(map.getMaxZoomLevel(), Math.log(360 / span) / Math.log(2));
            return new CameraPosition.Builder(map.getCameraPosition()).target(bounds.getCenter()).zoom(zoom).build();
        };
    }
}
