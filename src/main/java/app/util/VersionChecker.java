/*
 * Decides whether the installed build passes a configured minimum for the first time, storing the
 * last seen build as JSON under one preferences key. isUpdateRequired reads the stored build and
 * then overwrites it with the current one, so its answer reflects the state before the call.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.JsonParseException;
import com.dallenia.safepath.family.core.data.model.BuildVersion;

import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.settings.DeviceSettings;

import u.a.a;

public class VersionChecker {

    public static boolean isUpdateRequired(@NonNull Context context, @NonNull AppConfiguration configuration) {
        BuildVersion previousBuild = loadPreviousBuildVersion();
        BuildVersion currentBuild = BuildVersion.parse(DeviceUtils.getVersionDetailed(context));
        BuildVersion requiredBuild = BuildVersion.parse(configuration.getAndroidForceFirstRunMinimumVersion2());
        // An unparseable current version returns false and leaves the stored build untouched.
        if (currentBuild == null) {
            return false;
        }
        savePreviousBuildVersion(currentBuild);
        // True when a minimum is configured and the stored build is absent or older. A stored
        // build below the minimum thus gives true once, and later calls give false if the saved
        // current build meets the minimum.
        return requiredBuild != null &&
                (previousBuild == null || previousBuild.compareTo(requiredBuild) < 0);
    }

    public static synchronized BuildVersion loadPreviousBuildVersion() {
        SharedPreferences prefs = DeviceSettings.prefs;
        BuildVersion previousVersion = null;
        String json = prefs.getString("PREFS_PREVIOUS_BUILD_VERSION", null);
        if (json != null) {
            try {
                previousVersion = AppHelper.getJsonSerializer().fromJson(json, BuildVersion.class);
            } catch (JsonParseException ex) {
                a.d.b(ex);
            }
        }
        return previousVersion;
    }

    public static synchronized void savePreviousBuildVersion(@NonNull BuildVersion current) {
        String json = AppHelper.getJsonSerializer().toJson(current);
        DeviceSettings.prefs.edit()
                .putString("PREFS_PREVIOUS_BUILD_VERSION", json)
                .apply();
    }

}
