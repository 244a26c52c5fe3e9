/*
 * Setters for a polyline's id, points, width, z-index elevation and color.
 */
package lib.location.map.provider;

import java.util.List;

public interface PolylineOptions {

    void id(String id);

    void points(List<LatLng2> points);

    void width(float width);

    void elevation(int zIndex);

    void color(int color);
}
