/*
 * "Set later" in the overlay permission screen's dialog: confirming leaves the permission for later
 * and ends the setup on the main screen.
 */
package app.ui.logging;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dallenia.safepath.family.core.activities.permissions.OverlayPermissionActivity;

public final class SetLaterDialogListener implements MaterialDialog.SingleButtonCallback {
    public final OverlayPermissionActivity activity;

    public SetLaterDialogListener(OverlayPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        OverlayPermissionActivity.finishSetup(activity);
    }
}
