package app.access;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the lock screen's message and phone number; resetLockScreen() clears them once the user
 * is back on the device.
 */
public class DeviceLockController {
    public SharedPreferences preferences;

    public DeviceLockController(Context context) {
        this.preferences = context.getSharedPreferences("device_settings", Context.MODE_PRIVATE);
    }

    public void resetLockScreen() {
        preferences.edit()
                .remove("X-phonenear-lock-message")
                .remove("X-phonenear-lock-phone-number")
                .apply();
    }
}
