package app.access;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.dallenia.safepath.family.core.broadcasts.PackageChangeReceiver;

import app.receiver.DeviceIdleReceiver;
import app.receiver.UserPresentReceiver;
import app.receiver.WifiStateReceiver;
import app.receiver.location.LocationServicesReceiver;

/** The receivers that the app registers at run time. */
public class DeviceReceiverHelper {
    public final Context context;
    public final BroadcastReceiver packageReceiver = new PackageChangeReceiver();
    public final BroadcastReceiver deviceIdleReceiver = new DeviceIdleReceiver();

    public DeviceReceiverHelper(Context context) {
        this.context = context;
    }

    /** The receivers that follow the location services, the Wi-Fi state and the screen unlock. */
    public void registerReceivers() {
        context.registerReceiver(new LocationServicesReceiver(), new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        context.registerReceiver(new WifiStateReceiver(), new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        context.registerReceiver(new UserPresentReceiver(), new IntentFilter("android.intent.action.USER_PRESENT"));
    }
}
