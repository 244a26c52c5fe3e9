/*
 * Stand-in for the Mapbox Maps SDK's LineLayer (see com.mapbox.mapboxsdk.Mapbox).
 */
package com.mapbox.mapboxsdk.style.layers;

public class LineLayer extends Layer {
    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }
}
