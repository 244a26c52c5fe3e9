package app.dialog;

import android.app.Activity;

/**
 * The start-up prompt base under the name that LocationSettingsCheck, MobileDataWarning and
 * HuaweiAppsPermissionCheck give it: PermissionDialogBase, whose flow asks isSupported() for
 * isAutoStartSupported() and shouldCheck() for isPermissionMissing().
 */
public abstract class PermissionChecker extends PermissionDialogBase {

    public PermissionChecker(Activity activity, PermissionCallback callback) {
        super(activity, callback);
    }

    public abstract boolean shouldCheck();

    public abstract boolean isSupported();

    @Override
    public boolean isAutoStartSupported() {
        return isSupported();
    }

    @Override
    public boolean isPermissionMissing() {
        return shouldCheck();
    }
}
