package app.safezone.ui;

import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;

import lib.location.map.provider.MapApi;

public class SafeZoneRadiusListener implements MapApi.ZoomCallback {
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
        activity.applyRadius(radius, animate);
        activity.setCameraListenerEnabled(true);
    }

    @Override
    public void onZoomCancelled(boolean animate) {
        activity.applyRadius(activity.getRadius(), animate);
        activity.setCameraListenerEnabled(true);
    }
}
