/*
 * Draws one location marker whose icon is loaded by Glide and whose position glides between fixes.
 * update() recreates the marker when there is no model, no marker or the map style changed,
 * loading the light or dark image and adding the marker only once the bitmap arrives. Otherwise a
 * change of coordinates or accuracy starts a ValueAnimator from currentPosition to the new
 * position, and each frame moves the marker through animatorListener. Together, cancelAnimation()
 * and currentPosition let a new fix start from wherever the previous animation had reached.
 */
package app.map.annotation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.animation.DecelerateInterpolator;

import app.util.DeviceUtils;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.LatLng2;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.MapStyle;
import lib.location.map.provider.MapShape;
import lib.location.map.provider.LabelAnchor;
import lib.location.map.provider.MarkerBitmap;
import app.map.overlay.LatLngPoint;
import app.map.overlay.MapboxStyleManager;
import app.map.overlay.ImageHolder;
import app.map.overlay.MapMarker;

import java.util.Objects;

public class LocationMarkerAnnotation extends MapAnnotation {

    public static final TimeInterpolator animationInterpolator = new DecelerateInterpolator();
    /**
     * Null until the first bitmap load finishes and again after Glide clears the load;
     * needsRecreate() treats null as needing a new marker.
     */
    public MapShape marker;
    public String lightName;
    public String darkName;
    public int markerSize;
    public int markerOffset;
    public LabelAnchor anchor;
    public MarkerBitmap markerBitmap;
    public MapStyle mapType;
    public int animationDuration;
    /**
     * Start point of the next animation: update() sets it to the target, and cancelAnimation()
     * overwrites it with the in-flight value.
     */
    public LatLng2 currentPosition;
    public ValueAnimator animator;
    public CustomTarget<Bitmap> bitmapTarget;
    /**
     * Each frame passes the interpolated point to marker.addPoint.
     */
    public ValueAnimator.AnimatorUpdateListener animatorListener = animation -> {
        LatLng2 position = (LatLng2) animation.getAnimatedValue();
        marker.addPoint(position);
    };

    public LocationMarkerAnnotation(Context context, RequestManager imageLoader, AnalyticsTracker mapFactory,
                                    MapApi mapController, String lightName, String darkName,
                                    LabelAnchor anchor, int markerSize, int markerOffset, int animationDuration) {
        super(context, imageLoader, mapFactory, mapController);

        markerBitmap = mapFactory.newMarkerBitmap(context);
        this.lightName = lightName;
        this.darkName = darkName;
        this.anchor = anchor;
        this.markerSize = markerSize;
        this.markerOffset = markerOffset;

        this.bitmapTarget = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                ((ImageHolder) markerBitmap).image = bitmap;
                // Each load gets a random name, so a recreated marker never reuses the previous
                // marker's id.
                String id = DeviceUtils.randomUuid();
                LocationMarkerAnnotation annotation = LocationMarkerAnnotation.this;
                MapApi controller = annotation.mapController;
                MarkerBitmap icon = annotation.markerBitmap;
                MapMarker options = (MapMarker) annotation.mapFactory.newMarkerOptions();
                options.setName(id);
                // The marker goes where position is when the bitmap arrives, which update() has
                // already set through updateLocation().
                options.location = (LatLngPoint) annotation.position;
                options.setIconSource(icon);
                options.anchor = annotation.anchor;
                // markerOffset serves as the marker's drawing priority.
                options.priority = annotation.markerOffset;
                annotation.marker = ((MapboxStyleManager) controller).addSource(options);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                cancelAnimation();
                remove();
                // Clearing marker makes the next update() take the recreate path.
                marker = null;
            }
        };

        mapType = ((MapboxStyleManager) this.mapController).style;
        this.animationDuration = animationDuration;
        this.animator = null;
    }

    @Override
    public void update(Object model) {
        Location location = (Location) model;
        if (needsRecreate()) {
            cancelAnimation();
            updateLocation(location);
            remove();
            // The light image is used for the streets style and the dark image for any other
            // style.
            String url = mapType == MapStyle.STREETS ? lightName : darkName;
            mapView.asBitmap().load(url).apply(RequestOptions.overrideOf(markerSize, markerSize)).into(bitmapTarget);
        } else {
            LatLng2 targetPosition = mapFactory.newLatLng(location.getLatitude(), location.getLongitude());
            // Either change starts an animation; identical coordinates and accuracy leave the
            // marker where it is.
            boolean positionDiffer = !(Objects.equals(position, targetPosition) && ((Location) this.model).getAccuracy() == location.getAccuracy());
            if (positionDiffer) {
                cancelAnimation();

                updateLocation(location);

                // Example: the marker moves from A to B and a new fix C arrives halfway;
                // cancelAnimation() stored the midpoint M in currentPosition, so this animates
                // from M to C.
                animator = ObjectAnimator.ofObject(positionEvaluator, currentPosition, position)
                        .setDuration(animationDuration);
                animator.setInterpolator(animationInterpolator);
                animator.addUpdateListener(animatorListener);
                animator.start();
            }
        }
        // Also set right after an animation starts, so it holds the target until a later
        // cancelAnimation() replaces it with the point actually reached.
        currentPosition = mapFactory.newLatLng(position.getLatitude(), position.getLongitude());
    }

    public final void cancelAnimation() {
        // The animated value is read only while the animator is started, so once an animation has
        // ended currentPosition stays at the target.
        if (animator != null && animator.isStarted()) {
            currentPosition = (LatLng2) animator.getAnimatedValue();
            animator.cancel();
        }
    }

    public boolean needsRecreate() {
        // Comparing against the controller's current style makes a style switch reload the
        // matching image.
        return this.model == null || marker == null || mapType != ((MapboxStyleManager) mapController).style;
    }

    public void updateLocation(Location location) {
        this.mapType = ((MapboxStyleManager) mapController).style;
        this.model = location;
        this.position = mapFactory.newLatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void remove() {
        // marker is not cleared here; the reference is replaced when the next bitmap arrives.
        if (marker != null) {
            marker.remove();
        }
    }
}
