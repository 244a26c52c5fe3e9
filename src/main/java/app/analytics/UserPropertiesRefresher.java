/*
 * Recomputes this device's analytics user properties from an account. When they differ from the
 * stored copy, it pushes them to Firebase and sends related custom data to Apptentive. Three
 * Singles are zipped: the account, the freshly computed UserProperties and the first stored
 * UserProperties. The zipper compares the last two with equals and acts only on a change. Device
 * values come from the entry of account.getDevices() keyed by deviceUdid, and two of them need
 * blocking repository lookups inside the map. The returned Completable discards the zipped value.
 */
package app.analytics;

import android.content.SharedPreferences;

import com.apptentive.android.sdk.Apptentive;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DevicePlatform;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PricePlan;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;

import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.MapStyle;
import app.access.PermissionChecker;
import apptentive.ApptentiveTracker;
import app.data.cache.Repository;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyControlService;
import app.settings.DeviceSettings;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function3;

public class UserPropertiesRefresher implements UserPropertiesProvider {
    /**
     * Source of the URL filter whose category, blacklist and exception lists make up filterRules.
     */
    public DeviceRepository deviceRepository;
    /**
     * Supplies the app block settings encoded into blockRules.
     */
    public FamilyControlService appsRepository;
    /**
     * Its first item is the baseline each refresh is compared against.
     */
    public Repository<Object, UserProperties> propertyStore;
    /**
     * Key of this device in the account's device map; without a match, only pricePlan gets filled.
     */
    public String deviceUdid;
    public AnalyticsManager analyticsManager;
    /**
     * Read only for its default map style.
     */
    public AnalyticsTracker mapSettings;
    public SharedPreferences preferences;
    public PermissionChecker accountInfo;
    /**
     * Receives person and device data for Apptentive; its deviceInfo answers whether a smartphone
     * can be monitored.
     */
    public ApptentiveTracker customDataLogger;

    public UserPropertiesRefresher(DeviceRepository deviceRepository,
            FamilyControlService appsRepository, Repository<Object, UserProperties> propertyStore,
            String deviceUdid, AnalyticsManager analyticsManager, AnalyticsTracker mapSettings,
            PermissionChecker accountInfo, SharedPreferences preferences,
            ApptentiveTracker customDataLogger) {
        this.deviceRepository = deviceRepository;
        this.appsRepository = appsRepository;
        this.propertyStore = propertyStore;
        this.deviceUdid = deviceUdid;
        this.analyticsManager = analyticsManager;
        this.mapSettings = mapSettings;
        this.preferences = preferences;
        this.accountInfo = accountInfo;
        this.customDataLogger = customDataLogger;
    }

