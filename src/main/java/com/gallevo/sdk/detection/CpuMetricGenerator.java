/*
 * Keeps a running count, total and integer average of wake-lock durations taken from
 * "wake_lock_event" intents, and saves the three numbers as a JSON file after every event. The
 * constructor migrates that file and reloads the numbers, so counts carry over between instances.
 * toJson hands back the file as it stood and then writes zeros, so each snapshot covers only the
 * events since the previous one. start deletes the file but leaves the in-memory counters alone,
 * so the next write recreates it from those counters.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.utilities.ExceptionMessages;
import app.sensor.DataSource;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.SdkUtil;

public class CpuMetricGenerator extends DataSource {
    private static final String LOG_TAG = "CPUMetricGenerator";
    private static final String CPUMETRIC_FILE_NAME = "gallevo_cpu_metrics";
    public static final List<String> ACTIONS = Collections
            .singletonList("wake_lock_event");

    /**
     * Used for every file read, write and migration, so it must be set before any of them, which
     * the constructor does first.
     */
    public Context context;
    public long totalDuration;
    public int numAcquisitions;
    public long averageDuration;


    public CpuMetricGenerator(final Context context) {
        this.context = context;
        SdkUtil.migrateFile(context, CPUMETRIC_FILE_NAME);
        JSONObject cpuMetricsJsonObj = SdkUtil.readJsonFile(this.context, CPUMETRIC_FILE_NAME);
        // A null result leaves all three counters at their default zero. Keys are read in order,
        // so a file holding only numAcquisitions sets the count and leaves average and total at
        // zero when the next read throws.
        if (cpuMetricsJsonObj != null) {
            try {
                this.numAcquisitions = cpuMetricsJsonObj.getInt("numAcquisitions");
                this.averageDuration = cpuMetricsJsonObj.getLong("averageDuration");
                this.totalDuration = cpuMetricsJsonObj.getLong("totalDuration");
            } catch (JSONException ex) {
                SdkUtil.logVerbose(LOG_TAG, "loadGeneratorFields",
                        ExceptionMessages.format(ex, SdkUtil.newBuilder("Couldn't retrieve CPU metrics from file ")),
                        new Object[0]);
            }
        }
    }

    /**
     * Writes the three counters as one JSON object. Failure in either step is only logged, and the
     * in-memory values stay as they are.
     */
    private void writeMetricsToFile() {
        JSONObject file = new JSONObject();
        try {
            file.put("numAcquisitions", this.numAcquisitions);
            file.put("averageDuration", this.averageDuration);
            file.put("totalDuration", this.totalDuration);
        } catch (final JSONException ex) {
            SdkUtil.logVerbose(LOG_TAG, "writeToFile",
                    ExceptionMessages.format(ex, SdkUtil.newBuilder("Unable to add CPU metric fields to file: ")),
                    new Object[0]);
            // Stops here so a partly filled object is never written over the stored file.
            return;
        }
        try {
            SdkUtil.writeSdkFile(this.context, CPUMETRIC_FILE_NAME, file.toString().getBytes());
        } catch (final IOException ex) {
            SdkUtil.logVerbose(LOG_TAG, "writeToFile",
                    SdkUtil.newBuilder("Unable to write cpu metric to file: ").append(ex.getMessage()).toString(),
                    new Object[0]);
        }
    }

    @Override
    public void handleIntent(final Intent intent) {
        if (intent.getAction().equals("wake_lock_event")) {
            // A missing extra counts as a zero-length acquisition, but it still raises the count
            // and lowers the average.
            long timeInMs = intent.getLongExtra("wake_lock_duration", 0L);
            this.numAcquisitions += 1;
            totalDuration += timeInMs;
            // The count is raised first, so it is at least 1 here and the division is safe.
            // Integer division truncates: durations 100 and 251 give total 351, count 2 and
            // average 175.
            averageDuration = (long) (totalDuration/numAcquisitions);
            writeMetricsToFile();
        }
    }

    @Override
    public JSONObject toJson() {
        // Read before the reset below, so the returned object holds the pre-reset numbers. It is
        // null if the file cannot be read.
        JSONObject file = SdkUtil.readJsonFile(this.context, CPUMETRIC_FILE_NAME);
        // Zeroing and rewriting makes the next snapshot start from an empty window.
        this.numAcquisitions = 0;
        this.totalDuration = 0;
        this.averageDuration = 0;
        writeMetricsToFile();
        return file;
    }

    @Override
    public List<String> getNames() {
        // The single action in this list is also the only one handleIntent acts on.
        return CpuMetricGenerator.ACTIONS;
    }

    @Override
    public MetricType getData() {
        return MetricType.CPU;
    }

    @Override
    public void start() {
        final File metricFile = new File(SdkUtil.getSdkDirectory(this.context), CPUMETRIC_FILE_NAME);

        // A failed delete, including one where the file was never created, is only logged.
        if (!metricFile.delete()) {
            SdkUtil.logWarning(LOG_TAG, "deleteMetricFile",
                    SdkUtil.newBuilder("Unable to delete file: ").append(metricFile.getName()).toString());
        }

    }

}
