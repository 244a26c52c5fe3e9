package com.dallenia.maps.mapbox;

import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import lib.location.map.provider.LatLng2;

import java.util.HashMap;

public class MapboxSonar {

    public MapboxMap mapboxMap;
    public HashMap<String, MapboxSonarOptions> mapboxSonarOptionsHashMap;
    public String id;
    public float radius;

    public MapboxSonar(String id,
                       float radius,
                       HashMap<String, MapboxSonarOptions> mapboxSonarOptionsHashMap,
                       MapboxMap map) {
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

        Style style = mapboxMap.getStyle();
        if (style != null) {
            style.removeLayer(id);
            style.removeSource(id);
        }
    }

    public void animate(float radius, float opacity) {
        Style style = mapboxMap.getStyle();
        if (style != null) {
            Layer layer = (CircleLayer) style.getLayer(id);
            if (layer != null) {
                 layer.setProperties(
                         new PaintPropertyValue<>("circle-radius", radius),
                         new PaintPropertyValue<>("circle-opacity", opacity)
                );
            }
        }
    }

    public void update(LatLng2 latLng) {
        MapboxSonarOptions sonarOptions = mapboxSonarOptionsHashMap.get(id);
        if (sonarOptions != null) {
            sonarOptions.position(latLng);
            Style style = mapboxMap.getStyle();
            if (style != null) {
                GeoJsonSource geoJsonSource = (GeoJsonSource) style.getSource(id);
                if (geoJsonSource != null) {
                    geoJsonSource.setGeoJson(sonarOptions.buildPositionFeature());
                }
            }
        }
    }
}
