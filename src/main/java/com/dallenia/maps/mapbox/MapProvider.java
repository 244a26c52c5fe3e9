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

import i.m.d.u.a0;
import i.m.d.u.j0;
import com.app.maps.api.BaseMapProvider;
import com.app.maps.api.MapFragmentLoader;
import com.app.maps.api.MapLatLng;
import com.app.maps.api.MapStyle;
import com.app.maps.api.SonarOptions;
import com.app.maps.impl.CircleOptions;
import com.app.maps.impl.MapboxFragmentLoader;
import com.app.maps.impl.MapboxLatLng;
import com.app.maps.impl.LatLngBoundsBuilder;
import com.app.maps.impl.MarkerBitmap;
import com.app.maps.impl.MarkerOptions;
import com.app.maps.impl.StaticMapUrlBuilder;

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
    public void loadMapFragment(MapFragmentLoader.Listener listener, Fragment fragment) {
        new MapboxFragmentLoader(listener,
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
        Fragment mapFragment = new j0();

        a0 mapboxMapOptions = new a0();
        mapboxMapOptions.I = 0;

        mapboxMapOptions.c = false;
        mapboxMapOptions.G = isRotateEnabled;
        mapboxMapOptions.x = isTouchEnabled;
        mapboxMapOptions.s = false;
        mapboxMapOptions.t = isTouchEnabled;
        mapboxMapOptions.v = false;
        mapboxMapOptions.a_5 = new CameraPosition(null, -1, -1, -1, null);
        mapboxMapOptions.w = isTouchEnabled;

        mapboxMapOptions.p = 20;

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
    public MarkerBitmap newMarkerBitmap(Context context) {
        return new MarkerBitmap(context);
    }

    @Override
    public LatLngBoundsBuilder newLatLngBoundsBuilder() {
        return new LatLngBoundsBuilder();
    }

    @Override
    public SonarOptions newSonarOptions() {
        return new MapboxSonarOptions();
    }

    @Override
    public MarkerOptions newMarkerOptions() {
        return new MarkerOptions(context);
    }

    @Override
    public MapboxPolylineOptions newPolylineOptions() {
        return new MapboxPolylineOptions(context);
    }

    @Override
    public CircleOptions newCircleOptions() {
        return new CircleOptions(context);
    }

    @Override
    public MapboxLatLng newLatLng(double latitude, double longitude) {
        return new MapboxLatLng(new LatLng(latitude, longitude));
    }

    @Override
    public List<MapLatLng> decodePath(String path) {
        List<MapLatLng> points = new ArrayList<>();

        List<Point> decodedPoints = PolylineUtils.decode(path, 5);
        for (Point point : decodedPoints) {
            points.add(newLatLng(point.latitude(), point.longitude()));
        }

        return points;
    }

    @Override
    public String encodePath(List<MapLatLng> points) {
        List<Point> newPoints = new ArrayList<>();
        for (MapLatLng point : points) {
            newPoints.add(Point.fromLngLat(point.getLongitude(), point.getLatitude()));
        }

        return PolylineUtils.encode(newPoints, 5);
    }
}
