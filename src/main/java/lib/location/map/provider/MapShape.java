/*
 * A map shape with an id that takes added points and an icon, and can be removed.
 */
package lib.location.map.provider;

public interface MapShape {

    String getId();

    void addPoint(LatLng2 latLng2);

    void setIcon(MarkerBitmap bitmap);

    void remove();
}
