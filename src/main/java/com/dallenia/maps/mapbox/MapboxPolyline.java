package com.dallenia.maps.mapbox;

import i.m.d.u.i0;
import i.m.d.u.z;
import com.app.maps.api.MapPolyline;

import java.util.HashMap;

public class MapboxPolyline implements MapPolyline {

    public z mapboxMap;
    public HashMap<String, MapboxPolylineOptions> polylineOptionsMap;
    public String id;

    public MapboxPolyline(String id,
                          HashMap<String, MapboxPolylineOptions> polylineOptionsMap,
                          z map) {
        this.id = id;
        this.polylineOptionsMap = polylineOptionsMap;
        this.mapboxMap = map;
    }

    @Override
    public void remove() {
        polylineOptionsMap.remove(id);

        i0 style = mapboxMap.b();
        if (style != null) {
            style.c(id);
            style.d(id);
        }
    }
}
