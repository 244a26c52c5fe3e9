/*
 * Stand-in for the Mapbox Maps SDK's PropertyFactory (see com.mapbox.mapboxsdk.Mapbox), the
 * members the app calls.
 */
package com.mapbox.mapboxsdk.style.layers;

public class PropertyFactory {
    public static PropertyValue<String> visibility(String value) {
        return new LayoutPropertyValue<>("visibility", value);
    }
}
