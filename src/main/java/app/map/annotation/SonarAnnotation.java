/*
 * Base class for an annotation drawn as a marker plus a pulsing sonar circle whose position is
 * animated. showSonar builds marker options from the current position, adds the marker layer or
 * updates its icon, and creates the sonar source and layer once. updateSonar starts or stops the
 * repeating pulse according to the tracker's checks. animatePosition and resumeAnimation move the
 * marker and sonar from animatedPosition to position. showSonar must run first, because the
 * position listener uses layer and sonar without null checks.
 */
package app.map.annotation;

import androidx.core.content.ContextCompat;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.location.Location;

import com.mapbox.mapboxsdk.style.sources.Source;
import com.dallenia.maps.mapbox.MapboxSonar;
import com.dallenia.maps.mapbox.MapboxSonarOptions;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.LocationData;

import app.family.ui.history.DeviceTracker;
import app.resources2.ColorResources;
import com.bumptech.glide.RequestManager;
import com.mapbox.mapboxsdk.maps.Style;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.LatLng2;
import lib.location.map.provider.MapShape;
import lib.location.map.provider.MarkerBitmap;
import lib.location.map.provider.MarkerOptions;
import lib.location.map.provider.SonarOptions;
import app.map.overlay.LatLngPoint;
import app.map.overlay.MapboxStyleManager;
import app.map.overlay.MapMarker;

public abstract class SonarAnnotation<T> extends MapAnnotation<T> {

    public SonarOptions sonarOptions;

    public MapboxSonar sonar;

    public MapShape layer;

    public MarkerBitmap markerBitmap;

    public MarkerOptions marker;

    public ValueAnimator sonarAnimator;

    public ValueAnimator positionAnimator;

    /**
     * The start point of the next position animation. cancelPositionAnimation stores the
     * interrupted value here, so the next run continues from where the marker stopped.
     */
    public LatLng2 animatedPosition;

    public DeviceTracker filter;

    /**
     * The sonar size before toRadius converts it for screen density.
     */
    public int radius;

    /**
     * The length of each position animation in milliseconds.
     */
    public int duration;

    public SonarAnnotation(Context context, RequestManager mapView, AnalyticsTracker AnalyticsTracker,
                           MapApi mapController, final DeviceTracker filter, int radius, int duration) {
        super(context, mapView, AnalyticsTracker, mapController);

        this.markerBitmap = AnalyticsTracker.newMarkerBitmap(context);

        this.filter = filter;
        this.radius = radius;
        this.duration = duration;
    }

    /**
     * The position animation is cancelled before the layer is removed, so no further frame adds
     * points to a removed layer.
     */
    @Override
    public void remove() {
        // Stop position animation if necessary
        cancelPositionAnimation();

        // Remove Layer
        if (layer != null) {
            layer.remove();
        }

        // Remove Sonar layer if necessary
        if (sonar != null) {
            sonar.remove();

            // Stop animation if necessary
            stopSonarAnimation();
        }
    }

