/*
 * Creates and caches one DeviceAnnotation per device, keyed by the device's udid, for the
 * annotation manager to place on the map. getItem passes list entries through as devices.
 * createAnnotation reuses the cached annotation when one exists, so repeated updates for a device
 * reach the same marker.
 */
package app.map.annotation;


import android.content.Context;

import app.resources2.DimenResources;
import app.family.repository.AppConfiguration;
import app.family.ui.history.DeviceTracker;
import app.location.LocationHelper;

import com.dallenia.safepath.family.core.data.model.Device;

import com.bumptech.glide.RequestManager;
import lib.location.map.provider.AnalyticsTracker;

import java.util.List;

public class DeviceAnnotationFactory extends AnnotationManager {

    /**
     * Marker diameter in pixels from the location_marker_size dimension, shared by every
     * annotation this factory builds.
     */
    public int markerSize;
    public int markerIndex;
    public DeviceTracker mapRadius;
    /**
     * The last annotation returned by createAnnotation, or null after a null device.
     */
    public DeviceAnnotation deviceAnnotation;

    public DeviceAnnotationFactory(Context context, RequestManager imageLoader, AnalyticsTracker mapFactory,
                                   AppConfiguration mapSource, LocationHelper locationHelper,
                                   DeviceTracker deviceTracker) {
        super(context, imageLoader, mapFactory, mapSource, locationHelper);
        markerSize = context.getResources().getDimensionPixelSize(DimenResources.location_marker_size);
        markerIndex = 0;
        mapRadius = deviceTracker;
    }

    @Override
    public Object getItem(int position, int index, List items) {
        return (Device) items.get(position);
    }

    @Override
    public MapAnnotation createAnnotation(Object item) {
        Device device = (Device) item;
        u.a.a.d.a("buildAnnotation: %s", device);
        DeviceAnnotation annotation = null;
        if (device != null) {
            annotation = (DeviceAnnotation) annotations.get(device.getUdid());
            if (annotation == null) {
                annotation = new DeviceAnnotation(context, mapView, mapFactory, map,
                      mapRadius, markerSize, markerIndex, this.device);

                // If another entry appeared under the udid between get and putIfAbsent, replace
                // overwrites it so the cache holds the annotation returned here.
                if (annotations.putIfAbsent(device.getUdid(), annotation) != null) {
                    annotations.replace(device.getUdid(), annotation);
                }
                u.a.a.d.c("device annotation added to map: %s", device.getName());
            }
        }
        deviceAnnotation = annotation;
        return deviceAnnotation;
    }

    /**
     * Delegates to the manager's animateTo with the given zoom and duration.
     */
    public void updateAccuracy(MapAnnotation annotation, float zoom, int duration) {
        animateTo(annotation, zoom, duration);
    }
}