    @Override
    public Completable refreshUserProperties(Account account) {
        u.a.a.d.a("ACCOUNT_REFRESH -> refresh refreshUserProperties", new Object[0]);

        // Of the work below, only propertyStore.get is called right away; the map and the zipper
        // run when the returned Completable is subscribed.
        final Single<Account> accountSource = Single.just(account);
        final Single<UserProperties> refreshUserPropertiesSource = Single.just(account)
                .map(account1 -> {
                    UserProperties properties = new UserProperties();

                    // The plan name is set even when the device lookup below finds nothing, so an
                    // account without this device still yields pricePlan alone.
                    PricePlan plan = account1.getPricePlanCurrent();
                    if (plan != null) {
                        properties.pricePlan = plan.getName();
                    }

                    Device device = account1.getDevices().get(deviceUdid);
                    if (device != null) {
                        SmartPhoneData smartPhone = device.getData(SmartPhoneData.class);
                        if (smartPhone != null) {
                            properties.role = device.getRole().name();
                            // Two flags, own push alerts first and then push alerts: own on and
                            // shared off gives "10".
                            properties.pushAlerts = (smartPhone.isReceiveOwnPushAlerts() ? "1" : "0") + (smartPhone.isReceivePushAlerts() ? "1" : "0");
                            // Foreground location is one flag followed by a fixed "00", so granted
                            // gives "100" and a missing permission gives "000".
                            properties.locationPermission = (smartPhone.getLocationPermission() != null && smartPhone.getLocationPermission().isForegroundLocationGranted() ? "1" : "0") + "00";
                            properties.adminEnabled = smartPhone.isDeviceAdminEnabled() ? "1" : "0";
                            // The leading 1 marks a filter that was found, followed by one flag
                            // each for allowed categories, blacklist and exceptions. For example,
                            // categories and exceptions without a blacklist give "1101". A missing
                            // filter or a lookup error falls back to "0000", and blockingGet holds
                            // this map until the lookup ends.
                            properties.filterRules = deviceRepository.getUrlFilter(device.getUdid())
                                    .map(dm -> {
                                        String rules = "1";
                                        if (dm.getAllowedCategories().size() > 0) {
                                            rules += "1";
                                        } else {
                                            rules += "0";
                                        }
                                        if (dm.getBlacklist().size() > 0) {
                                            rules += "1";
                                        } else {
                                            rules += "0";
                                        }
                                        if (dm.getExceptions().size() > 0) {
                                            rules += "1";
                                        } else {
                                            rules += "0";
                                        }
                                        return rules;
                                    })
                                    .onErrorComplete()
                                    .toSingle("0000")
                                    .blockingGet();

                            // Android reports the accessibility setting and iOS reports
                            // isMdmProfileInstalled; any other platform gives "0".
                            properties.accessibility = ((smartPhone.getPlatform() == DevicePlatform.Android) ?
                                    smartPhone.isAccessibilityEnabled() :
                                    (smartPhone.getPlatform() == DevicePlatform.iOS && smartPhone.isMdmProfileInstalled())
                            ) ? "1" : "0";
                            // Ten flags: an eight-place one-hot block mode, then block new
                            // installs, then in-app purchase blocking, which counts on iOS only.
                            // Ordinals 0 to 3 set places 1 to 4 from the left, and ordinals 4 to 7
                            // set places 8 down to 5. For example, ordinal 1 with new installs
                            // blocked on Android gives "0100000010". An error yields ten zeros.
                            properties.blockRules = appsRepository.getWhiteListApps(device.getUdid())
                                    .map(app -> {

                                        String rules = null;
                                        // one flag per block mode, in the order of the block mode constants
                                        switch (app.getBlockMode().ordinal()) {
                                            case 0:
                                                rules = "10000000";
                                                break;
                                            case 1:
                                                rules = "01000000";
                                                break;
                                            case 2:
                                                rules = "00100000";
                                                break;
                                            case 3:
                                                rules = "00010000";
                                                break;
                                            case 4:
                                                rules = "00000001";
                                                break;
                                            case 5:
                                                rules = "00000010";
                                                break;
                                            case 6:
                                                rules = "00000100";
                                                break;
                                            case 7:
                                                rules = "00001000";
                                                break;
                                        }

                                        rules += app.isBlockInstallNewApps() ? "1" : "0";
                                        rules += (smartPhone.getPlatform() == DevicePlatform.iOS && app.isBlockInAppPurchases()) ? "1" : "0";

                                        return rules;
                                    })
                                    .onErrorReturnItem("0000000000")
                                    .blockingGet();
                            // Any style other than STREETS is reported as "Satellite".
                            properties.mapStyle = (mapSettings.getDefaultStyle() == MapStyle.STREETS ? "Default" : "Satellite");
                            // The stored rating as text, or "0" when none was saved.
                            properties.ratingValue = Integer.toString(preferences.getInt("PREFS_RATE_APP_VALUE", 0));

                            properties.accountStatus = account1.getStatus().name();
                        }
                    }
                    return properties;
                });

        // the first stored properties, or empty properties when nothing is stored yet
        Flowable<UserProperties> storedProperties = propertyStore.get(null);
        UserProperties defaultProperties = new UserProperties();
        // elementAt takes the first stored item or, if the store completes empty, an all-null
        // UserProperties. A refresh that also leaves every field null, such as an account with no
        // plan and no device entry, therefore counts as unchanged.
        Single<UserProperties> storedPropertiesSource = storedProperties.elementAt(0, defaultProperties);

        Function3<Account, UserProperties, UserProperties, Object> zipper = (refreshedAccount, properties, previousProperties) -> {
            // Unchanged properties skip every side effect below.
            if (!properties.equals(previousProperties)) {
                // setUserId already runs initTracker. After the second call, tracker is null when
                // all three analytics flags are off, and that skips the Firebase push.
                analyticsManager.setUserId(refreshedAccount);
                analyticsManager.initTracker();
                AnalyticsManager.Tracker tracker = analyticsManager.tracker;
                if (tracker != null) {
                    FirebaseTracker firebaseTracker = (FirebaseTracker) tracker;
                    // Even with a tracker, properties are sent only under the user-properties
                    // flag; keys run from Property_A to Property_L without J, in field order.
                    if (firebaseTracker.settings.isFirebaseAnalyticsUserPropertiesEnabled2()) {
                        firebaseTracker.firebase.setUserProperty("Property_A", properties.role);
                        firebaseTracker.firebase.setUserProperty("Property_B", properties.pricePlan);
                        firebaseTracker.firebase.setUserProperty("Property_C", properties.pushAlerts);
                        firebaseTracker.firebase.setUserProperty("Property_D", properties.locationPermission);
                        firebaseTracker.firebase.setUserProperty("Property_E", properties.adminEnabled);
                        firebaseTracker.firebase.setUserProperty("Property_F", properties.filterRules);
                        firebaseTracker.firebase.setUserProperty("Property_G", properties.accessibility);
                        firebaseTracker.firebase.setUserProperty("Property_H", properties.blockRules);
                        firebaseTracker.firebase.setUserProperty("Property_I", properties.mapStyle);
                        firebaseTracker.firebase.setUserProperty("Property_K", properties.ratingValue);
                        firebaseTracker.firebase.setUserProperty("Property_L", properties.accountStatus);
                        if (DeviceSettings.isAnalyticsEventsLogging()) {
                            u.a.a.d.a("FirebaseAnalyticsUserProperty %s set as %s", new Object[]{"Property_A", properties.role});
                            u.a.a.d.a("FirebaseAnalyticsUserProperty %s set as %s", new Object[]{"Property_B", properties.pricePlan});
                            u.a.a.d.a("FirebaseAnalyticsUserProperty %s set as %s", new Object[]{"Property_C", properties.pushAlerts});
                            u.a.a.d.a("FirebaseAnalyticsUserProperty %s set as %s", new Object[]{"Property_D", properties.locationPermission});
                            u.a.a.d.a("FirebaseAnalyticsUserProperty %s set as %s", new Object[]{"Property_E", properties.adminEnabled});
                            u.a.a.d.a("FirebaseAnalyticsUserProperty %s set as %s", new Object[]{"Property_F", properties.filterRules});
                            u.a.a.d.a("FirebaseAnalyticsUserProperty %s set as %s", new Object[]{"Property_G", properties.accessibility});
                            u.a.a.d.a("FirebaseAnalyticsUserProperty %s set as %s", new Object[]{"Property_H", properties.blockRules});
                            u.a.a.d.a("FirebaseAnalyticsUserProperty %s set as %s", new Object[]{"Property_I", properties.mapStyle});
                            u.a.a.d.a("FirebaseAnalyticsUserProperty %s set as %s", new Object[]{"Property_K", properties.ratingValue});
                            u.a.a.d.a("FirebaseAnalyticsUserProperty %s set as %s", new Object[]{"Property_L", properties.accountStatus});
                        }
                    }
                }

                // The Apptentive data reuses the captured account, the same object the zip
                // received, and needs this device's entry with SmartPhoneData just as the property
                // map does.
                Device device = account.getDevices().get(deviceUdid);
                if (device != null) {
                    SmartPhoneData data = device.getData(SmartPhoneData.class);
                    if (data != null) {
                        String role = device.getRole().name();
                        PricePlan pricePlanCurrent = account.getPricePlanCurrent();
                        // A missing plan is sent as an empty string rather than left out.
                        String pricePlan = pricePlanCurrent != null ? pricePlanCurrent.getName() : "";
                        boolean hasTracker = false;
                        boolean hasFeaturePhone = false;
                        // Scans every device on the account, this one included, for at least one
                        // tracker and one feature phone.
                        for (Device otherDevice : account.getDevices().values()) {
                            if (otherDevice.getType() == DeviceType.Tracker) {
                                hasTracker = true;
                            }
                            if (otherDevice.getType() == DeviceType.FeaturePhone) {
                                hasFeaturePhone = true;
                            }
                        }
                        customDataLogger.addPersonData("Profile", role);
                        customDataLogger.addPersonData("AccountStatus", account.getStatus().name());
                        customDataLogger.addPersonData("PricePlan", pricePlan);
                        if (data.getLocationPermission() != null) {
                            customDataLogger.addDeviceData("LocationPermissionStatus", data.getLocationPermission().name());
                        }
                        // True from two registered devices upward; the area flag is true when at
                        // least one safe zone exists.
                        customDataLogger.addDeviceData("MultipleDevicesRegisteredOnAccount", account.getDevices().size() >= 2);
                        customDataLogger.addDeviceData("AreaRegisteredOnAccount", account.getSafeZones().size() > 0);
                        customDataLogger.addDeviceData("TrackerRegisteredOnAccount", hasTracker);
                        customDataLogger.addDeviceData("ClientlessDeviceRegisteredOnAccount", hasFeaturePhone);
                        customDataLogger.addPersonData("UserID", deviceUdid);
                        // Lists the enabled kinds with a comma: both give "receiveOwnPushAlerts,
                        // receivePushAlerts", only the second gives "receivePushAlerts", and
                        // neither gives an empty string.
                        customDataLogger.addDeviceData("NotificationReceivedStatus",
                                (data.isReceiveOwnPushAlerts() ? "receiveOwnPushAlerts" : "")
                                        + (data.isReceivePushAlerts()
                                        ? data.isReceiveOwnPushAlerts() ? ", receivePushAlerts" : "receivePushAlerts" : ""));
                        // Blocks until canMonitor answers for smartphones, then sets the result
                        // through the Apptentive SDK directly rather than through
                        // customDataLogger.
                        boolean phoneSecured = (Boolean) customDataLogger.deviceInfo.canMonitor(DeviceType.SmartPhone).blockingGet();
                        Apptentive.addCustomDeviceData("PhoneSecurityStatus", phoneSecured);
                        u.a.a.d.a("ApptentiveCustomData %s : %s", new Object[]{"PhoneSecurityStatus", phoneSecured});
                    }
                }
                // A change returns the store's save result and no change returns the fresh
                // properties; either way the value only becomes the zip's item.
                return propertyStore.save(properties);
            }
            return Single.just(properties);
        };

        // zip the account, the refreshed properties and the stored properties, ignoring the result
        Single<Object> zipped = Single.zip(accountSource, refreshUserPropertiesSource, storedPropertiesSource, zipper);
        // ignoreElement drops that item, so callers see only completion, or an error from any of
        // the three sources or the zipper.
        return zipped.ignoreElement();
    }
}
