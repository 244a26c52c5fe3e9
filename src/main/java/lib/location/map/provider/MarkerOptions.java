/*
 * Marker options a provider creates: the marker's name and its icon.
 */
package lib.location.map.provider;

public interface MarkerOptions {

    void setName(String name);

    void setIconSource(MarkerBitmap markerBitmap);
}
