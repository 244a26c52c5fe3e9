package com.gallevo.sdk.detection;

import com.gallevo.sdk.utilities.Clocks;

import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;

import app.core.ErrorLogger;
import app.core.GpsSmoother;
import app.core.SmoothedGpsPoint;
import app.sensor.EventSink;
import app.sensor.TripDataStore;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detects instances when the user is speeding, and emits events that represent these episodes.
 * The user's speeding speed is recorded as the average of the instantaneous speeds detected along
 * the episode. This data is accumulated as samples are processed in an instance of this class, and
 * emitted at the end of an episode.
 * <p>
 * A speeding episode is a period of speeding that is not broken by more than 1 minute between
 * samples. An episode also ends at the first sample that is not speeding.
 */
public class OverSpeedingDetector extends EventSink {

    /**
     * Simple struct class to hold data for an ongoing speeding episode.
     */
    public static class SpeedingEpisode {
        public long startTimestamp;
        public long endTimestamp;
        public SmoothedGpsPoint startLocation;
        public SmoothedGpsPoint endLocation;
        public ArrayList<Double> speedSamples;

        public SpeedingEpisode() {
            startTimestamp = -1;
            endTimestamp = -1;
            speedSamples = new ArrayList<Double>();
        }
    }

    public SpeedingEpisode speedingEpisode;

    public OverSpeedingDetector(TripDataStore tripManager, long tripTime, boolean isSimulation) {
        super(tripManager, tripTime, isSimulation);
    }

    // overridden to not do anything as this is not a streaming algorithm
    @Override
    public void onGps(GPS gps) { }

    // overridden to not do anything as this is not a streaming algorithm
    @Override
    public void onMotion(Motion motion) { }

    /**
     * Read data from data store and compute the speeding detections.
     */
    @Override
    public void onTime(long lastProcessedTimestamp) {
        ArrayList<GPS> gpsHistory = store.getGpsPoints(lastProcessedTimestamp, Clocks.now(), -1, 65);

        GpsSmoother smoother = new GpsSmoother(gpsHistory);
        ArrayList<SmoothedGpsPoint> speedSamples = (ArrayList<SmoothedGpsPoint>) smoother.smooth();

        if (speedSamples.isEmpty()) {
            return;
        }

        for (int i = 1; i < speedSamples.size(); i++) {
            processLocationPair(speedSamples.get(i), speedSamples.get(i - 1));
        }

        SmoothedGpsPoint lastSample = speedSamples.get(speedSamples.size() - 1);
        if (speedSamples.size() == 1) {
            processLocationPair(lastSample, lastSample);
        }

        // close off the dangling speeding episode, if there's one
        if (speedingEpisode != null) {
            speedingEpisode.endTimestamp = lastSample.timestamp;
            speedingEpisode.endLocation = lastSample;
        }
        emitEpisodeIfValid();
    }

    /**
     * Update the state of the speeding episode based on the incoming sample, and emit an event
     * if a sequence that qualifies as a speeding episode is complete.
     */
    private void processLocationPair(SmoothedGpsPoint cur, SmoothedGpsPoint prev) {
        long curSampleTime = cur.timestamp;
        long prevSampleTime = prev.timestamp;

        // if this sample lies very far off from the last sample, we close off the episode.
        if (curSampleTime - prevSampleTime > 60000L) {
            if (speedingEpisode != null) {
                speedingEpisode.endTimestamp = prevSampleTime;
                speedingEpisode.endLocation = prev;
            }
            emitEpisodeIfValid();
            return;
        }

        // add the following sample to the current episode if user is speeding
        boolean isUserSpeeding = cur.speed > 33.52083333333333;
        if (isUserSpeeding) {
            if (speedingEpisode == null) {
                speedingEpisode = new SpeedingEpisode();
                speedingEpisode.startTimestamp = prev.timestamp;
                speedingEpisode.endTimestamp = -1;
                speedingEpisode.startLocation = cur;
            }
            speedingEpisode.speedSamples.add(Double.valueOf(cur.speed));
        } else {
            // User is slowing down, end an ongoing episode
            if (speedingEpisode != null) {
                speedingEpisode.endTimestamp = prev.timestamp;
                speedingEpisode.endLocation = cur;
                emitEpisodeIfValid();
            }
        }
    }

    /**
     * Emit the ongoing episode if it is valid and long enough; a valid episode is then reset.
     */
    private void emitEpisodeIfValid() {
        if (!isEpisodeValid()) {
            // an invalid episode is kept as it is
            return;
        }

        // ending a valid speeding episode must be followed by this reset
        SpeedingEpisode cur = speedingEpisode;
        speedingEpisode = null;
        // episode must be greater than minimum duration to qualify as an event
        if (cur.endTimestamp - cur.startTimestamp <= 15000L) {
            return;
        }

        // emit the ongoing speeding episode
        Double averageSpeed = GallevoUtil.averageOf(cur.speedSamples);
        Double topSpeed = Collections.max(cur.speedSamples);

        JSONObject eventData = new JSONObject();
        try {
            eventData.put("user_speed_mph", averageSpeed * 2.237414543194531);
            eventData.put("max_user_speed_mph", topSpeed * 2.237414543194531);
            eventData.put("speed_limit_mph", 75.0);
        } catch (JSONException je) {
            ErrorLogger.reportError();
        }
        final Event event = new Event.Builder(DriveEventType.OverSpeeding,
                "sdk_speeding_v1",
                cur.startTimestamp, active).setTimestampEnd(cur.endTimestamp)
                .setStartLocation(cur.startLocation.latitude, cur.startLocation.longitude)
                .setEndLocation(cur.endLocation.latitude, cur.endLocation.longitude)
                .setData(eventData.toString()).build();

        handleEvent(event);
    }

    /**
     * return true if the ongoing speeding episode qualifies as a speeding event.
     */
    private boolean isEpisodeValid() {
        if (speedingEpisode == null) {
            return false;
        }

        SpeedingEpisode cur = speedingEpisode;

        return cur.startTimestamp > 0
                && cur.endTimestamp > 0
                && cur.startLocation != null
                && cur.endLocation != null
                && !cur.speedSamples.isEmpty();
    }
}
