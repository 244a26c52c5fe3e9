package com.dallenia.maps.mapbox;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import lib.location.map.provider.Removable;

import java.util.HashMap;

public class MapboxPolyline implements Removable {

    public MapboxMap mapboxMap;
    public HashMap<String, MapboxPolylineOptions> polylineOptionsMap;
    public String id;

    public MapboxPolyline(String id,
                          HashMap<String, MapboxPolylineOptions> polylineOptionsMap,
                          MapboxMap map) {
        this.id = id;
        this.polylineOptionsMap = polylineOptionsMap;
        this.mapboxMap = map;
    }

    @Override
    public void remove() {
        polylineOptionsMap.remove(id);

        Style style = mapboxMap.getStyle();
        if (style != null) {
            style.removeLayer(id);
            style.removeSource(id);
        }
    }
}
