/*
 * One SDK log record: the first constructor captures a message with its class, method, process id
 * and current time, clipping each string, and toJson renders it into the json field. The
 * JSONObject constructor reads the same keys back without clipping and leaves json null.
 */
package app.sdk.data;

import com.gallevo.sdk.utilities.Clocks;

import com.gallevo.sdk.utilities.GallevoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkLogEntry {
    public enum SdkLogEntryKey {
        COMPONENT_CLASS("component_class"),
        COMPONENT_METHOD("component_method"),
        TIMESTAMP("timestamp"),
        MESSAGE("message"),
        PROCESS_ID("process_id");

        public final String key;

        private SdkLogEntryKey(String key) {
            this.key = key;
        }
    }

    /**
     * At most 64 characters when built from strings; the same limit holds for componentMethod.
     */
    public final String componentClass;
    public final String componentMethod;
    public final String message;
    public final int processId;
    public final long timestamp;
    /**
     * Null until toJson succeeds; then holds the one-line JSON text.
     */
    public String json;


    /**
     * All three strings must be non-null. The message is cut to 1024 characters and then trimmed,
     * e.g. a 1030-character message keeps its first 1024, minus any leading or trailing
     * whitespace.
     */
    public SdkLogEntry(String message, String componentClass, String componentMethod) {
        this.componentClass = componentClass.substring(0, Math.min(componentClass.length(), 64));
        this.componentMethod = componentMethod.substring(0, Math.min(componentMethod.length(), 64));
        this.message = message.substring(0, Math.min(message.length(), 1024)).trim();
        this.processId = android.os.Process.myPid();
        this.timestamp = Clocks.now();
    }

    /**
     * On JSONException the error is logged and json keeps its previous value; newlines become
     * spaces so the entry stays on one line.
     */
    public final void toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(SdkLogEntryKey.TIMESTAMP.key, timestamp);
            jsonObject.put(SdkLogEntryKey.COMPONENT_CLASS.key, componentClass);
            jsonObject.put(SdkLogEntryKey.COMPONENT_METHOD.key, componentMethod);
            jsonObject.put(SdkLogEntryKey.PROCESS_ID.key, processId);
            jsonObject.put(SdkLogEntryKey.MESSAGE.key, message);
        } catch (JSONException e) {
            GallevoUtil.logVerbose("SdkLogEntry", "getJson",
                    "Exception occurred when trying to convert SdkLog to JSON: " + e.getMessage(),
                    new Object[]{ });
            jsonObject = null;
        }

        if (jsonObject != null) {
            json = jsonObject.toString().replace('\n', ' ');
        }
    }

    /**
     * Extract the SdkLog metadata from the log json object
     * and set the other fields.
     */
    public SdkLogEntry(JSONObject object) throws JSONException {
        // Each key is required; a missing key, or a non-numeric process_id or timestamp, makes
        // getString, getInt or getLong throw JSONException.
        this.componentClass = object.getString(SdkLogEntryKey.COMPONENT_CLASS.key);
        this.componentMethod = object.getString(SdkLogEntryKey.COMPONENT_METHOD.key);
        this.message = object.getString(SdkLogEntryKey.MESSAGE.key);
        this.processId = object.getInt(SdkLogEntryKey.PROCESS_ID.key);
        this.timestamp = object.getLong(SdkLogEntryKey.TIMESTAMP.key);
    }
}
