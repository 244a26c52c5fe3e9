package app.navigation.model;

import java.util.List;

/**
 * A route's values: index, distance, duration, geometry, weight, legs, options and voice locale.
 */
public abstract class RouteBase extends RouteContract {
    public final String routeIndex;
    public final Double distance;
    public final Double duration;
    public final String geometry;
    public final Double weight;
    public final String weightName;
    public final List<Leg> legs;
    public final RouteOptions routeOptions;
    public final String voiceLocale;

    public RouteBase(String routeIndex, Double distance, Double duration, String geometry, Double weight,
                     String weightName, List<Leg> legs, RouteOptions routeOptions, String voiceLocale) {
        this.routeIndex = routeIndex;
        this.distance = distance;
        this.duration = duration;
        this.geometry = geometry;
        this.weight = weight;
        this.weightName = weightName;
        this.legs = legs;
        this.routeOptions = routeOptions;
        this.voiceLocale = voiceLocale;
    }
}