    /**
     * The pulse animator is built only once and only after showSonar has created the sonar. It
     * takes the radius from 0 up to the sonar radius and back to 0, and the alpha from 1 to 0 and
     * holding at 0, over 1800 ms, restarting forever. At 900 ms the radius peaks and the alpha
     * reaches 0, so the second half is invisible.
     */
    public void updateSonar(Device device) {
        if (isSonarAllowed(device)) {
            // Create the sonar animator once
            if ((sonar != null) && (sonarAnimator == null)) {
                sonarAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat(
                        "SONAR_ANIMATOR_PROPERTY_RADIUS", 0, sonar.getRadius(), 0),
                        PropertyValuesHolder.ofFloat("SONAR_ANIMATOR_PROPERTY_ALPHA", 1f, 0, 0));
                sonarAnimator.setDuration(1800);
                sonarAnimator.setRepeatCount(ValueAnimator.INFINITE);
                sonarAnimator.setRepeatMode(ValueAnimator.RESTART);
                sonarAnimator.addUpdateListener(animator -> sonar.animate(
                        (Float) animator.getAnimatedValue("SONAR_ANIMATOR_PROPERTY_RADIUS"),
                        (Float) animator.getAnimatedValue("SONAR_ANIMATOR_PROPERTY_ALPHA")));
            }

            // Checking isStarted and isRunning keeps repeated calls from restarting a pulse that
            // is already going.
            if ((sonar != null) && (sonarAnimator != null) && !sonarAnimator.isStarted() && !sonarAnimator.isRunning()) {
                u.a.a.d.c("startSonarAnimation");
                sonarAnimator.start();
            }
        } else {
            // Stop animation if necessary
            stopSonarAnimation();
        }
    }

    /**
     * A new position animator is built first, but it starts only when a marker layer exists and
     * the animator is not already started.
     */
    public void resumeAnimation() {
        animatePosition();
        if (layer != null) {
            if ((positionAnimator != null) && !positionAnimator.isStarted() && !positionAnimator.isRunning()) {
                positionAnimator.start();
            }
        }
    }

    /**
     * end jumps to the final keyframe values, which are radius 0 and alpha 0, so the sonar is left
     * invisible rather than frozen mid-pulse.
     */
    public final void stopSonarAnimation() {
        if ((sonarAnimator != null) && (sonarAnimator.isStarted() || sonarAnimator.isRunning())) {
            u.a.a.d.c("stopSonarAnimation");
            sonarAnimator.end();
        }
    }

    /**
     * Nothing is built when either endpoint is null, and the previous positionAnimator reference
     * is kept.
     */
    public void animatePosition() {
        if ((animatedPosition != null) && (position != null)) {
            positionAnimator = ObjectAnimator.ofObject(positionEvaluator, animatedPosition, position);
            positionAnimator.setDuration(duration);
            positionAnimator.addUpdateListener(animator -> {
                // Update position
                LatLng2 position = (LatLng2) animator.getAnimatedValue();
                layer.addPoint(position);
                sonar.update(position);
            });
        }
    }

    /**
     * The id names the marker and forms the sonar id after the SONAR_ID_ prefix. Later calls
     * rebuild sonarOptions but leave an existing sonar as it is.
     */
    public void showSonar(String id) {

        // Create marker options
        setMarkerIcon(markerBitmap, id);

        // Create marker layer
        if (layer == null) {
            layer = ((MapboxStyleManager) mapController).addSource(marker);
        } else {
            layer.setIcon(markerBitmap);
        }

        // Create sonar options
        sonarOptions = mapFactory.newSonarOptions();
        sonarOptions.position(position);
        sonarOptions.radius(toRadius(radius));
        sonarOptions.fillColor(ContextCompat.getColor(context, ColorResources.sonar_fill));
        sonarOptions.id("SONAR_ID_" + id);

        // Create sonar
        if (sonar == null) {
            MapboxStyleManager controller = (MapboxStyleManager) mapController;
            MapboxSonarOptions options = (MapboxSonarOptions) sonarOptions;
            String sonarId = options.getId();
            Style style = controller.mapView.getStyle();
            // With no loaded style, no source or layer is added, but the options are still
            // registered and the sonar object is still created.
            if (style != null) {
                // Add the sonar source and layer to the current map style
                Source source = options.buildSource(sonarId);
                style.addSource(source);
                controller.addElevationLayer(style, options.buildLayer(source.getId()), options.getElevation());
            }
            // Registered in the controller's shared options map under its id, and MapboxSonar is
            // given that same map.
            controller.sonarOptions.put(sonarId, options);
            sonar = new MapboxSonar(sonarId, options.getRadius(), controller.sonarOptions, controller.mapView);
        }
    }

    /**
     * Returns null when the device data is not LocationData or holds no location. The device
     * itself must be non-null.
     */
    public Location getLocation(Device device) {
        Location location = null;
        if (device.getData() instanceof LocationData) {
            LocationData data2 = (LocationData) device.getData();
            if (data2.getLocation() != null) {
                location = data2.getLocation();
            }
        }
        return location;
    }

    /**
     * Saving the current animated value before cancel lets the next animatePosition begin at the
     * point reached.
     */
    public void cancelPositionAnimation() {
        if ((positionAnimator != null) && positionAnimator.isStarted()) {
            animatedPosition = (LatLng2) positionAnimator.getAnimatedValue();
            positionAnimator.cancel();
        }
    }

    /**
     * Builds new marker options each call, so the marker takes the current position at the time of
     * the call.
     */
    public void setMarkerIcon(MarkerBitmap icon, String id) {
        marker = mapFactory.newMarkerOptions();
        ((MapMarker) marker).location = (LatLngPoint) position;
        ((MapMarker) marker).setIconSource(icon);
        ((MapMarker) marker).setName(id);
    }

    /**
     * For example, 300 at densityDpi 480 gives 300 / 3 = 100, then 100 × 2.5 / 2 = 125.
     */
    private float toRadius(int radiusInMeters) {
        // Adjust sonar radius for context density
        float radius = radiusInMeters / (context.getResources().getDisplayMetrics().densityDpi / 160f);
        return (radius * 2.5f) / 2f;
    }

    /**
     * The pulse runs only when all three tracker checks pass for the device, and the filter must
     * be non-null.
     */
    public boolean isSonarAllowed(Device device) {
        return filter.canPoll(device) && filter.hasLocationObservers(device)
                && filter.isLocationStale(device);
    }

}
