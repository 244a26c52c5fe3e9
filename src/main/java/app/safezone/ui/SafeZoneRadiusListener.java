/*
 * Map zoom listener for the safe zone screen. When a zoom finishes it applies the reported radius,
 * when one is cancelled it reapplies the activity's current radius, and in both cases it turns the
 * activity's camera listener back on.
 */
package app.safezone.ui;

import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;

import lib.location.map.provider.MapApi;

public class SafeZoneRadiusListener implements MapApi.MapTag {
    public final SafeZoneManagementActivity activity;
    public final int radius;
    public final boolean animate;

    public SafeZoneRadiusListener(SafeZoneManagementActivity activity, int radius, boolean animate) {
        this.activity = activity;
        this.radius = radius;
        this.animate = animate;
    }

    @Override
    public void onZoomFinished(int radius, boolean animate) {
        // Uses the radius and animate arguments of the callback rather than the fields stored at
        // construction.
        SafeZoneManagementActivity.applyRadius(activity, radius, animate);
        SafeZoneManagementActivity.setCameraListenerEnabled(activity, true);
    }

    @Override
    public void onZoomCancelled(boolean animate) {
        SafeZoneManagementActivity.applyRadius(activity, SafeZoneManagementActivity.getRadius(activity), animate);
        SafeZoneManagementActivity.setCameraListenerEnabled(activity, true);
    }
}
