/*
 * Maps each app log level to an SDK LogLevel, a priority and a timeoutMs of 1000. ERROR has the
 * lowest priority, 25, and VERBOSE the highest, 75.
 */
package app.core;

import android.content.Context;

import app.sdk.data.LogHeader;
import app.sdk.data.SdkLogEntry;
import app.sensor.GallevoSharedPreferences;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.util.ArrayList;
import java.util.List;

public enum LogLevel {
    ERROR(com.gallevo.sdk.detection.LogLevel.Error, 25, 1000),
    WARN(com.gallevo.sdk.detection.LogLevel.Warn, 50, 1000),
    INFO(com.gallevo.sdk.detection.LogLevel.Info, 50, 1000),
    DEBUG(com.gallevo.sdk.detection.LogLevel.Debug, 50, 1000),
    VERBOSE(com.gallevo.sdk.detection.LogLevel.Verbose, 75, 1000);

    public final Object lock;
    public final com.gallevo.sdk.detection.LogLevel sdkLevel;
    public final int priority;
    public final List<SdkLogEntry> listeners;
    public final int timeoutMs;
    public LogHeader policy;

    LogLevel(com.gallevo.sdk.detection.LogLevel sdkLevel, int priority, int timeoutMs) {
        this.sdkLevel = sdkLevel;
        this.priority = priority;
        this.timeoutMs = timeoutMs;
        this.listeners = new ArrayList<>();
        this.lock = new Object();
        this.policy = null;
    }

    /**
     * Returns the smaller of timeoutMs and the short value of maxRetentionFiles from the stored
     * SDK config. Example: 300 gives 300, while 5000 is capped to 1000.
     */
    public int resolveMaxLength(Context context) {
        GallevoSharedPreferences prefs = GallevoSharedPreferences.getInstance(context);
        int maxLen = GallevoUtil.getDetectionSettings(prefs.getSdkConfig()).maxRetentionFiles.shortValue();
        return timeoutMs < maxLen ? timeoutMs : maxLen;
    }
}
