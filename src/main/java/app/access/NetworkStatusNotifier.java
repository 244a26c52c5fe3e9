package app.access;

import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.dallenia.safepath.family.core.data.model.ServiceStatusType;

import app.di.factory.AppHelper;
import app.notification.builder.NotificationSender;
import app.notification.builder.ServiceStatusNotification;
import app.receiver.WifiStateReceiver;
import app.receiver.location.LocationServicesReceiver;
import app.util.DeviceUtils;

/**
 * Watches Wi-Fi and location services while location may be used, and tells the user by a
 * notification when one of them is off.
 */
public class NetworkStatusNotifier {
    public Context context;
    public WifiStateReceiver wifiReceiver;
    public LocationServicesReceiver locationReceiver;

    public NetworkStatusNotifier(Context context) {
        this.context = context;
    }

    public synchronized void registerReceivers() {
        if (wifiReceiver == null) {
            wifiReceiver = new WifiStateReceiver();
            context.registerReceiver(wifiReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        }
        if (locationReceiver == null) {
            locationReceiver = new LocationServicesReceiver();
            context.registerReceiver(locationReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        }
    }

    public synchronized void unregisterReceivers() {
        if (wifiReceiver != null) {
            context.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        if (locationReceiver != null) {
            context.unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    /** Starts watching, and tells the current state of location services. */
    public void updateServiceStatus() {
        registerReceivers();
        if (AppHelper.isLocationEnabled(context)) {
            onServiceEnabled(context, ServiceStatusType.LOCATION_SERVICES);
        } else {
            onServiceDisabled(context, ServiceStatusType.LOCATION_SERVICES);
        }
    }

    public void onServiceEnabled(Context context, ServiceStatusType type) {
        DeviceUtils.getNotificationManager(context).cancel(type.toString(), 1);
    }

    public void onServiceDisabled(Context context, ServiceStatusType type) {
        ServiceStatusNotification notification = new ServiceStatusNotification(context);
        notification.serviceStatus = type;
        new NotificationSender(notification).send();
    }

    /** Whether Wi-Fi scanning, which keeps location precise with Wi-Fi off, is off too. */
    public boolean isWifiScanningOff(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null || !wifiManager.isScanAlwaysAvailable();
    }
}
