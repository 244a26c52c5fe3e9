package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import app.receiver.base.InjectedReceiver;
import timber.log.Timber;

public class DeviceIdleReceiver extends InjectedReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("onReceive");

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        if (powerManager != null)   {
            Timber.d("intentAction: %s | isDeviceIdle: %s ", intent.getAction(), powerManager.isDeviceIdleMode());
        }
    }
}
