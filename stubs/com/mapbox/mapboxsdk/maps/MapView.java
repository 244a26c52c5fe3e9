/*
 * Stand-in for the Mapbox Maps SDK's MapView (see com.mapbox.mapboxsdk.Mapbox). The served view
 * draws through a native renderer that can't load here, so this one shows a plain placeholder:
 * the load colour with a dot for each point of the style's GeoJSON sources. A tap goes to the
 * map's click listeners and a drag moves the camera.
 */
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

public class MapView extends View {
    private final MapboxMap mapboxMap;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public MapView(Context context, MapboxMapOptions options) {
        super(context);
        mapboxMap = new MapboxMap(this);
        markerPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        if (options == null) {
            options = new MapboxMapOptions();
        }
        setBackgroundColor(options.foregroundLoadColor == 0 ? Color.rgb(0xE0, 0xE0, 0xE0) : options.foregroundLoadColor);
        mapboxMap.setMaxZoomPreference(options.maxZoom);
        if (options.cameraPosition != null && options.cameraPosition.target != null) {
            CameraPosition camera = options.cameraPosition;
            mapboxMap.moveCamera(map -> camera);
        }
        UiSettings uiSettings = mapboxMap.getUiSettings();
        uiSettings.setCompassEnabled(options.compassEnabled);
        uiSettings.setRotateGesturesEnabled(options.rotateGesturesEnabled);
        uiSettings.setScrollGesturesEnabled(options.scrollGesturesEnabled);
        uiSettings.setZoomGesturesEnabled(options.zoomGesturesEnabled);
        uiSettings.setTiltGesturesEnabled(options.tiltGesturesEnabled);
    }

    MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Style style = mapboxMap.getStyle();
        if (style == null) {
            return;
        }
        for (Source source : style.getSources()) {
            if (source instanceof GeoJsonSource) {
                for (Feature feature : ((GeoJsonSource) source).getFeatures()) {
                    if (feature.geometry() instanceof Point) {
                        Point point = (Point) feature.geometry();
                        PointF screen = mapboxMap.getProjection().toScreenLocation(new LatLng(point.latitude(), point.longitude()));
                        canvas.drawCircle(screen.x, screen.y, 12f, markerPaint);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (Math.hypot(dx, dy) < 10) {
                mapboxMap.onTap(new PointF(event.getX(), event.getY()));
                performClick();
            } else if (mapboxMap.getUiSettings().isScrollGesturesEnabled()) {
                mapboxMap.onDrag(dx, dy);
            }
            invalidate();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
