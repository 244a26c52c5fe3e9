/*
 * Builds a static map image URL. The constructor creates a shared builder with the access token
 * and style id, and the builder collects center, zoom and size settings. Markers and polylines are
 * kept in two lists. Each setter returns this so calls can be chained. buildUrl hands both lists
 * to the builder and clears them afterwards, so each URL holds only the overlays added since the
 * previous build. When both kinds of overlay exist, buildUrl builds each kind alone and splices
 * their path segments into the full URL.
 */
package app.map.overlay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.mapbox.api.staticmap.v1.MapboxStaticMap;
import com.mapbox.api.staticmap.v1.models.StaticMarkerAnnotation;
import com.mapbox.api.staticmap.v1.models.StaticPolylineAnnotation;
import com.mapbox.core.utils.ColorUtils;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;


public class StaticMapUrlBuilder implements lib.location.map.provider.StaticMapUrlBuilder {
    public MapboxStaticMap.Builder builder;
    public Context context;
    public String accessToken;
    public List<StaticMarkerAnnotation> markers = new ArrayList();
    public List<StaticPolylineAnnotation> polylines = new ArrayList();

    public StaticMapUrlBuilder(Context context, String accessToken, String styleId) {
        this.context = context;
        this.accessToken = accessToken;
        MapboxStaticMap.Builder newBuilder = MapboxStaticMap.builder();
        newBuilder.accessToken(accessToken);
        MapboxStaticMap.Builder fields = newBuilder;
        if (styleId == null) {
            // A null style id fails here, at construction, rather than later during buildUrl.
            throw new NullPointerException("Null styleId");
        }
        fields.styleId(styleId);
        fields.retina(true);
        fields.logo(false);
        fields.cameraAuto(true);
        this.builder = fields;
    }

    @Override // lib.location.map.provider.StaticMapUrlBuilder
    public lib.location.map.provider.StaticMapUrlBuilder addMarker(double latitude, double longitude, String markerLabel) {
        StaticMarkerAnnotation.Builder markerBuilder = StaticMarkerAnnotation.builder();
        // Every marker uses the "pin-m" style. Only the position and the label vary per marker.
        markerBuilder.name("pin-m");
        markerBuilder.lnglat(Point.fromLngLat(longitude, latitude));
        markerBuilder.label(markerLabel);
        this.markers.add(markerBuilder.build());
        return this;
    }

    @Override // lib.location.map.provider.StaticMapUrlBuilder
    public lib.location.map.provider.StaticMapUrlBuilder addMarker(StaticMarkerAnnotation marker) {
        this.markers.add(marker);
        return this;
    }

    @Override // lib.location.map.provider.StaticMapUrlBuilder
    public String build() {
        return buildUrl();
    }

    @Override // lib.location.map.provider.StaticMapUrlBuilder
    public lib.location.map.provider.StaticMapUrlBuilder setCenter(double latitude, double longitude) {
        Point point = Point.fromLngLat(longitude, latitude);
        MapboxStaticMap.Builder fields = this.builder;
        if (point == null) {
            throw new NullPointerException("Null cameraPoint");
        }
        fields.cameraPoint(point);
        // setCenter and setZoom both call a(false), which reverses the a(true) made in the
        // constructor.
        this.builder.cameraAuto(false);
        return this;
    }

    /**
     * Zoom is stored one lower than given, so 15 becomes 14.
     */
    @Override // lib.location.map.provider.StaticMapUrlBuilder
    public lib.location.map.provider.StaticMapUrlBuilder setZoom(double zoom) {
        this.builder.cameraZoom(zoom - 1.0d);
        this.builder.cameraAuto(false);
        return this;
    }

    @Override // lib.location.map.provider.StaticMapUrlBuilder
    public lib.location.map.provider.StaticMapUrlBuilder setSize(int width, int height) {
        MapboxStaticMap.Builder fields = this.builder;
        // Each side is capped at 1280 with no lower bound, so 2000 by 600 becomes 1280 by 600.
        fields.width(Math.min(width, 1280));
        fields.height(Math.min(height, 1280));
        return this;
    }

