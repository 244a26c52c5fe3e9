/*
 * Stand-in for the Mapbox Maps SDK's paint property (see com.mapbox.mapboxsdk.Mapbox).
 */
package com.mapbox.mapboxsdk.style.layers;

public class PaintPropertyValue<T> extends PropertyValue<T> {
    public PaintPropertyValue(String name, T value) {
        super(name, value);
    }
}
