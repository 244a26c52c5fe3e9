/*
 * Defines what a map provider supplies: path encoding and decoding, a default style and zoom
 * normalization. It also declares factories for markers, shapes, coordinates, bounds builders,
 * static-map URL builders and map fragments. MapProviderHolder creates one implementation, and
 * BaseMapProvider implements getDefaultStyle.
 */
package lib.location.map.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface AnalyticsTracker {

    String encodePath(List<LatLng2> path);

    List<LatLng2> decodePath(String path);

    MapStyle getDefaultStyle();

    float getNormalizedZoom(float zoom);

    MarkerOptions newMarkerOptions();

    SonarOptions newSonarOptions();

    MarkerBitmap newMarkerBitmap(Context context);

    CircleOptions newCircleOptions();

    PolylineOptions newPolylineOptions();

    LatLng2 newLatLng(double lat, double lng);

    Fragment newSupportMapFragment(boolean lite, boolean dimmed);

    Fragment newSupportMapFragment();

    void loadMapFragment(MapApi.MapReadyListener mapListener, Fragment fragment);

    StaticMapUrlBuilder newStaticMapUrlBuilder();

    LatLngBoundsBuilder newLatLngBoundsBuilder();
}
