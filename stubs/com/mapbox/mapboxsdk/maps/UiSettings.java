/*
 * Stand-in for the Mapbox Maps SDK's UiSettings (see com.mapbox.mapboxsdk.Mapbox): it keeps the
 * gesture switches, the compass, logo and attribution margins and the attribution dialog.
 */
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
    private final int[] logoMargins = new int[4];
    private final int[] attributionMargins = new int[4];
    private final int[] compassMargins = new int[4];
    private boolean compassEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private AttributionDialogManager attributionDialogManager;

    UiSettings() {
    }

    private static void set(int[] margins, int left, int top, int right, int bottom) {
        margins[0] = left;
        margins[1] = top;
        margins[2] = right;
        margins[3] = bottom;
    }

    public void setLogoMargins(int left, int top, int right, int bottom) {
        set(logoMargins, left, top, right, bottom);
    }

    public int getLogoMarginLeft() {
        return logoMargins[0];
    }

    public int getLogoMarginTop() {
        return logoMargins[1];
    }

    public int getLogoMarginRight() {
        return logoMargins[2];
    }

    public int getLogoMarginBottom() {
        return logoMargins[3];
    }

    public void setAttributionMargins(int left, int top, int right, int bottom) {
        set(attributionMargins, left, top, right, bottom);
    }

    public int getAttributionMarginLeft() {
        return attributionMargins[0];
    }

    public int getAttributionMarginTop() {
        return attributionMargins[1];
    }

    public int getAttributionMarginRight() {
        return attributionMargins[2];
    }

    public int getAttributionMarginBottom() {
        return attributionMargins[3];
    }

    public void setCompassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setAttributionDialogManager(AttributionDialogManager manager) {
        attributionDialogManager = manager;
    }
}
