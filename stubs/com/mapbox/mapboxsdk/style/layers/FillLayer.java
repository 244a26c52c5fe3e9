/*
 * Stand-in for the Mapbox Maps SDK's FillLayer (see com.mapbox.mapboxsdk.Mapbox).
 */
package com.mapbox.mapboxsdk.style.layers;

public class FillLayer extends Layer {
    public FillLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }
}
