/*
 * A click listener for the overlay permission screen, whose behaviour is chosen by an int mode
 * fixed at construction. Mode 0 opens the system settings page for drawing over other apps, and
 * mode 1 shows the screen's set-later dialog.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dallenia.safepath.family.core.activities.permissions.OverlayPermissionActivity;

import app.access.PermissionChecker;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayPermissionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast to OverlayPermissionActivity on each click, so any other type fails with
     * ClassCastException.
     */
    public final Object activity;

    public OverlayPermissionClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // mode 0 opens the overlay permission settings, mode 1 defers it
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                OverlayPermissionActivity.showSetLaterDialog((OverlayPermissionActivity) activity);
            } else {
                throw null;
            }
            return;
        }
        OverlayPermissionActivity overlayPermissionActivity = (OverlayPermissionActivity) activity;
        // The checker supplies the context whose package name scopes the settings page; if it is
        // unset, the branch below raises Kotlin's uninitialized-property exception.
        PermissionChecker manager = overlayPermissionActivity.runtimePermissionsManager;
        if (manager != null) {
            // The data URI has the form package:<application id>, which opens the settings page
            // for this app only.
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + manager.context.getPackageName()));
            overlayPermissionActivity.startActivity(intent);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("runtimePermissionsManager");
        throw null;
    }
}
