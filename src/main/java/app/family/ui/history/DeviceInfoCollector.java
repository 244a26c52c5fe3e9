/*
 * Builds a status snapshot of the phone this code runs on and writes it into the SmartPhoneData
 * held by a given Device. collectDeviceInfo wraps the device in a one-item Observable and does all
 * the reading inside map. Nothing is read until a subscriber arrives, and each subscription reads
 * everything again on the subscribing thread. Wi-Fi, cellular, battery, permission, version, build
 * and locale facts come from the Context and static helpers. The location is added only when both
 * the injected DeviceLocationChecker and the PricePlanGateway allow it, and the gateway's answer
 * is awaited with a blocking call.
 */
package app.family.ui.history;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dallenia.safepath.family.core.data.model.CellularType;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceToken;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;

import app.access.AdminReceiver;
import app.access.PermissionChecker;
import app.di.factory.AppHelper;
import app.family.repository.PricePlanGateway;
import app.location.LocationHelper;
import app.settings.DeviceSettings;
import app.util.DeviceUtils;
import io.reactivex.Observable;
import timber.log.Timber;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Loads the device info
 */
public class DeviceInfoCollector {

    /** The application context */
    public Context context;
    /** Checks whether location may be sent for real-time tracking */
    public PricePlanGateway dataProvider;
    /** The location provider */
    public LocationHelper locationProvider;
    /** Permission checks */
    public PermissionChecker permissions;

    /**
     * Decides per device whether location tracking is on. It is checked first, before the plan
     * gateway, when deciding whether to attach a location.
     */
    public DeviceLocationChecker deviceFilter;

    /**
     * Stores the collaborators as given without null checks, so a null one fails only later,
     * inside map, once the Observable is subscribed.
     */
    public DeviceInfoCollector(Context context,
                               PricePlanGateway dataProvider,
                               LocationHelper locationProvider,
                               PermissionChecker permissionChecker,
                               DeviceLocationChecker deviceFilter) {
        this.context = context;
        this.dataProvider = dataProvider;
        this.locationProvider = locationProvider;
        this.permissions = permissionChecker;
        this.deviceFilter = deviceFilter;
    }

    /**
     * Emits one SmartPhoneData: the object returned by device.getData(SmartPhoneData.class), with
     * its fields overwritten. An exception from any read inside map reaches the subscriber as an
     * error rather than being thrown to the caller of this method.
     */
    public Observable<SmartPhoneData> collectDeviceInfo(final Device device) {
        return Observable.just(device).map(loadData -> {
            // loadData is the same Device passed in. getData must yield a non-null SmartPhoneData,
            // or the setters below throw.
            SmartPhoneData data = loadData.getData(SmartPhoneData.class);
            data.setLocationServicesEnabled(AppHelper.isLocationEnabled(context));
            data.setLocationMode(AppHelper.getLocationModeName(context));
            data.setWifiEnabled(AppHelper.isWifiEnabled(context));
            data.setWifiConnected(AppHelper.isWifiConnected(context));
            data.setWifiLevel(AppHelper.getWifiSignalLevel(context));
            data.setWifiSSID(AppHelper.getWifiSsid(context));

            // The BSSID stays null when the Wi-Fi service or its connection info is unavailable,
            // so the stored value is either the reported BSSID or null.
            String bssid = null;
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    bssid = wifiInfo.getBSSID();
                }
            }
            data.setWifiBSSID(bssid);

            // Translates the TelephonyManager network-type code into a CellularType. A missing
            // telephony service gives NETWORK_UNAVAILABLE, and any code outside 1 to 15, such as 0
            // or 20, gives NETWORK_TYPE_UNKNOWN.
            TelephonyManager networkTypeManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            CellularType cellularType;
            if (networkTypeManager == null) {
                cellularType = CellularType.NETWORK_UNAVAILABLE;
            } else {
                switch (networkTypeManager.getNetworkType()) {
                    case 0:
                        cellularType = CellularType.NETWORK_TYPE_UNKNOWN;
                        break;
                    case 1:
                        cellularType = CellularType.NETWORK_TYPE_GPRS;
                        break;
                    case 2:
                        cellularType = CellularType.NETWORK_TYPE_EDGE;
                        break;
                    case 3:
                        cellularType = CellularType.NETWORK_TYPE_UMTS;
                        break;
                    case 4:
                        cellularType = CellularType.NETWORK_TYPE_CDMA;
                        break;
                    case 5:
                        cellularType = CellularType.NETWORK_TYPE_EVDO_0;
                        break;
                    case 6:
                        cellularType = CellularType.NETWORK_TYPE_EVDO_A;
                        break;
                    case 7:
                        cellularType = CellularType.NETWORK_TYPE_1xRTT;
                        break;
                    case 8:
                        cellularType = CellularType.NETWORK_TYPE_HSDPA;
                        break;
                    case 9:
                        cellularType = CellularType.NETWORK_TYPE_HSUPA;
                        break;
                    case 10:
                        cellularType = CellularType.NETWORK_TYPE_HSPA;
                        break;
                    case 11:
                        cellularType = CellularType.NETWORK_TYPE_IDEN;
                        break;
                    case 12:
                        cellularType = CellularType.NETWORK_TYPE_EVDO_B;
                        break;
                    case 13:
                        cellularType = CellularType.NETWORK_TYPE_LTE;
                        break;
                    case 14:
                        cellularType = CellularType.NETWORK_TYPE_EHRPD;
                        break;
                    case 15:
                        cellularType = CellularType.NETWORK_TYPE_HSPAP;
                        break;
                    default:
                        cellularType = CellularType.NETWORK_TYPE_UNKNOWN;
                        break;
                }
            }
            // Stored as the constant's name string, e.g. code 13 is stored as "NETWORK_TYPE_LTE".
            data.setCellularType(cellularType.name());

            // The operator name is looked up from a second TelephonyManager lookup and stays null
            // only when that service is missing.
            String cellularOperatorName = null;
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                cellularOperatorName = telephonyManager.getNetworkOperatorName();
            }
            data.setCellularOperatorName(cellularOperatorName);

