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

import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import com.mapbox.mapboxsdk.utils.ColorUtils;
import lib.location.map.provider.LatLng2;
import lib.location.map.provider.PolylineOptions;
import app.map.overlay.LatLngPoint;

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
    public void points(List<LatLng2> points) {
        for (LatLng2 point : points) {
            latLngs.add(((LatLngPoint) point).latLng);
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
            points.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
        }

        return new GeoJsonSource(id,
                                 (Feature.fromGeometry(
                                         LineString.fromLngLats(points))));
    }

    public Layer buildLayer(String sourceId) {
        Layer layer = new LineLayer(id, sourceId);
        layer.setProperties(
            new PaintPropertyValue<>("line-width", width / context.getResources().getDisplayMetrics().density),
            new LayoutPropertyValue<>("line-cap", "round"),
            new LayoutPropertyValue<>("line-join", "round"),
            new PaintPropertyValue<>("line-color", ColorUtils.colorToRgbaString(color))
        );

        return layer;
    }
}
