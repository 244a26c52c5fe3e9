package app.devices;

import com.dallenia.safepath.family.core.activities.details.DeviceDetailsActivity;

import app.dialog.DeviceInviteDialogs;

public class DeviceDetailsCallbacks implements DeviceInviteDialogs.DeviceDialogCallback {

    public final DeviceDetailsActivity activity;

    public DeviceDetailsCallbacks(DeviceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        if (!activity.eventBus.a(activity)) {
            activity.eventBus.c(activity);
        }
    }

    @Override
    public void onSuccess() {
        activity.finish();
    }

    @Override
    public void onConfirm() {
        if (activity.eventBus.a(activity)) {
            activity.eventBus.d(activity);
        }
    }
}
