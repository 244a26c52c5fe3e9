/*
 * Stand-in for the Mapbox Maps SDK's layout property (see com.mapbox.mapboxsdk.Mapbox).
 */
package com.mapbox.mapboxsdk.style.layers;

public class LayoutPropertyValue<T> extends PropertyValue<T> {
    public LayoutPropertyValue(String name, T value) {
        super(name, value);
    }
}
