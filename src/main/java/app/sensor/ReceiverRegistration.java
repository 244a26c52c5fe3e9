/*
 * Broadcast receiver base that forwards deliveries to onEvent only while its own registered flag
 * is set. register raises the flag before registering through the helper, and unregister clears it
 * after unregistering. onEvent therefore runs only for broadcasts received between those calls.
 */
package app.sensor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ReceiverRegistration extends BroadcastReceiver {
    public boolean registered;

    public abstract void onEvent(Context context, Intent intent);

    public void register(LocalBroadcastHelper helper, IntentFilter filter) {
        registered = true;
        helper.registerReceiver(this, filter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (registered) {
            onEvent(context, intent);
        }
    }

    public void unregister(LocalBroadcastHelper helper) {
        helper.unregisterReceiver(this);
        registered = false;
    }
}
