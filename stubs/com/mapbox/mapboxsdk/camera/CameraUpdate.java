/*
 * Stand-in for the Mapbox Maps SDK's CameraUpdate (see com.mapbox.mapboxsdk.Mapbox): a camera
 * move, worked out against the map it is applied to.
 */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
