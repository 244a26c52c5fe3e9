package com.dallenia.maps.mapbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;
import app.map.overlay.BoundsBuilder;
import app.map.overlay.CircleOverlay;
import app.map.overlay.ImageHolder;
import app.map.overlay.LatLngPoint;
import app.map.overlay.MapMarker;
import app.map.overlay.StaticMapUrlBuilder;
import app.map.overlay.StyleFragmentLoader;
import lib.location.map.provider.BaseMapProvider;
import lib.location.map.provider.LatLng2;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.MapStyle;
import lib.location.map.provider.SonarOptions;

import java.util.ArrayList;
import java.util.List;

public class MapProvider extends BaseMapProvider {
    public String styleUserName;
    public String accessToken;
    public Context context;

    public MapProvider(Context context, SharedPreferences defaultStyleManager) {
        super(defaultStyleManager);

        this.context = context;
        accessToken = context.getResources().getString(R.string.map_provider_key);
        styleUserName = context.getString(R.string.mapbox_style_username);
        Mapbox.getInstance(context, accessToken);
    }

    private String getStyleId() {
        return getDefaultStyle() == MapStyle.STREETS ? context.getString(R.string.mapbox_style_id) : context.getString(R.string.mapbox_style_hybrid_id);
    }

    @Override
    public float getNormalizedZoom(float zoom) {
        return zoom - 1.0f;
    }

    @Override
    public void loadMapFragment(MapApi.MapReadyListener listener, Fragment fragment) {
        new StyleFragmentLoader(listener,
                                 fragment,
                                 styleUserName,
                                 getStyleId(),
                                 defaultStyleManager);
    }

    @Override
    public Fragment newSupportMapFragment() {
        return newSupportMapFragment(true, false);
    }

    @Override
    public Fragment newSupportMapFragment(boolean isTouchEnabled, boolean isRotateEnabled) {
        Fragment mapFragment = new SupportMapFragment();

        MapboxMapOptions mapboxMapOptions = new MapboxMapOptions();
        mapboxMapOptions.foregroundLoadColor(0);

        mapboxMapOptions.attributionEnabled(false);
        mapboxMapOptions.rotateGesturesEnabled(isRotateEnabled);
        mapboxMapOptions.scrollGesturesEnabled(isTouchEnabled);
        mapboxMapOptions.compassEnabled(false);
        mapboxMapOptions.zoomGesturesEnabled(isTouchEnabled);
        mapboxMapOptions.logoEnabled(false);
        mapboxMapOptions.camera(new CameraPosition.Builder().build());
        mapboxMapOptions.tiltGesturesEnabled(isTouchEnabled);

        mapboxMapOptions.maxZoomPreference(20);

        //pass on to the map fragment
        Bundle fragmentArguments = new Bundle();
        fragmentArguments.putParcelable("MapboxMapOptions", mapboxMapOptions);
        mapFragment.setArguments(fragmentArguments);

        return mapFragment;
    }

    @Override
    public StaticMapUrlBuilder newStaticMapUrlBuilder() {
        return new StaticMapUrlBuilder(context, accessToken, getStyleId());
    }

    @Override
    public ImageHolder newMarkerBitmap(Context context) {
        return new ImageHolder(context);
    }

    @Override
    public BoundsBuilder newLatLngBoundsBuilder() {
        return new BoundsBuilder();
    }

    @Override
    public SonarOptions newSonarOptions() {
        return new MapboxSonarOptions();
    }

    @Override
    public MapMarker newMarkerOptions() {
        return new MapMarker(context);
    }

    @Override
    public MapboxPolylineOptions newPolylineOptions() {
        return new MapboxPolylineOptions(context);
    }

    @Override
    public CircleOverlay newCircleOptions() {
        return new CircleOverlay(context);
    }

    @Override
    public LatLngPoint newLatLng(double latitude, double longitude) {
        return new LatLngPoint(new LatLng(latitude, longitude));
    }

    @Override
    public List<LatLng2> decodePath(String path) {
        List<LatLng2> points = new ArrayList<>();

        List<Point> decodedPoints = PolylineUtils.decode(path, 5);
        for (Point point : decodedPoints) {
            points.add(newLatLng(point.latitude(), point.longitude()));
        }

        return points;
    }

    @Override
    public String encodePath(List<LatLng2> points) {
        List<Point> newPoints = new ArrayList<>();
        for (LatLng2 point : points) {
            newPoints.add(Point.fromLngLat(point.getLongitude(), point.getLatitude()));
        }

        return PolylineUtils.encode(newPoints, 5);
    }
}
