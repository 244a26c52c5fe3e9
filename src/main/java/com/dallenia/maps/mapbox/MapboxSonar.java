package com.dallenia.maps.mapbox;

import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import i.m.d.u.i0;
import i.m.d.u.z;
import i.m.d.y.b.b;
import com.app.maps.api.MapLatLng;

import java.util.HashMap;

public class MapboxSonar {

    public z mapboxMap;
    public HashMap<String, MapboxSonarOptions> mapboxSonarOptionsHashMap;
    public String id;
    public float radius;

    public MapboxSonar(String id,
                       float radius,
                       HashMap<String, MapboxSonarOptions> mapboxSonarOptionsHashMap,
                       z map) {
        this.id = id;
        this.radius = radius;
        this.mapboxSonarOptionsHashMap = mapboxSonarOptionsHashMap;
        this.mapboxMap = map;
    }

    public float getRadius() {
        return this.radius;
    }

    public void remove() {
        mapboxSonarOptionsHashMap.remove(id);

        i0 style = mapboxMap.b();
        if (style != null) {
            style.c(id);
            style.d(id);
        }
    }

    public void animate(float radius, float opacity) {
        i0 style = mapboxMap.b();
        if (style != null) {
            Layer layer = (CircleLayer) style.a(id);
            if (layer != null) {
                 layer.a(
                         new b<>("circle-radius", radius),
                         new b<>("circle-opacity", opacity)
                );
            }
        }
    }

    public void update(MapLatLng latLng) {
        MapboxSonarOptions sonarOptions = mapboxSonarOptionsHashMap.get(id);
        if (sonarOptions != null) {
            sonarOptions.position(latLng);
            i0 style = mapboxMap.b();
            if (style != null) {
                GeoJsonSource geoJsonSource = (GeoJsonSource) style.b(id);
                if (geoJsonSource != null) {
                    geoJsonSource.a(sonarOptions.buildPositionFeature());
                }
            }
        }
    }
}
