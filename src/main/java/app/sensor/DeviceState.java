/*
 * Snapshot of device conditions: network connectivity, whether the active network is unmetered,
 * charging status, and two stored timestamps. getState fills a fresh instance from system
 * services, the sticky battery broadcast and SdkPreferences, logs it and returns it. A value of -1
 * marks a timestamp that is absent.
 */
package app.sensor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import app.util.SdkUtil;

import java.util.Locale;

public class DeviceState {
    public boolean charging;
    /**
     * -1 means no debug timestamp is stored; toString treats any negative value as absent.
     */
    public long debugValue = -1;
    public long feedbackValue = -1;
    public boolean networkConnected;
    public boolean unmetered;

    public DeviceState() {
    }

    public static DeviceState getState(Context context, UploadSdkConfig uploadSdkConfig) {
        boolean uploadRawDataOnFeedback;
        DeviceState state = new DeviceState();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        state.unmetered = !connectivityManager.isActiveNetworkMetered();
        state.networkConnected = SdkUtil.isNetworkConnected(context);
        SdkPreferences preferences = SdkPreferences.getInstance(context);
        Long debugTimestamp = preferences.getDebugTimestamp();
        state.debugValue = debugTimestamp == null ? -1 : debugTimestamp.longValue();
        // Registering a null receiver only returns the last sticky battery broadcast; it does not
        // subscribe to later ones.
        Intent chargingIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        boolean charging = true;
        if ("android.intent.action.BATTERY_CHANGED".equals(chargingIntent.getAction())) {
            int plugged = chargingIntent.getIntExtra("plugged", -1);
            // Charging means plugged into AC, USB or wireless. Any other plugged value, including
            // the -1 default when the extra is missing, counts as not charging.
            if (!(plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS)) {
                charging = false;
            }
            state.charging = charging;
        } else {
            // For any other action, charging is true only when the action is power-connected.
            if (!"android.intent.action.ACTION_POWER_CONNECTED".equals(chargingIntent.getAction())) {
                charging = false;
            }
            state.charging = charging;
        }
        // Reference comparison with Boolean.TRUE. The feedback timestamp is read only when this
        // flag is set; otherwise feedbackValue stays -1.
        if (uploadSdkConfig.uploadRawDataOnFeedback == Boolean.TRUE) {
            uploadRawDataOnFeedback = true;
        } else {
            uploadRawDataOnFeedback = false;
        }
        Long feedbackTimestamp = uploadRawDataOnFeedback ? preferences.getFeedbackTimestamp() : null;
        state.feedbackValue = feedbackTimestamp == null ? -1 : feedbackTimestamp.longValue();
        SdkUtil.logVerbose("DeviceState", "getState", "Device state %s", new Object[]{state.toString()});
        return state;
    }

    @Override
    public String toString() {
        String str;
        Object[] objArr = new Object[5];
        objArr[0] = this.networkConnected ? "n/w" : "no n/w";
        objArr[1] = this.unmetered ? "wifi" : "no wifi";
        objArr[2] = this.charging ? "charging" : "no charging";
        // Example output: n/w, wifi, charging, debug 42, feedback 7. A negative debugValue gives
        // the " no debug" text instead.
        if (this.debugValue >= 0) {
            str = SdkUtil.newStringBuilder("debug ").append(this.debugValue).toString();
        } else {
            str = " no debug";
        }
        objArr[3] = str;
        if (this.feedbackValue >= 0) {
            str = SdkUtil.newStringBuilder("feedback ").append(this.feedbackValue).toString();
        } else {
            str = " no feedback";
        }
        objArr[4] = str;
        return String.format(Locale.US, "%s, %s, %s, %s, %s", objArr);
    }
}
