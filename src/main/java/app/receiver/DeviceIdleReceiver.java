/*
 * Passes each received broadcast's action and the device's current idle-mode flag to u.a.a.d.a; it
 * reads no extras and changes no state.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import app.receiver.base.InjectedReceiver;

public class DeviceIdleReceiver extends InjectedReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        u.a.a.d.a("onReceive");

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // getSystemService may return null, in which case nothing further happens.
        if (powerManager != null)   {
            u.a.a.d.a("intentAction: %s | isDeviceIdle: %s ", intent.getAction(), powerManager.isDeviceIdleMode());
        }
    }
}
