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

import i.a.a.g_2;

public class HuaweiAppsPermissionCheck extends PermissionChecker {

    public HuaweiAppsPermissionCheck(Activity activity, PermissionChecker.PermissionCallback callback) {
        super(activity, callback);
    }

    @Override
    public boolean shouldCheck() {
        return !DialogPrefs.isHuaweiRunningAppsPermissionUnchecked();
    }

    @Override
    public boolean isSupported() {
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
        g_2.a huaweiDialogBuilder = new g_2.a(activity);
        huaweiDialogBuilder.K = false;
        huaweiDialogBuilder.L = false;
        huaweiDialogBuilder.d(StringIds.service_dialog_huawei_running_apps_permission_title);
        huaweiDialogBuilder.a(LayoutIds.dialog_huawei_popup, false);
        huaweiDialogBuilder.c(StringIds.service_dialog_settings);
        huaweiDialogBuilder.b(StringIds.dismiss);
        huaweiDialogBuilder.z = (dialog, which) -> {
            CheckBox dontShowAgainCb = dialog.c.s.findViewById(ViewIds.dont_show_warning_check_box);
            DialogPrefs.setHuaweiRunningAppsPermissionUnchecked(dontShowAgainCb.isChecked());
            Intent huaweiOptimizationIntent = new Intent();
            huaweiOptimizationIntent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            activity.startActivity(huaweiOptimizationIntent);
        };
        huaweiDialogBuilder.A = (dialog, which) -> {
            CheckBox dontShowAgainCb = dialog.c.s.findViewById(ViewIds.dont_show_warning_check_box);
            DialogPrefs.setHuaweiRunningAppsPermissionUnchecked(dontShowAgainCb.isChecked());

            notifyCallback();
        };
        g_2 huaweiDialog = new g_2(huaweiDialogBuilder);

        replaceDialog(huaweiDialog);
    }

    @Override
    public boolean isSkippable() {
        return false;
    }
}
