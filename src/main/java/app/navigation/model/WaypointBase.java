package app.navigation.model;

/**
 * A waypoint's name and its location as longitude and latitude.
 */
public abstract class WaypointBase extends WaypointContract {
    public final String name;
    public final double[] location;

    public WaypointBase(String name, double[] location) {
        this.name = name;
        this.location = location;
    }
}
