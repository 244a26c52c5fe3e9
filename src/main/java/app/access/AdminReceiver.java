package app.access;

import android.app.KeyguardManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The app's device administrator: builds the request to become one, tells whether it is active,
 * removes it on logout, and reads whether the screen lock is set.
 */
public class AdminReceiver extends DeviceAdminReceiver {

    public static ComponentName getComponentName(Context context) {
        return new ComponentName(context.getApplicationContext(), AdminReceiver.class);
    }

    public static Intent buildAddAdminIntent(Context context) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, getComponentName(context));
        return intent;
    }

    public static boolean isAdminActive(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return manager != null && manager.isAdminActive(getComponentName(context));
    }

    public static boolean isAdminActive2(Context context) {
        return isAdminActive(context);
    }

    public static boolean isDeviceAdminActive(Context context) {
        return isAdminActive(context);
    }

    public static void removeAdmin(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (manager != null && manager.isAdminActive(getComponentName(context))) {
            manager.removeActiveAdmin(getComponentName(context));
        }
    }

    public static boolean isScreenLockEnabled(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }
}
