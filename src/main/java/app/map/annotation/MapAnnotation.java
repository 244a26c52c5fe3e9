/*
 * Base class for one map object tied to a model value. It holds the context, image loader,
 * factory, map controller and current position, and it leaves update and remove to subclasses.
 * positionEvaluator lets animators move an annotation along a straight line in latitude and
 * longitude.
 */
package app.map.annotation;

import android.animation.TypeEvaluator;
import android.content.Context;

import com.bumptech.glide.RequestManager;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.LatLng2;

public abstract class MapAnnotation<M> {

    /**
     * Interpolates each axis linearly. For example, fraction 0.5 from (10, 20) to (12, 24) gives
     * (11, 22).
     */
    public TypeEvaluator<LatLng2> positionEvaluator = (fraction, startValue, endValue) ->
            this.mapFactory.newLatLng(startValue.getLatitude() + (
                            (endValue.getLatitude() - startValue.getLatitude()) * fraction),
                    startValue.getLongitude() + ((endValue.getLongitude() - startValue.getLongitude()) * fraction));

    public Context context;

    /**
     * The managers read this after update to extend the bounds and to center the camera, and
     * subclasses use it as an animation target.
     */
    public LatLng2 position;

    public RequestManager mapView;

    public AnalyticsTracker mapFactory;

    /**
     * A map controller passed in by the manager, which is null if the manager's map was not set
     * when the annotation was built.
     */
    public MapApi mapController;

    public M model;

    public MapAnnotation(Context context, RequestManager mapView, AnalyticsTracker AnalyticsTracker,
                         MapApi mapController) {
        this.context = context;
        this.mapView = mapView;
        this.mapFactory = AnalyticsTracker;
        this.mapController = mapController;
    }

    public abstract void update(M model);

    public abstract void remove();

}
