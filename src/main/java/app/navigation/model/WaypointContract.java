package app.navigation.model;

/**
 * A waypoint as WaypointTypeAdapter reads and writes it.
 */
public abstract class WaypointContract extends AbstractWaypoint {
}
