/*
 * Fans each sensor sample out to an optional active trip, a list of event sinks and a detection
 * config. GPS and high-frequency GPS always go to every listener and then the config. Motion goes
 * out only when the config needs motion data or at least one listener exists. Screen taps go only
 * to the first listener that is a PhoneTapDetector, which the constructor finds once.
 */
package com.gallevo.sdk.manager;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.detection.PhoneTapDetector;

import app.sensor.EventSink;
import app.sensor.SensorDataProcessor;

import java.util.List;

/**
 * Dispatches SensorDataPoints to the relevant listeners
 */
public class DataPointDispatcher extends SensorDataProcessor {

    public boolean motionEnabled = false;
    public final ActiveTrip tripSession;

    public PhoneTapDetector tapListener = null;

    public final DetectionConfig sink;
    public final List<EventSink> listeners;

    public DataPointDispatcher(ActiveTrip tripSession,
                               DetectionConfig sink,
                               List<EventSink> listeners) {
        this.tripSession = tripSession;
        this.sink = sink;
        this.listeners = listeners;
        // The config's need sets the flag first, and any non-empty listener list then forces it
        // on, because listeners also receive motion callbacks.
        this.motionEnabled = sink.needsMotionData();
        if (!listeners.isEmpty()) {
            motionEnabled = true;

            // Only the first PhoneTapDetector in list order is kept for taps. Any later detector
            // still gets GPS and motion like any other listener.
            for (int i = 0; i < this.listeners.size(); i++) {
                if (this.listeners.get(i) instanceof PhoneTapDetector) {
                    this.tapListener = (PhoneTapDetector) this.listeners.get(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onGps(GPS point) {
        // Without an active trip the point is not recorded, but listeners and the config still
        // receive it.
        if (tripSession != null) {
            tripSession.addGps(point);
        }

        for (int i = 0; i < listeners.size(); i++) {
             listeners.get(i).onGps(point);
        }

        sink.processGps(point);
    }

    public boolean hasTapListener() {
        return tapListener != null;
    }

    @Override
    public void onMotion(Motion motion) {
        if (!motionEnabled) return;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onMotion(motion);
        }

        sink.processMotion(motion);
    }

    @Override
    public void onPhoneScreenTap(PhoneScreenTap tap) {
        if (tapListener == null) return;

        tapListener.onScreenTap(tap);
    }

    @Override
    public void onHighFreqGps(HighFreqGps highFreqGps) {
        if (tripSession != null) {
            // The trip caches the latest high-frequency fix and has the speed estimator filter it
            // before any listener sees the point.
            tripSession.highFreqGpsCache = highFreqGps;
            tripSession.speedEstimator.filterLocation(highFreqGps, false);
        }

        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onHighFreqGps(highFreqGps);
        }

        sink.processHighFreqGps(highFreqGps);
    }

    public boolean isMotionEnabled() {
        return motionEnabled;
    }
}
