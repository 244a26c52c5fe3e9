/*
 * Setters for a sonar's id, position, radius and fill color.
 */
package lib.location.map.provider;

public interface SonarOptions {

    void id(String id);

    void position(LatLng2 latLng2);

    void radius(float radius);

    void fillColor(int color);

}