    @Override // lib.location.map.provider.StaticMapUrlBuilder
    public lib.location.map.provider.StaticMapUrlBuilder addPolyline(String polyline, int colorResId, int strokeWidth) {
        List<StaticPolylineAnnotation> list = this.polylines;
        // The color resource is resolved to an int. Only its red, green and blue parts go to g_2.b
        // to form the stroke color, so any alpha is dropped.
        int color = ContextCompat.getColor(this.context, colorResId);
        String strokeColor = ColorUtils.toHexString(Color.red(color), Color.green(color), Color.blue(color));
        Double width = Double.valueOf(strokeWidth);
        if (polyline == null) {
            throw new NullPointerException("Null polyline");
        }
        if (!"".isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + "");
        }
        // Only the stroke width, stroke color and encoded polyline are set; every other property
        // is left null.
        list.add(StaticPolylineAnnotation.builder().strokeWidth(width).strokeColor(strokeColor).polyline(polyline).build());
        return this;
    }

    @Override // lib.location.map.provider.StaticMapUrlBuilder
    public String buildUrl() {
        String merged = null;
        MapboxStaticMap.Builder fields = this.builder;
        // The builder gets both complete lists on every call, so every overlay added since the
        // last build appears in the URL.
        fields.staticPolylineAnnotations(this.polylines);
        fields.staticMarkerAnnotations(this.markers);
        HttpUrl url = this.builder.build().url();
        String result = url.toString();
        // With both polylines and markers, rebuild the overlay path segment from
        // separately built polyline and marker segments.
        if (!this.polylines.isEmpty() && !this.markers.isEmpty()) {
            MapboxStaticMap.Builder polylineBuilder = MapboxStaticMap.builder();
            polylineBuilder.accessToken(this.accessToken);
            polylineBuilder.staticPolylineAnnotations(this.polylines);
            ArrayList<String> polylineSegments = (ArrayList) polylineBuilder.build().url().encodedPathSegments();
            String markerSegment = null;
            // Index 5 is the path segment that holds the overlay. If the path has fewer than six
            // segments, this is null and no merge happens.
            String polylineSegment = polylineSegments.size() > 5 ? polylineSegments.get(5) : null;
            MapboxStaticMap.Builder markerBuilder = MapboxStaticMap.builder();
            markerBuilder.accessToken(this.accessToken);
            markerBuilder.staticMarkerAnnotations(this.markers);
            ArrayList<String> markerSegments = (ArrayList) markerBuilder.build().url().encodedPathSegments();
            if (markerSegments.size() > 5) {
                markerSegment = markerSegments.get(5);
            }
            if (!TextUtils.isEmpty(polylineSegment) && !TextUtils.isEmpty(markerSegment)) {
                ArrayList<String> segments = (ArrayList) url.encodedPathSegments();
                if (segments.size() > 5) {
                    String overlaySegment = segments.get(5);
                    // For example, a polyline segment "P" and a marker segment "M" become "P,M",
                    // and that text replaces the full URL's own overlay segment.
                    String combined = polylineSegment + "," + markerSegment;
                    String fullUrl = url.toString();
                    if (!TextUtils.isEmpty(overlaySegment) && !TextUtils.isEmpty(combined)) {
                        merged = fullUrl.replace(overlaySegment, combined);
                    }
                }
            }
            // If any step failed to produce a merged string, the single-build URL is returned
            // unchanged.
            if (!TextUtils.isEmpty(merged)) {
                result = merged;
            }
        }
        // Because both lists are cleared here, a second buildUrl call with no new adds produces a
        // URL without overlays.
        this.markers.clear();
        this.polylines.clear();
        u.a.a.d.c("staticMapUrl:%s", result);
        return result;
    }
}
