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

import com.mapbox.geojson.Point;

import i.m.b.h.a.a;
import i.m.b.h.a.b;
import i.m.b.h.a.c.c;
import i.m.b.h.a.c.d;

import java.util.ArrayList;
import java.util.List;

import p.a0;

public class StaticMapUrlBuilder implements app.map.api.StaticMapUrlBuilder {
    public b.a builder;
    public Context context;
    public String accessToken;
    public List<c> markers = new ArrayList();
    public List<d> polylines = new ArrayList();

    public StaticMapUrlBuilder(Context context, String accessToken, String styleId) {
        this.context = context;
        this.accessToken = accessToken;
        b.a newBuilder = b.b();
        newBuilder.a(accessToken);
        a.b fields = (a.b) newBuilder;
        if (styleId == null) {
            // A null style id fails here, at construction, rather than later during buildUrl.
            throw new NullPointerException("Null styleId");
        }
        fields.d = styleId;
        fields.b(true);
        fields.e = false;
        fields.a(true);
        this.builder = fields;
    }

    @Override // app.map.api.StaticMapUrlBuilder
    public app.map.api.StaticMapUrlBuilder addMarker(double latitude, double longitude, String markerLabel) {
        i.m.b.h.a.c.a.b markerBuilder = new i.m.b.h.a.c.a.b();
        // Every marker uses the "pin-m" style. Only the position and the label vary per marker.
        markerBuilder.a = "pin-m";
        markerBuilder.c = Point.fromLngLat(longitude, latitude);
        markerBuilder.d = markerLabel;
        this.markers.add(markerBuilder.a());
        return this;
    }

    @Override // app.map.api.StaticMapUrlBuilder
    public app.map.api.StaticMapUrlBuilder setCenter(double latitude, double longitude) {
        Point point = Point.fromLngLat(longitude, latitude);
        a.b fields = (a.b) this.builder;
        if (point == null) {
            throw new NullPointerException("Null cameraPoint");
        }
        fields.h = point;
        // setCenter and setZoom both call a(false), which reverses the a(true) made in the
        // constructor.
        this.builder.a(false);
        return this;
    }

    /**
     * Zoom is stored one lower than given, so 15 becomes 14.
     */
    @Override // app.map.api.StaticMapUrlBuilder
    public app.map.api.StaticMapUrlBuilder setZoom(double zoom) {
        ((a.b) this.builder).i = zoom - 1.0d;
        this.builder.a(false);
        return this;
    }

    @Override // app.map.api.StaticMapUrlBuilder
    public app.map.api.StaticMapUrlBuilder setSize(int width, int height) {
        a.b fields = (a.b) this.builder;
        // Each side is capped at 1280 with no lower bound, so 2000 by 600 becomes 1280 by 600.
        fields.m = Math.min(width, 1280);
        fields.n = Math.min(height, 1280);
        return this;
    }

    @Override // app.map.api.StaticMapUrlBuilder
    public app.map.api.StaticMapUrlBuilder addPolyline(String polyline, int colorResId, int strokeWidth) {
        List<d> list = this.polylines;
        // The color resource is resolved to an int. Only its red, green and blue parts go to g_2.b
        // to form the stroke color, so any alpha is dropped.
        int color = g.i.e.a.a(this.context, colorResId);
        String strokeColor = i.k.a.b.d.r.g_2.b(Color.red(color), Color.green(color), Color.blue(color));
        Double width = Double.valueOf(strokeWidth);
        if (polyline == null) {
            throw new NullPointerException("Null polyline");
        }
        if (!"".isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + "");
        }
        // Only the stroke width, stroke color and encoded polyline are set; every other property
        // is left null.
        list.add(new i.m.b.h.a.c.b(width, strokeColor, null, null, null, polyline, null));
        return this;
    }

    @Override // app.map.api.StaticMapUrlBuilder
    public String buildUrl() {
        String merged = null;
        a.b fields = (a.b) this.builder;
        // The builder gets both complete lists on every call, so every overlay added since the
        // last build appears in the URL.
        fields.p = this.polylines;
        fields.o = this.markers;
        a0 url = this.builder.a().a();
        String result = url.j;
        // With both polylines and markers, rebuild the overlay path segment from
        // separately built polyline and marker segments.
        if (!this.polylines.isEmpty() && !this.markers.isEmpty()) {
            b.a polylineBuilder = b.b();
            polylineBuilder.a(this.accessToken);
            ((a.b) polylineBuilder).p = this.polylines;
            ArrayList<String> polylineSegments = (ArrayList) polylineBuilder.a().a().c();
            String markerSegment = null;
            // Index 5 is the path segment that holds the overlay. If the path has fewer than six
            // segments, this is null and no merge happens.
            String polylineSegment = polylineSegments.size() > 5 ? polylineSegments.get(5) : null;
            b.a markerBuilder = b.b();
            markerBuilder.a(this.accessToken);
            ((a.b) markerBuilder).o = this.markers;
            ArrayList<String> markerSegments = (ArrayList) markerBuilder.a().a().c();
            if (markerSegments.size() > 5) {
                markerSegment = markerSegments.get(5);
            }
            if (!TextUtils.isEmpty(polylineSegment) && !TextUtils.isEmpty(markerSegment)) {
                ArrayList<String> segments = (ArrayList) url.c();
                if (segments.size() > 5) {
                    String overlaySegment = segments.get(5);
                    // For example, a polyline segment "P" and a marker segment "M" become "P,M",
                    // and that text replaces the full URL's own overlay segment.
                    String combined = polylineSegment + "," + markerSegment;
                    String fullUrl = url.j;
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