            data.setTimezone(TimeZone.getDefault().getID());
            data.setHasTelephony(DeviceUtils.hasPhone(context));
            data.setMobileDataEnabled(AppHelper.isMobileDataEnabled(context));
            data.setMobileDataConnected(AppHelper.isMobileDataConnected(context));
            data.setDeviceAdminEnabled(AdminReceiver.isAdminActive2(context));
            data.setAccessibilityEnabled(AppHelper.isAccessibilityServiceEnabled(context));
            data.setLocationPermission(permissions.getLocationPermission());
            data.setBlockCallsPermissionGranted(permissions.hasPhoneCallPermissions());
            data.setProjectVersion(DeviceUtils.getVersionDetailed(context));
            data.setProductVersion(DeviceUtils.getVersionProduct(context));
            data.setManufacturer(android.os.Build.MANUFACTURER);
            data.setModel(android.os.Build.MODEL);
            data.setOsVersion(Build.VERSION.RELEASE);
            // registerReceiver with a null receiver only returns the last sticky
            // ACTION_BATTERY_CHANGED intent. With no intent, the level stays 0. With one, level 45
            // and scale 100 give 45, and level 150 gives 150, clamped to 100. A missing level or
            // scale leaves -1, which is clamped to 0.
            int batteryLevel = 0;
            Intent intentBattery = context.getApplicationContext()
                    .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intentBattery != null) {
                batteryLevel = -1;
                int level = intentBattery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                double scale = intentBattery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (level >= 0 && scale > 0) {
                    batteryLevel = (int) (((double) level / scale) * 100);
                }
                if (batteryLevel > 100) {
                    batteryLevel = 100;
                }
                if (batteryLevel < 0) {
                    batteryLevel = 0;
                }
            }
            data.setBatteryLevel(batteryLevel);
            data.setScreenLockEnabled(AdminReceiver.isScreenLockEnabled(context));
            // A fresh DeviceToken carries the stored GCM registration id as its push value.
            DeviceToken token = new DeviceToken();
            token.setPush(DeviceSettings.getGcmRegistrationId());
            data.setDeviceToken(token);
            data.setLocale(Locale.getDefault());

            // Send current location if location permission is given and user has not opted out of location tracking
            if (deviceFilter.isTrackingLocation(loadData) &&
                    (Boolean) dataProvider.canTrack(loadData.getType()).blockingGet()) {
                // Reached only when the device filter reports tracking on and canTrack yields
                // true. The && skips canTrack when the filter already says no, and blockingGet
                // holds this thread until the gateway answers.
                Timber.i("Location permission is granted and track position is enabled.");
                // The last known location is stored as returned, which may itself be null.
                data.setLocation(locationProvider.getLastKnownLocation());
            } else {
                Timber.i("Location permission or track position are disabled. Not sending location.");
                // Setting null explicitly overwrites any location left in the data object by an
                // earlier collection.
                data.setLocation(null);
            }
            return data;
        });
    }
}
