package app.core;

import android.content.Context;

import app.sdk.data.LogHeader;
import app.sdk.data.SdkLogEntry;
import app.sensor.GallevoSharedPreferences;
import app.util.GallevoUtil;
import com.gallevo.sdk.detection.d4;

import java.util.ArrayList;
import java.util.List;

public enum LogLevel {
    ERROR(d4.Error, 25, 1000),
    WARN(d4.Warn, 50, 1000),
    INFO(d4.Info, 50, 1000),
    DEBUG(d4.Debug, 50, 1000),
    VERBOSE(d4.Verbose, 75, 1000);

    public final Object lock;
    public final d4 sdkLevel;
    public final int priority;
    public final List<SdkLogEntry> listeners;
    public final int timeoutMs;
    public LogHeader policy;

    LogLevel(d4 sdkLevel, int priority, int timeoutMs) {
        this.sdkLevel = sdkLevel;
        this.priority = priority;
        this.timeoutMs = timeoutMs;
        this.listeners = new ArrayList<>();
        this.lock = new Object();
        this.policy = null;
    }

    public int resolveMaxLength(Context context) {
        GallevoSharedPreferences prefs = GallevoSharedPreferences.getInstance(context);
        int maxLen = GallevoUtil.getDetectionSettings(prefs.getSdkConfig()).maxLength.shortValue();
        return timeoutMs < maxLen ? timeoutMs : maxLen;
    }
}
