/*
 * Collects positions in a LatLngBounds builder and turns them into a BoundsResult, always
 * producing some bounds. Every added point must be a LatLngPoint because its wrapped LatLng is
 * taken by cast; any other LatLng2 implementation throws ClassCastException.
 */
package app.map.overlay;

import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import lib.location.map.provider.LatLng2;
import lib.location.map.provider.LatLngBoundsBuilder;

import java.util.ArrayList;
import java.util.List;

public class BoundsBuilder implements LatLngBoundsBuilder {
    public LatLngBounds.Builder builder = new LatLngBounds.Builder();
    /**
     * Holds the most recently added position, so after addAll the fallback uses the list's final
     * element.
     */
    public LatLng last = null;
    public List<LatLng2> points = new ArrayList<>();

    public LatLngBoundsBuilder add(LatLng2 latLng) {
        LatLng position = ((LatLngPoint)latLng).latLng;
        builder.include(position);
        last = position;
        points.add(latLng);
        return this;
    }

    public LatLngBoundsBuilder addAll(List<LatLng2> latLngs) {
        for (LatLng2 next : latLngs) {
            LatLng position = ((LatLngPoint)next).latLng;
            builder.include(position);
            last = position;
            points.add(next);
        }
        return this;
    }

    public BoundsResult build() {
        LatLngBounds bounds;
        // If the bounds can't be built, fall back to the last position
        // repeated, or to zeroes if there is no last position.
        try {
            bounds = this.builder.build();
        } catch (InvalidLatLngBoundsException e) {
            // For a last position at latitude 10 and longitude 20, the fallback bounds are built
            // from 10, 20, 10, 20, a box with no area around that point.
            if (last != null) {
                bounds = LatLngBounds.from(
                        last.getLatitude(),
                        last.getLongitude(),
                        last.getLatitude(),
                        last.getLongitude()
                );
            } else {
                bounds = LatLngBounds.from(
                    0, 0, 0, 0
                );
            }
        }
        return new BoundsResult(bounds);
    }
}
