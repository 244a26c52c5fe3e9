/*
 * Builds, copies, parses and writes the metadata header for a log buffer: device, OS, package, app
 * version and SDK identifiers. The Context constructor reads these from the platform and from
 * GallevoSharedPreferences, the copy constructor swaps in new application and user ids, and the
 * JSONObject constructor reads back what writeJson emits. writeJson writes one JSON line keyed by
 * LogHeaderKey, and equals compares every field.
 */
package app.sdk.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import app.sensor.GallevoSharedPreferences;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public class LogHeader {
    public final String sdkVersion;
    public final String osVersion;
    public final String deviceType;
    public final String installationId;
    public final String packageName;
    public final String appVersion;
    public final String applicationId;
    public final String userId;
    public final String driverId;

    /**
     * Turns the "" that optString returns for a missing key back into null; s must not be null.
     */
    public final String emptyToNull(String s) {
        return s.isEmpty() ? null : s;
    }

    /**
     * If the package is not found the app version stays "", and applicationId and userId are null
     * unless prefs report an internal SDK setup.
     */
    public LogHeader(Context context) {
        this.sdkVersion = "android-6.2.0";
        this.osVersion = Integer.toString(Build.VERSION.SDK_INT);
        // Joined with a dash, e.g. manufacturer "Acme" and model "X1" give "Acme-X1".
        this.deviceType = Build.MANUFACTURER + "-" + Build.MODEL;
        this.installationId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        this.packageName = context.getPackageName();

        GallevoSharedPreferences prefs = GallevoSharedPreferences.getInstance(context);
        // Only an internal setup supplies the config token and the configured driver id; otherwise
        // both stay null, and writeJson then omits them.
        if (prefs.isSdkSetupInternally()) {
            this.applicationId = prefs.getSdkConfigToken();
            this.userId = prefs.getGallevoConfiguration().driverId;
        } else {
            this.applicationId = null;
            this.userId = null;
        }

        String appVersion = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    0);
            // Name and code joined by an underscore, e.g. versionName "2.1" and versionCode 14
            // give "2.1_14".
            appVersion = packageInfo.versionName + "_" + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }

        this.appVersion = appVersion;
        // Read from prefs whatever the setup mode, unlike userId above.
        this.driverId = prefs.getDriverId();
    }

    /**
     * Keeps every device and app field of logHeader and takes only applicationId and userId from
     * the arguments, either of which may be null.
     */
    public LogHeader(LogHeader logHeader, String applicationId, String userId) {
        this.sdkVersion = logHeader.sdkVersion;
        this.osVersion = logHeader.osVersion;
        this.deviceType = logHeader.deviceType;
        this.installationId = logHeader.installationId;
        this.packageName = logHeader.packageName;
        this.appVersion = logHeader.appVersion;
        this.applicationId = applicationId;
        this.userId = userId;
        this.driverId = logHeader.driverId;
    }

    /**
     * Extract the LogHeader metadata from the header json object.
     */
    public LogHeader(JSONObject object) throws JSONException {
        // The first five keys are required; getString throws JSONException if any of them is
        // absent.
        this.sdkVersion = object.getString(LogHeaderKey.BUILD_VERSION.key);
        this.osVersion = object.getString(LogHeaderKey.DEVICE_VERSION.key);
        this.deviceType = object.getString(LogHeaderKey.DEVICE_TYPE.key);
        this.installationId = object.getString(LogHeaderKey.INSTALLATION_ID.key);
        this.packageName = object.getString(LogHeaderKey.PACKAGE_NAME.key);
        // Not passed through emptyToNull, so a header without app_version reads back with
        // appVersion "" rather than null.
        this.appVersion = object.optString(LogHeaderKey.APP_VERSION.key);

        // A null field is dropped by writeJson, since JSONObject.put removes the key for a null
        // value; optString then yields "" and emptyToNull restores null, so such fields
        // round-trip.
        this.applicationId = emptyToNull(object.optString(
                LogHeaderKey.APPLICATION_ID.key));
        this.userId = emptyToNull(object.optString(LogHeaderKey.USER_ID.key));

        this.driverId = emptyToNull(object.optString(LogHeaderKey.DRIVER_ID.key));
    }

    /**
     * JSON key names for header fields; writeJson and the JSONObject constructor both look keys up
     * here, so writing and reading use the same names.
     */
    public enum LogHeaderKey {
        /* SDK build version. */
        BUILD_VERSION("build_version"),

        /* OS version: indicates what OS the log buffer was generated under. */
        DEVICE_VERSION("device_version"),

        /* Manufacturer and model number of the device. */
        DEVICE_TYPE("device_type"),

        /* Unique device identifier. */
        INSTALLATION_ID("installation_id"),

        /* Log buffer origination Android package name. */
        PACKAGE_NAME("package_name"),

        /* Application identifier. */
        APPLICATION_ID("application_id"),

        /* Uploaded by. */
        UPLOADED_BY("uploaded_by"),

        /* DriverId */
        DRIVER_ID("driver_id"),

        /* SDK log level. */
        LEVEL("level"),

        /* Timestamp field (for first log entry). */
        FILE_START_TIMESTAMP("timestamp"),

        /* Timestamp field (for last log entry). */
        FILE_END_TIMESTAMP("timestamp_end"),

        APP_VERSION("app_version"),
        LOG_VERSION("log_version"),

        /* Sdk setup internal - associated user id. */
        USER_ID("user_id");

        /**
         * The literal key written into the header JSON.
         */
        public final String key;

        LogHeaderKey(String key) {
            this.key = key;
        }
    }

    /**
     * Writes the header as one JSON object followed by '\n'; if building the object throws
     * JSONException, the error is logged and nothing is written, while an IOException from the
     * writer propagates.
     */
    public void writeJson(Writer writer) throws IOException {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(LogHeaderKey.BUILD_VERSION.key, sdkVersion);
            jsonObject.put(LogHeaderKey.DEVICE_VERSION.key, osVersion);
            jsonObject.put(LogHeaderKey.DEVICE_TYPE.key, deviceType);
            jsonObject.put(LogHeaderKey.INSTALLATION_ID.key, installationId);
            jsonObject.put(LogHeaderKey.PACKAGE_NAME.key, packageName);
            jsonObject.put(LogHeaderKey.APPLICATION_ID.key, applicationId);
            jsonObject.put(LogHeaderKey.USER_ID.key, userId);
            jsonObject.put(LogHeaderKey.DRIVER_ID.key, driverId);
            jsonObject.put(LogHeaderKey.APP_VERSION.key, appVersion);
        } catch (JSONException e) {
            GallevoUtil.logVerbose("LogHeader", "getJson",
                    "Exception occurred when trying to convert SdkLog to JSON: " + e.getMessage(),
                    new Object[] { });
            jsonObject = null;
        }

        if (jsonObject != null) {
            // Any newline becomes a space, so the header takes exactly one line ahead of the '\n'
            // terminator.
            String json = jsonObject.toString().replace('\n', ' ');
            writer.write(json);
            writer.write('\n');
            int size = json.getBytes().length;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass comparison rather than instanceof, so an instance of a subclass never equals a
        // plain LogHeader.
        if (o == null || LogHeader.class != o.getClass()) {
            return false;
        }

        // The first five fields are compared with equals directly and so are treated as non-null;
        // the remaining four count as equal when both are null.
        LogHeader other = (LogHeader) o;

        // check for fixed strings or nullable.
        if (!sdkVersion.equals(other.sdkVersion)) {
            return false;
        }
        if (!osVersion.equals(other.osVersion)) {
            return false;
        }
        if (!deviceType.equals(other.deviceType)) {
            return false;
        }
        if (!installationId.equals(other.installationId)) {
            return false;
        }
        if (!packageName.equals(other.packageName)) {
            return false;
        }

        // applicationId.
        if (applicationId != null ? !applicationId.equals(other.applicationId) :
                other.applicationId != null) {
            return false;
        }

        // userId.
        if (userId != null ? !userId.equals(other.userId) : other.userId != null) {
            return false;
        }

        // appVersion.
        if (appVersion != null ? !appVersion.equals(other.appVersion) : other.appVersion != null) {
            return false;
        }

        // driverId.
        if (driverId != null ? !driverId.equals(other.driverId) : other.driverId != null) {
            return false;
        }

        return true;
    }
}
