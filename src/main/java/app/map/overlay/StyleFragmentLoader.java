/*
 * Builds a style URL from a user name and suffix. Once the fragment's map exists, it installs a
 * TrimmingStyleLoader, loads that style, and hands the ready listener a new MapboxStyleManager
 * when loading completes. If the map is missing at construction, the loader adds itself to the
 * fragment's list so that a(z) runs later.
 */
package app.map.overlay;

import androidx.fragment.app.Fragment;

import lib.location.map.provider.MapApi;
import lib.location.map.provider.StyleManager;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class StyleFragmentLoader implements OnMapReadyCallback {
    public final SupportMapFragment fragment;
    public MapApi.MapReadyListener listener;
    public StyleManager settings;
    public String styleUrl;

    public StyleFragmentLoader(MapApi.MapReadyListener listener,
            Fragment fragment, String user, String suffix, StyleManager settings) {
        this.listener = listener;
        this.styleUrl = "mapbox://styles/" + user + "/" + suffix;
        this.fragment = (SupportMapFragment)fragment;
        this.settings = settings;
        // Wait for the map if it isn't there yet, otherwise handle it now.
        this.fragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        // Without an attached activity, nothing is installed or loaded and the ready listener is
        // never called.
        if (this.fragment.getActivity() != null) {
            // Install a loader that drops the last entry it is given.
            mapboxMap.getUiSettings().setAttributionDialogManager(new TrimmingStyleLoader(
                this.fragment.getActivity(),
                mapboxMap
            ));
            Style.Builder builder = new Style.Builder();
            builder.fromUri(this.styleUrl);
            mapboxMap.setStyle(builder, (Style style) -> this.listener.onMapReady(
                    new MapboxStyleManager(mapboxMap, settings)
            ));
        }
    }
}
