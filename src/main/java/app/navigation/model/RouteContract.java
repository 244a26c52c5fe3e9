package app.navigation.model;

/**
 * A route as RouteTypeAdapter reads and writes it.
 */
public abstract class RouteContract extends AbstractRoute {
}
