/*
 * Stand-in for the Mapbox Maps SDK's Style (see com.mapbox.mapboxsdk.Mapbox): the style URI with
 * the sources, layers (in drawing order) and images added to it.
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {
    private final String uri;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private boolean fullyLoaded = true;

    private Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    void clear() {
        fullyLoaded = false;
        sources.clear();
        layers.clear();
        images.clear();
    }

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public Collection<Source> getSources() {
        return new ArrayList<>(sources.values());
    }

    public boolean removeSource(String id) {
        return sources.remove(id) != null;
    }

    public Layer getLayer(String id) {
        for (Layer layer : layers) {
            if (layer.getId().equals(id)) {
                return layer;
            }
        }
        return null;
    }

    public void addLayer(Layer layer) {
        insert(layer, layers.size());
    }

    public void addLayerAbove(Layer layer, String above) {
        Layer anchor = getLayer(above);
        insert(layer, anchor != null ? layers.indexOf(anchor) + 1 : layers.size());
    }

    public void addLayerBelow(Layer layer, String below) {
        Layer anchor = getLayer(below);
        insert(layer, anchor != null ? layers.indexOf(anchor) : layers.size());
    }

    private void insert(Layer layer, int index) {
        if (getLayer(layer.getId()) != null) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
        layers.add(index, layer);
    }

    public boolean removeLayer(String id) {
        Layer layer = getLayer(id);
        return layer != null && layers.remove(layer);
    }

    public void addImage(String name, Bitmap image, boolean sdf) {
        images.put(name, image);
    }

    public void removeImage(String name) {
        images.remove(name);
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {
        private String styleUri;

        public Builder fromUri(String uri) {
            styleUri = uri;
            return this;
        }

        public String getUri() {
            return styleUri;
        }

        Style build() {
            return new Style(styleUri);
        }
    }
}
