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
import i.e.a.t.g_2;
import i.e.a.t.j.c;
import i.e.a.t.k.d;
import maps.core.AnalyticsTracker;
import maps.core.LatLng;
import maps.core.MapController;
import maps.core.MapStyle;
import maps.core.Marker;
import maps.core.MarkerAnchor;
import maps.core.MarkerBitmap;
import maps.impl.MapboxLatLng;
import maps.impl.MapboxMapController;
import maps.impl.MapboxMarkerBitmap;
import maps.impl.MapboxMarkerOptions;

import java.util.Objects;

public class LocationMarkerAnnotation extends MapAnnotation {

    public static final TimeInterpolator animationInterpolator = new DecelerateInterpolator();
    public Marker marker;
    public String lightName;
    public String darkName;
    public int markerSize;
    public int markerOffset;
    public MarkerAnchor anchor;
    public MarkerBitmap markerBitmap;
    public MapStyle mapType;
    public int animationDuration;
    public LatLng currentPosition;
    public ValueAnimator animator;
    public c<Bitmap> bitmapTarget;
    public ValueAnimator.AnimatorUpdateListener animatorListener = animation -> {
        LatLng position = (LatLng) animation.getAnimatedValue();
        marker.setPosition(position);
    };

    public LocationMarkerAnnotation(Context context, k_2 imageLoader, AnalyticsTracker mapFactory,
                                    MapController mapController, String lightName, String darkName,
                                    MarkerAnchor anchor, int markerSize, int markerOffset, int animationDuration) {
        super(context, imageLoader, mapFactory, mapController);

        markerBitmap = mapFactory.newMarkerBitmap(context);
        this.lightName = lightName;
        this.darkName = darkName;
        this.anchor = anchor;
        this.markerSize = markerSize;
        this.markerOffset = markerOffset;

        this.bitmapTarget = new c<Bitmap>() {
            @Override
            public void a(Bitmap bitmap, d<? super Bitmap> transition) {
                ((MapboxMarkerBitmap) markerBitmap).bitmap = bitmap;
                String id = DeviceUtils.randomUuid();
                LocationMarkerAnnotation annotation = LocationMarkerAnnotation.this;
                MapController controller = annotation.mapController;
                MarkerBitmap icon = annotation.markerBitmap;
                MapboxMarkerOptions options = (MapboxMarkerOptions) annotation.mapFactory.newMarkerOptions();
                options.setId(id);
                options.position = (MapboxLatLng) annotation.position;
                options.setIcon(icon);
                options.anchor = annotation.anchor;
                options.zIndex = annotation.markerOffset;
                options.draggable = false;
                annotation.marker = ((MapboxMapController) controller).addMarker(options);
            }

            @Override
            public void c(Drawable placeholder) {
                remove();
            }
        };

        mapType = ((MapboxMapController) this.mapController).mapStyle;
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
            String url = mapType == MapStyle.STREETS ? lightName : darkName;
            imageLoader.e().a(url).a_6(g_2.c(markerSize, markerSize)).a(bitmapTarget);
        } else {
            LatLng targetPosition = mapFactory.newLatLng(location.getLatitude(), location.getLongitude());
            boolean positionDiffer = !(Objects.equals(position, targetPosition) && ((Location) this.model).getAccuracy() == location.getAccuracy());
            if (positionDiffer) {
                cancelAnimation();

                updateLocation(location);

                animator = ObjectAnimator.ofObject(positionEvaluator, currentPosition, position)
                        .setDuration(animationDuration);
                animator.setInterpolator(animationInterpolator);
                animator.addUpdateListener(animatorListener);
                animator.start();
            }
        }
        currentPosition = mapFactory.newLatLng(position.getLatitude(), position.getLongitude());
    }

    public final void cancelAnimation() {
        if (animator != null && animator.isStarted()) {
            currentPosition = (LatLng) animator.getAnimatedValue();
            animator.cancel();
        }
    }

    public boolean needsRecreate() {
        return this.model == null || marker == null || mapType != ((MapboxMapController) mapController).mapStyle;
    }

    public void updateLocation(Location location) {
        this.mapType = ((MapboxMapController) mapController).mapStyle;
        this.model = location;
        this.position = mapFactory.newLatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void remove() {
        if (marker != null) {
            marker.remove();
        }
    }
}
