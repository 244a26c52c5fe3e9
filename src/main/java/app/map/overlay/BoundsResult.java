/*
 * Carries bounds from BoundsBuilder.build to animateToBounds.
 */
package app.map.overlay;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class BoundsResult {
    public LatLngBounds bounds;

    public BoundsResult(LatLngBounds bounds) {
        this.bounds = bounds;
    }
}
