/*
 * Permission-check step that, on Huawei phones offering the system manager's protected-apps
 * screen, asks the user to let the app keep running and sends them there. It plugs into
 * PermissionChecker through shouldCheck, isSupported, isSkippable and showPrompt. showPrompt
 * builds a dialog and hands it to replaceDialog. A don't-show-again checkbox, stored in
 * DialogPrefs from either button, turns the step off for later runs.
 */
package app.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.CheckBox;

import app.resources2.LayoutIds;
import app.StringIds;
import app.ViewIds;
import app.settings.DialogPrefs;

import com.afollestad.materialdialogs.MaterialDialog;

public class HuaweiAppsPermissionCheck extends PermissionChecker {

    public HuaweiAppsPermissionCheck(Activity activity, PermissionChecker.PermissionCallback callback) {
        super(activity, callback);
    }

    @Override
    public boolean shouldCheck() {
        // The stored flag holds the checkbox state from the last answer, so once it was ticked
        // this returns false.
        return !DialogPrefs.isHuaweiRunningAppsPermissionUnchecked();
    }

    @Override
    public boolean isSupported() {
        // Both conditions must hold: the manufacturer matches ignoring case, and that exact
        // activity resolves. A Huawei phone without the activity returns false.
        boolean isHuaweiDevice = Build.MANUFACTURER.equalsIgnoreCase("HUAWEI");
        if (isHuaweiDevice) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity"));

            if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void showPrompt() {
        MaterialDialog.Builder huaweiDialogBuilder = new MaterialDialog.Builder(activity);
        // Back and outside taps cannot close it, so only the two buttons end the dialog.
        huaweiDialogBuilder.cancelable(false);
        huaweiDialogBuilder.canceledOnTouchOutside(false);
        huaweiDialogBuilder.title(StringIds.service_dialog_huawei_running_apps_permission_title);
        huaweiDialogBuilder.customView(LayoutIds.dialog_huawei_popup, false);
        huaweiDialogBuilder.positiveText(StringIds.service_dialog_settings);
        huaweiDialogBuilder.negativeText(StringIds.dismiss);
        // Stores the checkbox state, then opens the protected-apps screen; the callback is not
        // notified on this path.
        huaweiDialogBuilder.onPositive((dialog, which) -> {
            CheckBox dontShowAgainCb = dialog.getCustomView().findViewById(ViewIds.dont_show_warning_check_box);
            DialogPrefs.setHuaweiRunningAppsPermissionUnchecked(dontShowAgainCb.isChecked());
            Intent huaweiOptimizationIntent = new Intent();
            huaweiOptimizationIntent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            activity.startActivity(huaweiOptimizationIntent);
        });
        huaweiDialogBuilder.onNegative((dialog, which) -> {
            CheckBox dontShowAgainCb = dialog.getCustomView().findViewById(ViewIds.dont_show_warning_check_box);
            DialogPrefs.setHuaweiRunningAppsPermissionUnchecked(dontShowAgainCb.isChecked());

            // Only the dismiss path notifies the callback, so the check sequence continues from
            // here.
            notifyCallback();
        });
        MaterialDialog huaweiDialog = huaweiDialogBuilder.build();

        replaceDialog(huaweiDialog);
    }

    @Override
    public boolean isSkippable() {
        // This step is never reported as skippable.
        return false;
    }
}
