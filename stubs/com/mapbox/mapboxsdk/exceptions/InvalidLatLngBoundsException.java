/*
 * Stand-in for the Mapbox Maps SDK's exception (see com.mapbox.mapboxsdk.Mapbox): too few points
 * to make bounds.
 */
package com.mapbox.mapboxsdk.exceptions;

public class InvalidLatLngBoundsException extends RuntimeException {
    public InvalidLatLngBoundsException(int latLngsListSize) {
        super("Cannot create a LatLngBounds from " + latLngsListSize + " items");
    }
}
