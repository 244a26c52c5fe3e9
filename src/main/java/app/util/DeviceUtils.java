/*
 * Static helpers that read device state and app resources: locale-based unit system, identifiers,
 * system services, version strings from a bundled properties asset, telephony country, resource
 * URIs and a metre-to-yard conversion. Each call reads its source again; no static state is kept
 * between calls.
 */
package app.util;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.R;

import com.dallenia.safepath.family.core.data.model.UnitSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

import u.a.a;

public class DeviceUtils {

    public static UnitSystem getUnitSystem() {
        String country = Locale.getDefault().getCountry();
        // Only the US, LR and MM country codes give imperial; any other code, including an empty
        // country, gives international.
        switch (country) {
            case "US":
            case "LR":
            case "MM":
                return UnitSystem.IMPERIAL;
            default:
                return UnitSystem.INTERNATIONAL;
        }
    }

    @NonNull
    public static String getAndroidId(@NonNull Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the platform returns no id, a new random UUID is made on each call, so the result
        // is then not stable from one call to the next.
        return (id != null) ? id : randomUuid();
    }

    public static NotificationManager getNotificationManager(@NonNull Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static PowerManager getPowerManager(@NonNull Context context) {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    @NonNull
    public static String getVersionDetailed(@NonNull Context context) {
        // Both version getters reopen and parse version.properties on every call and return an
        // empty string if the file or the key is missing.
        return readProperty(context, "version.properties", "VERSION_DETAILED", "");
    }

    @NonNull
    public static String getVersionProduct(@NonNull Context context) {
        return readProperty(context, "version.properties", "VERSION_PRODUCT", "");
    }

    public static boolean isDebugEnabled(@NonNull Context context) {
        return context.getResources().getBoolean(R.bool.debug_enabled);
    }

    public static boolean hasPhone(@NonNull Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    @NonNull
    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    @NonNull
    public static String getCountryCode(@NonNull Context context) {
        // Fallback order is network country, then SIM country, then the configuration locale's
        // country. The result is upper-cased, so "us" becomes "US", and it can be empty when all
        // three sources are empty.
        String countryCode = null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            countryCode = manager.getNetworkCountryIso();
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = manager.getSimCountryIso();
            }
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        return countryCode.toUpperCase(Locale.getDefault());
    }

    @NonNull
    public static String readProperty(@NonNull Context context, @NonNull String propertyFile, @NonNull String key, @NonNull String defValue) {
        String value = defValue;
        try (InputStream stream = context.getResources().getAssets().open(propertyFile)) {
            Properties properties = new Properties();
            properties.load(stream);
            // A missing key yields defValue, and an absent or unreadable file also leaves defValue
            // in place once the exception is caught.
            value = properties.getProperty(key, defValue);
        } catch (IOException ex) {
            a.d.a(ex, "failed to get key:%s from file:%s", new Object[]{key, propertyFile});
        }
        return value;
    }

    @NonNull
    public static Uri getResourceUri(@NonNull Context context, int resourceId) {
        Resources resources = context.getResources();
        // Builds an android.resource URI whose authority is the package that owns the resource and
        // whose path is the resource type followed by its entry name.
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resourceId))
                .appendPath(resources.getResourceTypeName(resourceId))
                .appendPath(resources.getResourceEntryName(resourceId))
                .build();
    }

    public static int metersToYards(int meters) {
        // The cast truncates toward zero, so 100 metres gives 109.36 and returns 109.
        return (int) (meters * 1.0936133);
    }
}
