package com.dallenia.maps.mapbox;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.utils.ColorUtils;
import lib.location.map.provider.LatLng2;
import lib.location.map.provider.SonarOptions;
import app.map.overlay.LatLngPoint;

public class MapboxSonarOptions implements SonarOptions {

    public LatLngPoint mapboxLatLng;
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
    public void position(LatLng2 position) {
        mapboxLatLng = ((LatLngPoint) position);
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
        return Feature.fromGeometry(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
    }

    public Layer buildLayer(String sourceId) {
        Layer layer = new CircleLayer(id, sourceId);
        layer.setProperties(
                PropertyFactory.visibility("visible"),
                new PaintPropertyValue<>("circle-radius", (float) 0),
                new PaintPropertyValue<>("circle-color", ColorUtils.colorToRgbaString(fillColor))
        );

        return layer;
    }

}
