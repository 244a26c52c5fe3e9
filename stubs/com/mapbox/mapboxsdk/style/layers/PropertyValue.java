/*
 * Stand-in for the Mapbox Maps SDK's style properties (see com.mapbox.mapboxsdk.Mapbox): a named
 * layer property and its value.
 */
package com.mapbox.mapboxsdk.style.layers;

public class PropertyValue<T> {
    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
