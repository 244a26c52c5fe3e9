package com.dallenia.maps.mapbox;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import i.k.a.b.d.r.g_2;
import i.m.d.y.b.b;
import com.app.maps.api.MapLatLng;
import com.app.maps.api.SonarOptions;
import com.app.maps.impl.MapboxLatLng;

public class MapboxSonarOptions implements SonarOptions {

    public MapboxLatLng mapboxLatLng;
    public String id;
    public float radius;
    public int fillColor;
    public int elevation;

    @Override
    public void id(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public void position(MapLatLng position) {
        mapboxLatLng = ((MapboxLatLng) position);
    }

    @Override
    public void radius(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public void fillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void elevation(int elevation) {
        this.elevation = elevation;
    }

    public int getElevation() {
        return elevation;
    }

    public Source buildSource(String id) {
        return new GeoJsonSource(id, buildPositionFeature());
    }

    public Feature buildPositionFeature() {
        LatLng latLng = this.mapboxLatLng.latLng;
        return Feature.fromGeometry(Point.fromLngLat(latLng.longitude, latLng.latitude));
    }

    public Layer buildLayer(String sourceId) {
        Layer layer = new CircleLayer(id, sourceId);
        layer.a(
                g_2.n("visible"),
                new b<>("circle-radius", (float) 0),
                new b<>("circle-color", g_2.a(fillColor))
        );

        return layer;
    }

}
