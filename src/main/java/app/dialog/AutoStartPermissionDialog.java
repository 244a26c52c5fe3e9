/*
 * Checks whether one device manufacturer's autostart settings screen is available and, when it is,
 * shows a non-cancelable prompt that stores the state of a "don't show again" checkbox. It plugs
 * into the runFlow sequence of PermissionDialogBase: isAutoStartSupported gates on the device
 * maker and on the target settings activity resolving, isSkippable never skips, and
 * isPermissionMissing reads the stored checkbox state. showPrompt hands its dialog to
 * replaceDialog, so any earlier dialog held by this object is dismissed first.
 */
package app.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.MaterialDialog;
import app.R;
import app.settings.DialogPrefs;

public class AutoStartPermissionDialog extends PermissionDialogBase {

    public AutoStartPermissionDialog(Activity activity, PermissionCallback callback) {
        super(activity, callback);
    }

    @Override
    public boolean isAutoStartSupported() {
        // Only this manufacturer is checked; on any other device the method returns false and
        // runFlow notifies the callback without prompting.
        if (Build.MANUFACTURER.equalsIgnoreCase("XIAOMI")) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            // The explicit component is resolved first, so the startActivity call in the positive
            // handler is reached only when that settings activity is installed; an empty result
            // returns false.
            if (activity.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showPrompt() {
        u.a.a.d.a("showDialog", new Object[0]);
        MaterialDialog.Builder b = new MaterialDialog.Builder(activity);
        b.cancelable(false);
        b.canceledOnTouchOutside(false);
        b.title(R.string.service_dialog_xiaomi_running_apps_permission_title);
        b.customView(R.layout.dialog_xiaomi_popup, false);
        b.positiveText(R.string.service_dialog_settings);
        b.negativeText(R.string.dismiss);
        b.onPositive((d, which) -> {
            View controlsView = d.getCustomView();
            final CheckBox checkbox = controlsView.findViewById(R.id.dont_show_warning_check_box);
            // Both buttons store the checkbox; once it has been stored as checked,
            // isPermissionMissing returns false and later runFlow calls skip the prompt.
            DialogPrefs.setXiaomiRunningAppsPermissionUnchecked(checkbox.isChecked());
            // Go to the Xiaomi autostart settings
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            activity.startActivity(intent);
        });
        b.onNegative((d, which) -> {
            View controlsView = d.getCustomView();
            final CheckBox checkbox = controlsView.findViewById(R.id.dont_show_warning_check_box);
            DialogPrefs.setXiaomiRunningAppsPermissionUnchecked(checkbox.isChecked());
            notifyCallback();
        });
        replaceDialog(b.build());
    }

    @Override
    public boolean isPermissionMissing() {
        return !DialogPrefs.isXiaomiRunningAppsPermissionUnchecked();
    }

    @Override
    public boolean isSkippable() {
        return false;
    }
}
