package app.navigation.model;

/**
 * The options a route was requested with.
 */
public class RouteOptions extends ApiModel {
}
