/*
 * Bundles a style name with circle overlays keyed by id and the map they belong to, storing only
 * what the constructor is given.
 */
package app.map.overlay;

import lib.location.map.provider.MapComponent;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.HashMap;

public class StyleSpec implements MapComponent {
    public MapboxMap map;
    public String name;
    public HashMap<String, CircleOverlay> overlays;

    public StyleSpec(String styleName, HashMap<String, CircleOverlay> overlays, MapboxMap map) {
        name = styleName;
        this.overlays = overlays;
        this.map = map;
    }
}
