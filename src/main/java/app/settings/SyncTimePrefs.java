/*
 * Stores server time, the trusted boot date, timezone values and the on-demand allowed-app list in
 * the DeviceSettings file, through the inherited prefs field. Every long value defaults to 0 when
 * absent. The app list is kept as a JSON string and parsed back into objects on each read.
 */
package app.settings;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthAllowedApp;

import app.di.factory.AppHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains preferences related to client timestamp and its synchronization versus server
 * timestamp
 */
public class SyncTimePrefs extends DeviceSettings {
    public static void setServerTime(long serverTime) {
        prefs.edit().putLong("X-phonenear-server-time", serverTime).apply();
    }

    public static void setTrustedBootDate(long trustedBootDate) {
        prefs.edit().putLong("X-phonenear-trusted-boot-date", trustedBootDate).apply();
    }

    public static long getBootDateDelta() {
        return prefs.getLong("X-phonenear-boot-date-delta", 0L);
    }

    /**
     * Returns an empty list when nothing is stored or the stored JSON cannot be parsed.
     */
    public static List<OnDemandAuthAllowedApp> getOnDemandAllowedApps() {
        List<OnDemandAuthAllowedApp> result = new ArrayList<>();
        final String json = prefs.getString("X-phonenear-whitelistapps-on-demand-allowed-apps", null);
        if (json != null) {
            try {
                Type entityList = new TypeToken<List<OnDemandAuthAllowedApp>>() {}.getType();
                // On a parse error, result keeps the empty list created above.
                result = AppHelper.getJsonSerializer().<List<OnDemandAuthAllowedApp>>fromJson(json, entityList);
            } catch (JsonParseException e) {
                u.a.a.d.a(e, "getOnDemandResponses: json parsing error", new Object[0]);
            }
        }

        return result;
    }

    public static void setOnDemandAllowedApps(List<OnDemandAuthAllowedApp> allowedApps) {
        // Serializes the whole list on each call, replacing any list stored before.
        prefs.edit().putString("X-phonenear-whitelistapps-on-demand-allowed-apps", AppHelper.getJsonSerializer().toJson(allowedApps)).apply();
    }

    public static long getServerTime() {
        return prefs.getLong("X-phonenear-server-time", 0L);
    }

    public static long getTrustedBootDate() {
        return prefs.getLong("X-phonenear-trusted-boot-date", 0L);
    }

    public static long getTrustedTimezone() {
        return prefs.getLong("X-phonenear-trusted-timezone", 0L);
    }

    /**
     * Being static synchronized here locks on SyncTimePrefs.class rather than
     * DeviceSettings.class, so it does not exclude callers of the parent's synchronized methods.
     */
    public synchronized static long getTimezoneSavings() {
        return prefs.getLong("X-phonenear-timezone-savings", 0L);
    }
}
