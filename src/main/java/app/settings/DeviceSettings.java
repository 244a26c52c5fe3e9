/*
 * Keeps device-level settings in a single private SharedPreferences file named "device_settings",
 * opened once when the class is first loaded. The file holds auth tokens, the sign-in state, push
 * registration, localization data and service flags. Each getter reads one key and returns a fixed
 * default when the key is absent. Each setter writes one key through apply(), so readers in the
 * same process see the new value at once while the disk write happens in the background. Most
 * methods are static synchronized and so lock on DeviceSettings.class; the subclasses read and
 * write this same file through the inherited prefs field.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import app.resources2.SafeApp;
import app.di.factory.AppHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DeviceSettings {
    /**
     * Shared by every accessor here and in the subclasses; preferences and sharedPreferences below
     * point to this same instance, so all three names reach the same file.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences preferences;
    public static SharedPreferences sharedPreferences;

    static {
        // SafeApp.instance must already be set when this class is first touched, otherwise this
        // line throws and the class fails to initialize.
        prefs = SafeApp.instance.getSharedPreferences("device_settings", Context.MODE_PRIVATE);
        preferences = prefs;
        sharedPreferences = prefs;
    }

    public synchronized static void clearAll() {
        // Removes every key in the file, including tokens, localization and the keys the
        // subclasses store, because they all share this one file.
        prefs.edit().clear().apply();
    }

    public static void reset() {
        clearAll();
    }

    public synchronized static String getGcmRegistrationId() {
        // Null means no registration id has been stored yet.
        return prefs.getString("X-phonenear-gcm-registration-id", null);
    }
    public synchronized static String getLanguage() {
        // Defaults to an empty string rather than null, so callers can compare it without a null
        // check.
        return prefs.getString("safepath-language", "");
    }
    public static String getLocalizationLanguage() {
        return getLanguage();
    }

    public static boolean isAnalyticsEventsLogging() {
        return prefs.getBoolean("safepath-analytics-events-logging", false);
    }

    public synchronized static void setRefreshToken(String refreshToken) {
        // Passing null removes the key, so getRefreshToken then returns null again.
        prefs.edit().putString("X-phonenear-refreshtoken", refreshToken).apply();

    }

    public synchronized static String getRefreshToken() {
        return prefs.getString("X-phonenear-refreshtoken", null);
    }

    public synchronized static long getRefreshTokenTimestamp() {
        // Returns 0 when no timestamp has been stored.
        return prefs.getLong("X-phonenear-refreshtoken-timestamp", 0);
    }
    public synchronized static String getToken() {
        return prefs.getString("X-phonenear-token", null);
    }

    public synchronized static boolean isAccessibilityServiceRunning() {
        return prefs.getBoolean("accessibility_service_running", false);
    }

    public synchronized static boolean isLoginCompleted() {
        return prefs.getBoolean("X-phonenear-login-completed", false);
    }

    public synchronized static void setAccessibilityServiceRunning(boolean running) {
        prefs.edit().putBoolean("accessibility_service_running", running).apply();
    }

    public synchronized static void setGcmRegistrationId(String gcmRegistrationId) {
        prefs.edit().putString("X-phonenear-gcm-registration-id", gcmRegistrationId).apply();
    }

    public synchronized static void setToken(String token) {
        prefs.edit().putString("X-phonenear-token", token).apply();
    }

    public static void setAccessToken(String token) {
        setToken(token);
    }

    public static void setAuthToken(String token) {
        setToken(token);
    }

    /**
     * The current device's stored session and credentials, which the device repository drops when the account
     * doesn't hold this device. Not the sign-in tokens: right after a sign-in, before this device is registered,
     * the account holds no such device, and the registration that follows needs the tokens.
     */
    public synchronized static void setStoredSession(String session) {
        prefs.edit().putString("X-phonenear-session", session).apply();
    }

    public synchronized static void setStoredCredentials(String credentials) {
        prefs.edit().putString("X-phonenear-credentials", credentials).apply();
    }

    /**
     * Returns an empty map when nothing is stored or the stored JSON cannot be parsed, never
     * throwing a JsonParseException to the caller.
     */
    synchronized static public Map<String, String> getLocalization() {
        // The anonymous TypeToken subclass keeps the generic Map<String, String> type, which a
        // plain class literal would lose.
        final Type type = new TypeToken<Map<String, String>>() {}.getType();
        Map<String, String> result = new HashMap<>();
        final String json = prefs.getString("safepath-localization", null);
        if (json != null) {
            try {
                // If parsing throws, result keeps the empty map created above.
                result = AppHelper.getJsonSerializer().fromJson(json, type);
            } catch (JsonParseException e) {
                u.a.a.d.a(e, "getLocalization: json parsing error", new Object[0]);
            }
        }

        return result;
    }
    synchronized static public void setRequiredSyncVersion(String version) {
        prefs.edit().putString("X-phonenear-required-sync-version", version).apply();
    }

    synchronized static public void setLoginCompleted(boolean loginCompleted) {
        prefs.edit().putBoolean("X-phonenear-login-completed", loginCompleted).apply();
    }

    synchronized static public void setLocalization(String language, Map<String, String> localization) {
        // Both keys go into one editor and one apply(), so the language and its string table are
        // replaced together; for example, setLocalization("de", map) is never seen with the new
        // language and the old map.
        final String json = AppHelper.getJsonSerializer().toJson(localization);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("safepath-localization", json);
        editor.putString("safepath-language", language).apply();
    }
}
