/*
 * Keeps the safe zone seek bar within the presenter's radius limits and drives the circle, the
 * area text and the map zoom from it. Starting a drag turns the map camera listener off; releasing
 * clamps the radius, applies it with animation and zooms the map to it.
 */
package app.safezone.ui;

import android.widget.SeekBar;

import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;

public class SafeZoneSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SafeZoneManagementActivity activity;

    public SafeZoneSeekBarListener(SafeZoneManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: with a minimum of 100, dragging to 80 sets the max to 200 and the progress to
        // 100. That programmatic change reports fromUser false, so it reaches the refresh branch.
        if (fromUser && progress < activity.presenter.getRadiusMin()) {
            int radiusMin = activity.presenter.getRadiusMin();
            activity.circleSeekBar.setMax(radiusMin * 2);
            activity.circleSeekBar.setProgress(radiusMin);
        } else if (fromUser && progress > activity.presenter.getRadiusMax()) {
            int radiusMax = activity.presenter.getRadiusMax();
            activity.circleSeekBar.setMax(radiusMax * 2);
            activity.circleSeekBar.setProgress(radiusMax);
        } else {
            SafeZoneManagementActivity.refreshCircleImage(activity);
            activity.updateAreaSizeText(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // This class never turns the listener back on; SafeZoneRadiusListener's zoom callbacks set
        // it to true again.
        SafeZoneManagementActivity.setCameraListenerEnabled(activity, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        int radius = seekBar.getProgress();
        // Example: with limits 100 and 500, a release at 600 applies 500 and a release at 80
        // applies 100.
        if (radius < activity.presenter.getRadiusMin()) {
            radius = activity.presenter.getRadiusMin();
        } else if (radius > activity.presenter.getRadiusMax()) {
            radius = activity.presenter.getRadiusMax();
        }

        SafeZoneManagementActivity.applyRadius(activity, radius, true);
        activity.zoomToRadius(activity.mapController.getCameraPosition(), radius, false);
    }
}
