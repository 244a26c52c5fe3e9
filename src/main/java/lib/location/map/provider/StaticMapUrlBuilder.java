/*
 * Builds the URL of a static map image: markers, centre, zoom, size and polylines, each setter
 * returning the builder.
 */
package lib.location.map.provider;

import com.mapbox.api.staticmap.v1.models.StaticMarkerAnnotation;

public interface StaticMapUrlBuilder {

    StaticMapUrlBuilder addMarker(double latitude, double longitude, String markerLabel);

    StaticMapUrlBuilder addMarker(StaticMarkerAnnotation marker);

    StaticMapUrlBuilder setCenter(double latitude, double longitude);

    StaticMapUrlBuilder setZoom(double zoom);

    StaticMapUrlBuilder setSize(int width, int height);

    StaticMapUrlBuilder addPolyline(String polyline, int colorResId, int strokeWidth);

    String buildUrl();

    String build();
}
