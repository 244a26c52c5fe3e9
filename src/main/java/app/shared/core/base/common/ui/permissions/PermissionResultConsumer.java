/*
 * Takes the answer to the activity recognition screen's permission request ("Activate now") and
 * goes on with the onboarding, as that screen does once the permission is settled.
 */
package app.shared.core.base.common.ui.permissions;

import com.dallenia.safepath.family.core.activities.permissions.ActivityRecognitionPermissionActivity;

import io.reactivex.functions.Consumer;

public final class PermissionResultConsumer implements Consumer<Boolean> {
    public final ActivityRecognitionPermissionActivity activity;

    public PermissionResultConsumer(ActivityRecognitionPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        activity.proceedToNextScreen();
    }
}
