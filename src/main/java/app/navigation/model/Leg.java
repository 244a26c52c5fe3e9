package app.navigation.model;

/**
 * One leg of a route, between two waypoints.
 */
public class Leg extends ApiModel {
}
