/*
 * Links the invite dialog to the details activity: the activity is taken off its event bus while
 * the dialog runs, put back on it if the dialog fails, and closed if the dialog succeeds.
 */
package app.devices;

import com.dallenia.safepath.family.core.activities.details.DeviceDetailsActivity;

import app.dialog.DeviceInviteDialogs;

public class DeviceDetailsCallbacks implements DeviceInviteDialogs.DeviceDialogCallback {

    public final DeviceDetailsActivity activity;

    public DeviceDetailsCallbacks(DeviceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // The isRegistered check keeps the activity registered at most once, even if onFailure
        // runs again.
        if (!activity.eventBus.isRegistered(activity)) {
            activity.eventBus.register(activity);
        }
    }

    @Override
    public void onSuccess() {
        activity.finish();
    }

    @Override
    public void onStart() {
        if (activity.eventBus.isRegistered(activity)) {
            activity.eventBus.unregister(activity);
        }
    }
}
