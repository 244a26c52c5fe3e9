/*
 * Shows one device as a map marker whose icon is a static marker image fetched with Glide, with a
 * sonar effect from SonarAnnotation. update() reloads everything when the model, layer or sonar is
 * missing. Otherwise it animates the marker to the device's new location if its coordinates or
 * accuracy changed. A reload is asynchronous: the Glide target stores the bitmap in markerBitmap
 * and only then shows and updates the sonar. setDevice() copies the device's location into
 * position and lastLocation before each reload or animation.
 */
package app.map.annotation;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.animation.DecelerateInterpolator;

import app.family.repository.AppConfiguration;
import app.family.ui.history.DeviceTracker;

import com.dallenia.safepath.family.core.data.model.Device;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.LatLng2;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.MapStyle;
import lib.location.map.provider.MarkerBitmap;
import app.map.overlay.MapboxStyleManager;
import app.map.overlay.ImageHolder;
import app.map.overlay.MapMarker;

import java.util.Objects;

public class DeviceAnnotation extends SonarAnnotation {

    /**
     * Static and shared by every instance; DecelerateInterpolator keeps no per-animation state.
     */
    public static final TimeInterpolator interpolator = new DecelerateInterpolator();

    public MapStyle mapType;
    public AppConfiguration mapSource;
    public int markerCircleSize;
    /**
     * One target is reused for every reload; when Glide clears the load, onLoadCleared removes the
     * marker.
     */
    public CustomTarget<Bitmap> bitmapTarget;

    /**
     * Kept so update() can compare the stored accuracy with the new fix, since position holds only
     * coordinates.
     */
    public Location lastLocation;

    public DeviceAnnotation(Context context, RequestManager imageLoader, AnalyticsTracker mapFactory,
                            MapApi mapController, DeviceTracker deviceTracker,
                            int markerSize, int markerIndex, AppConfiguration mapSource) {
        super(context, imageLoader, mapFactory, mapController, deviceTracker, markerSize, markerIndex);

        this.mapSource = mapSource;
        markerCircleSize = markerSize;

        this.bitmapTarget = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The model is read when the bitmap arrives, so it is the device set by the
                // setDevice() call that preceded the load.
                String id = ((Device) model).getUdid();
                ((ImageHolder) markerBitmap).image = bitmap;
                showSonar(id);
                updateSonar((Device) model);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                remove();
            }
        };

        // Captured here and refreshed in setDevice(); it picks which of the two marker URLs
        // update() loads.
        this.mapType = ((MapboxStyleManager) mapController).style;
    }

    @Override
    public void update(Object model) {
        Device device = ((Device) model);
        // A style change alone does not force a reload here, because needsReload() looks only at
        // model, layer and sonar.
        if (needsReload()) {
            cancelPositionAnimation();
            setDevice(device);
            // The old marker is removed before the new load starts, and the replacement appears
            // only once onResourceReady runs.
            remove();
            String url = mapType == MapStyle.STREETS ? mapSource.getStaticMapMarkerUrl2() : mapSource.getStaticMapAlternativeMarkerUrl2();
            // Glide scales the image to a markerCircleSize square, for example 48 by 48 px for a
            // 48 px dimension.
            mapView.asBitmap().load(url).apply(RequestOptions.overrideOf(markerCircleSize, markerCircleSize)).into(bitmapTarget);
        } else {
            Location location = getLocation(device);
            if (location != null) {
                LatLng2 targetPosition = mapFactory.newLatLng(location.getLatitude(), location.getLongitude());
                // Either change counts: the same point with accuracy 10 and then 25 is still
                // treated as a new position.
                boolean positionDiffer = !(Objects.equals(position, targetPosition) && lastLocation.getAccuracy() == location.getAccuracy());
                if (positionDiffer) {
                    // stop old animation
                    cancelPositionAnimation();
                    // set new position
                    setDevice(device);
                    // start new animation
                    resumeAnimation();
                }
            }
            updateSonar(device);
        }

        // A fresh copy of the target, so later animations start from where this update left the
        // marker.
        animatedPosition = mapFactory.newLatLng(position.getLatitude(), position.getLongitude());
    }

    @Override
    public void animatePosition() {
        super.animatePosition();
        positionAnimator.setInterpolator(interpolator);
    }

    public void setDevice(Device device) {
        this.mapType = ((MapboxStyleManager) mapController).style;
        // The model is replaced even without a location; position and lastLocation then keep their
        // previous values.
        this.model = device;
        Location location = getLocation(device);
        if (location != null) {
            position = mapFactory.newLatLng(location.getLatitude(), location.getLongitude());
            lastLocation = location;
        }
    }

    public boolean needsReload() {
        return this.model == null || layer == null || sonar == null;
    }

    @Override
    public void setMarkerIcon(MarkerBitmap bitmap, String id) {
        super.setMarkerIcon(bitmap, id);
        ((MapMarker) marker).priority = 2;
    }

}
