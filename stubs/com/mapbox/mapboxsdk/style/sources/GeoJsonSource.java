/*
 * Stand-in for the Mapbox Maps SDK's GeoJsonSource (see com.mapbox.mapboxsdk.Mapbox): it keeps the
 * features it is given, a geometry being kept as one feature.
 */
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {
    private final List<Feature> features = new ArrayList<>();

    public GeoJsonSource(String id) {
        super(id);
    }

    public GeoJsonSource(String id, Feature feature) {
        super(id);
        setGeoJson(feature);
    }

    public void setGeoJson(Feature feature) {
        features.clear();
        if (feature != null) {
            features.add(feature);
        }
    }

    public void setGeoJson(Geometry geometry) {
        setGeoJson(geometry != null ? Feature.fromGeometry(geometry) : null);
    }

    public List<Feature> getFeatures() {
        return Collections.unmodifiableList(features);
    }
}
