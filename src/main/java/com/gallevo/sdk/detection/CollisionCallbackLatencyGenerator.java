/*
 * Collects callback latency measurements from broadcast intents into a JSON object held in memory
 * and mirrored to the SDK file gallevo_collision_callback_delay. The constructor loads that file
 * or creates it as an empty object. handleIntent parses each matching intent, and recordLatency
 * appends the two delays to arrays for that callback kind. The whole object is rewritten to the
 * file after each accepted event. toJson returns the file contents and then resets both file and
 * memory through writeToFile, while start deletes only the file.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

import app.sensor.DataSource;
import trip.detector.model.CompletionState;
import app.util.SdkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import app.sensor.ResultStageSwitchMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.gallevo.sdk.utilities.GallevoUtil;

public final class CollisionCallbackLatencyGenerator extends DataSource {
    /**
     * Maps each latency key to a JSON array of timestamp differences, appended in arrival order.
     */
    public JSONObject dataJson;
    public final Context context;

    /**
     * Replaces dataJson with a fresh empty object and writes its text, {}, to the metric file, so
     * this acts as a reset of both memory and disk. A failed write is only logged and leaves the
     * new empty object in memory.
     */
    private final void writeToFile() {
        dataJson = new JSONObject();
        try {
            Context context = this.context;
            JSONObject json = this.dataJson;
            if (json != null) {
                String jsonString = json.toString();
                Intrinsics.checkNotNullExpressionValue((Object) jsonString, "dataJson.toString()");
                byte[] bytes = jsonString.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue((Object) bytes, "(this as java.lang.String).getBytes(charset)");
                SdkUtils.writeSdkFile(context, "gallevo_collision_callback_delay", bytes);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("dataJson");
            throw null;
        } catch (FileNotFoundException e) {
            SdkUtils.logVerbose("CollisionCallbackLatencyMetricGenerator", "writeToFile", SdkUtils.newStringBuilder("Error opening metric file: ").append(e.getMessage()).toString(), new Object[0]);
        } catch (IOException e) {
            SdkUtils.logVerbose("CollisionCallbackLatencyMetricGenerator", "writeToFile", SdkUtils.newStringBuilder("Unable to close metric output stream: ").append(e.getMessage()).toString(), new Object[0]);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent != null) {
            // The action match is case-sensitive, and intents with any other action are ignored
            // without touching the file.
            if (StringsKt.equals(intent.getAction(), "collision_latency_callback_event", false)) {
                // Missing extras default to -1, and that value flows straight into the
                // subtractions below.
                long callbackStart = intent.getLongExtra("callback_start_timestamp", -1);
                long callbackEnd = intent.getLongExtra("callback_end_timestamp", -1);
                CompletionState callbackType = CompletionState.fromCode(intent.getIntExtra("callback_type", -1));
                long eventTimestamp = intent.getLongExtra("event_timestamp", -1);
                // Example: event_timestamp 1000, callback_start_timestamp 1250 and
                // callback_end_timestamp 1300 give a callback delay of 250 and a processing delay
                // of 50.
                long callbackDelay = callbackStart - eventTimestamp;
                long processingDelay = callbackEnd - callbackStart;
                // The callback type's ordinal is mapped to a case index. Index 1 drops the event
                // before any write, 2 records the final-callback keys and 3 the
                // intermediate-callback keys. Any other index records nothing but still rewrites
                // the file.
                int caseIndex = ResultStageSwitchMap.$SwitchMap$app$sensor$CompletionState[callbackType.ordinal()];
                if (caseIndex == 1) {
                    return;
                }
                if (caseIndex == 2) {
                    recordLatency("final_callback_delay", "final_callback_app_processing_delay", callbackDelay, processingDelay);
                } else if (caseIndex == 3) {
                    recordLatency("intermediate_callback_delay", "intermediate_callback_app_processing_delay", callbackDelay, processingDelay);
                }
                // The complete object is written each time, not just the new entry, so after a
                // successful write the file matches memory.
                Context context = this.context;
                JSONObject json = this.dataJson;
                if (json != null) {
                    String jsonString = json.toString();
                    Intrinsics.checkNotNullExpressionValue((Object) jsonString, "dataJson.toString()");
                    byte[] bytes = jsonString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue((Object) bytes, "(this as java.lang.String).getBytes(charset)");
                    try {
                        SdkUtils.writeSdkFile(context, "gallevo_collision_callback_delay", bytes);
                    } catch (java.io.IOException e) {
                        GallevoUtil.logVerbose("CollisionCallbackLatencyGenerator", "handleIntent", "Couldn't write metric file: " + e);
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dataJson");
                throw null;
            }
        } else {
            Intrinsics.throwNpe("intent");
            throw null;
        }
    }

    /**
     * Keeps key and processingKey in step: both arrays are created together on the first event,
     * and on later events the presence of key alone is taken to mean processingKey's array exists
     * too. Example: a first call with 250 and 50 gives {key:[250], processingKey:[50]}, and a
     * second call with 300 and 40 gives [250,300] and [50,40].
     */
    private final void recordLatency(String key, String processingKey, long delay, long processingDelay) {
        try {
            JSONObject json = this.dataJson;
            if (json != null) {
                if (json.has(key)) {
                    JSONObject json2 = this.dataJson;
                    if (json2 != null) {
                        json2.put(key, json2.getJSONArray(key).put(delay));
                        JSONObject json3 = this.dataJson;
                        if (json3 != null) {
                            json3.put(processingKey, json3.getJSONArray(processingKey).put(processingDelay));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("dataJson");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("dataJson");
                    throw null;
                }
                JSONObject json2 = this.dataJson;
                if (json2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dataJson");
                    throw null;
                }
                json2.put(key, new JSONArray().put(delay));
                JSONObject json3 = this.dataJson;
                if (json3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dataJson");
                    throw null;
                }
                json3.put(processingKey, new JSONArray().put(processingDelay));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("dataJson");
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public CollisionCallbackLatencyGenerator(Context context) {
        if (context != null) {
            this.context = context;
            // With no existing file, writeToFile both creates the file as {} and initialises
            // dataJson. Otherwise earlier data is reloaded, so it survives a restart, and a null
            // read result falls back to an empty object.
            if (!new File(SdkUtils.getSdkDirectory(this.context), "gallevo_collision_callback_delay").exists()) {
                writeToFile();
                return;
            }
            JSONObject readJsonFile = SdkUtils.readJsonFile(this.context, "gallevo_collision_callback_delay");
            this.dataJson = readJsonFile == null ? new JSONObject() : readJsonFile;
            return;
        }
        Intrinsics.throwNpe("context");
        throw null;
    }

    @Override
    public JSONObject toJson() {
        // The file is read before writeToFile resets it, so the returned object holds everything
        // collected so far and the next collection starts empty. Swapping the two calls would
        // return {}.
        JSONObject readJsonFile = SdkUtils.readJsonFile(this.context, "gallevo_collision_callback_delay");
        writeToFile();
        return readJsonFile;
    }

    @Override
    public List<String> getNames() {
        return CollectionsKt.listOf("collision_latency_callback_event");
    }

    @Override
    public MetricType getData() {
        return MetricType.CollisionCallbackLatency;
    }

    @Override
    public void start() {
        // Only the file is removed; dataJson keeps its entries in memory, and the next accepted
        // intent writes them back out.
        File file = new File(SdkUtils.getSdkDirectory(this.context), "gallevo_collision_callback_delay");
        if (!file.delete()) {
            SdkUtils.logWarning("CollisionCallbackLatencyMetricGenerator", "deleteMetricFile", SdkUtils.newStringBuilder("Unable to delete file: ").append(file.getName()).toString());
        }
    }
}
