package com.dallenia.maps.mapbox;

import android.content.Context;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import i.k.a.b.d.r.g_2;
import i.m.d.y.b.a;
import i.m.d.y.b.b;
import com.app.maps.api.MapLatLng;
import com.app.maps.api.PolylineOptions;
import com.app.maps.impl.MapboxLatLng;

import java.util.ArrayList;
import java.util.List;

public class MapboxPolylineOptions implements PolylineOptions {
    public Context context;
    public List<LatLng> latLngs;

    public String id;
    public int color;
    public float width;
    public int elevation;

    public MapboxPolylineOptions(Context context) {
        this.context = context;
        latLngs = new ArrayList<>();
        elevation = 1;
    }

    @Override
    public void id(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public void color(int color) {
        this.color = color;
    }

    @Override
    public void width(float width) {
        this.width = width;
    }

    @Override
    public void points(List<MapLatLng> points) {
        for (MapLatLng point : points) {
            latLngs.add(((MapboxLatLng) point).latLng);
        }
    }

    @Override
    public void elevation(int elevation) {
        this.elevation = elevation;
    }

    public int getElevation() {
        return elevation;
    }

    public Source buildSource() {
        List<Point> points = new ArrayList<>();
        for (LatLng latLng : latLngs) {
            points.add(Point.fromLngLat(latLng.longitude, latLng.latitude));
        }

        return new GeoJsonSource(id,
                                 (Feature.fromGeometry(
                                         LineString.fromLngLats(points))));
    }

    public Layer buildLayer(String sourceId) {
        Layer layer = new LineLayer(id, sourceId);
        layer.a(
            new b<>("line-width", g_2.a(context, width)),
            new a<>("line-cap", "round"),
            new a<>("line-join", "round"),
            new b<>("line-color", g_2.a(color))
        );

        return layer;
    }
}
