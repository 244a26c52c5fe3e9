package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.LocationData;
import com.dallenia.safepath.family.core.data.model.PricePlan;
import com.dallenia.safepath.family.core.data.model.PricePlanDeviceType;
import com.dallenia.safepath.family.shared.data.model.AccountInfoWear;
import com.dallenia.safepath.family.shared.data.model.DataWearable;
import com.dallenia.safepath.family.shared.data.model.DeviceWear;
import com.dallenia.safepath.family.shared.data.model.LocationWear;
import com.dallenia.safepath.family.shared.data.model.SessionDataWear;
import com.evdaro.safefound.R;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.analytics.AnalyticsManager;
import app.di.factory.AppHelper;
import app.family.repository.AccountRepository;
import app.resources2.ResourceIds3;
import app.resources2.SafeApp;
import app.settings.DeviceSettings;
import timber.log.Timber;

/**
 * The host app's static helpers: provider null checks, screen sizes, the device's name and
 * carrier, the account's tracker plan and devices, the two account error dialogs, and the data
 * sent to a paired watch.
 */
public class GallevoUtil {

    protected GallevoUtil() {
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static <T> T requireNonNull(T reference, String errorMessage) {
        return checkNotNull(reference, errorMessage);
    }

    public static <T> void requireSet(T reference, Class<T> clazz) {
        if (reference == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getActionBarHeight(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.actionBarSize});
        int height = attributes.getDimensionPixelSize(0, 0);
        attributes.recycle();
        return height;
    }

    public static int getToolbarHeight(Context context) {
        return getActionBarHeight(context);
    }

    public static String currentTimeString() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), "device_name");
        return TextUtils.isEmpty(name) ? Build.MODEL : name;
    }

    /** The primary carrier's SIM, told by the SIM operator's name. */
    public static boolean isPrimaryCarrier(Context context) {
        return simOperatorName(context).contains("sprint");
    }

    /** The partner carrier's SIM, told by the SIM operator's name. */
    public static boolean isPartnerCarrier(Context context) {
        String operator = simOperatorName(context);
        return operator.contains("t-mobile") || operator.contains("tmobile");
    }

    private static String simOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager != null ? manager.getSimOperatorName() : null;
        return name == null ? "" : name.toLowerCase(Locale.ROOT);
    }

    /** Whether the plan lets the account have trackers. */
    public static boolean hasTrackerPlan(PricePlan pricePlan) {
        if (pricePlan == null || pricePlan.getTypes() == null) {
            return false;
        }
        for (PricePlanDeviceType type : pricePlan.getTypes()) {
            if (type.getType() == DeviceType.Tracker && type.getMaximum() > 0) {
                return true;
            }
        }
        return false;
    }

    public static int countTrackerDevices() {
        int count = 0;
        for (Device device : SafeApp.instance.injector.getDeviceRepository().getAll()) {
            if (device.getType() == DeviceType.Tracker) {
                count++;
            }
        }
        return count;
    }

    public static int getDeviceCount() {
        return countTrackerDevices();
    }

    public static boolean isPhoneNumberUsername(AccountRepository accountRepository) {
        Account account = accountRepository.get().blockingFirst(null);
        String username = account != null ? account.getUsername() : null;
        return username != null && !Patterns.EMAIL_ADDRESS.matcher(username).matches()
                && Patterns.PHONE.matcher(username).matches();
    }

    public static void showDuplicateAccountError(Activity activity, AnalyticsManager analytics) {
        analytics.logEventOrPageView("DuplicateAccountError", true);
        showMessage(activity, R.string.error_duplicate_account);
    }

    public static void showUnsupportedAccountDialog(Activity activity, AnalyticsManager analytics) {
        analytics.logEventOrPageView("UnsupportedAccountError", true);
        showMessage(activity, R.string.error_unsupported_account);
    }

    private static void showMessage(Activity activity, int messageResId) {
        if (!activity.isFinishing()) {
            new MaterialDialog.Builder(activity)
                    .content(messageResId)
                    .positiveText(ResourceIds3.ok)
                    .show();
        }
    }

    public static DeviceWear buildDeviceWear(Context context, Device device) {
        DeviceWear wear = new DeviceWear();
        wear.setUdid(device.getUdid());
        wear.setDisplayName(device.getName());
        wear.setStatusMessage(AppHelper.getDeviceStatusText(context, device));
        wear.setImageUrl(device.getImageUrl());
        if (device.getData() instanceof LocationData) {
            Location location = ((LocationData) device.getData()).getLocation();
            if (location != null) {
                wear.setLocationWear(new LocationWear(location.getLatitude(), location.getLongitude(),
                        AppHelper.formatDateOrFallback(context, new Date(location.getTime()), "")));
            }
        }
        return wear;
    }

    /** Sends the account's devices to the watch; called once the app is signed in. */
    public static void initialize(Context context) {
        sendAccountInfoToWear(context);
    }

    public static void sendAccountInfoToWear(Context context) {
        ArrayList<DeviceWear> devices = new ArrayList<>();
        // A newly signed-in account holds no devices until it is first refreshed.
        Account account = SafeApp.instance.injector.getAccountRepository().get()
                .onErrorReturnItem(new Account()).blockingFirst(new Account());
        if (account.devices != null) {
            for (Device device : account.devices.values()) {
                devices.add(buildDeviceWear(context, device));
            }
        }
        sendDataToWear(context, new AccountInfoWear(currentTimeString(), devices));
    }

    public static void sendSessionDataToWear(Context context) {
        sendDataToWear(context, new SessionDataWear(currentTimeString(), DeviceSettings.getToken() != null));
    }

    public static void sendDataToWear(Context context, DataWearable data) {
        sendAssetToWear(context, data, null, null);
    }

    /**
     * Puts the data, as JSON, and the asset if any, into the wearable data layer at the given path,
     * or at "/" + its data type.
     */
    public static void sendAssetToWear(Context context, DataWearable data, Asset asset, String path) {
        PutDataMapRequest request = PutDataMapRequest.create(path != null ? path : "/" + data.getDataType());
        request.getDataMap().putString("data", AppHelper.getJsonSerializer().toJson(data));
        request.getDataMap().putString("timestamp", data.getTimestamp());
        if (asset != null) {
            request.getDataMap().putAsset("asset", asset);
        }
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest().setUrgent())
                .addOnFailureListener(e -> Timber.w(e));
    }
}
