package app.map.annotation;

import android.animation.TypeEvaluator;
import android.content.Context;

import com.bumptech.glide.RequestManager;
import maps.api.AnalyticsTracker;
import maps.api.MapController;
import maps.api.MapLatLng;

public abstract class MapAnnotation<M> {

    public TypeEvaluator<MapLatLng> positionEvaluator = (fraction, startValue, endValue) ->
            this.mapFactory.newLatLng(startValue.getLatitude() + (
                            (endValue.getLatitude() - startValue.getLatitude()) * fraction),
                    startValue.getLongitude() + ((endValue.getLongitude() - startValue.getLongitude()) * fraction));

    public Context context;

    public MapLatLng position;

    public k_2 mapView;

    public AnalyticsTracker mapFactory;

    public MapController mapController;

    public M model;

    public MapAnnotation(Context context, k_2 mapView, AnalyticsTracker AnalyticsTracker,
                         MapController mapController) {
        this.context = context;
        this.mapView = mapView;
        this.mapFactory = AnalyticsTracker;
        this.mapController = mapController;
    }

    public abstract void update(M model);

    public abstract void remove();

}
