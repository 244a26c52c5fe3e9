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
import i.m.d.u.d0;
import i.m.d.u.i0;
import i.m.d.u.j0;
import i.m.d.u.z;

public class StyleFragmentLoader implements d0 {
    public final j0 fragment;
    public MapApi.MapReadyListener listener;
    public StyleManager settings;
    public String styleUrl;

    public StyleFragmentLoader(MapApi.MapReadyListener listener,
            Fragment fragment, String user, String suffix, StyleManager settings) {
        this.listener = listener;
        this.styleUrl = "mapbox://styles/" + user + "/" + suffix;
        this.fragment = (j0)fragment;
        this.settings = settings;
        // Wait for the map if it isn't there yet, otherwise handle it now.
        z mapView = this.fragment.c;
        if (mapView == null) {
            this.fragment.a.add(this);
        } else {
            this.a(mapView);
        }
    }

    @Override
    public void a(z mapboxMap) {
        // Without an attached activity, nothing is installed or loaded and the ready listener is
        // never called.
        if (this.fragment.getActivity() != null) {
            // Install a loader that drops the last entry it is given.
            mapboxMap.b.h = new TrimmingStyleLoader(
                this.fragment.getActivity(),
                mapboxMap
            );
            i0.b builder = new i0.b();
            builder.e = this.styleUrl;
            mapboxMap.a(builder, (i0 style) -> this.listener.onMapReady(
                    new MapboxStyleManager(mapboxMap, settings)
            ));
        }
    }
}
