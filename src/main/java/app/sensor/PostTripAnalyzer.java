/*
 * Runs the steps after a trip ends. replay feeds the trip's stored high-frequency GPS and motion
 * data through a newly created DetectionConfig in replay mode to set trip.pgrDistance. When
 * speed-limit data is given, it also runs speeding detection through an EventManager.
 * onSpeedLimitData queues the speed-limit data and then calls replay. finishAnalysis, which
 * SaveTripTask calls, marks the trip analyzed, scores and queues it, records latency and notifies
 * the callback manager.
 */
package app.sensor;

import android.content.Context;

import kotlinx.coroutines.Job;
import app.util.SdkUtil;
import com.gallevo.sdk.cdetectorlib.CTripProcessor;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.SpeedLimitDataPoint;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.detection.EventManager;
import com.gallevo.sdk.detection.FilteredGpsIterator;
import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.manager.DataPointDispatcher;
import com.gallevo.sdk.manager.DetectionConfig;
import com.gallevo.sdk.manager.SdkCallbackManager;
import com.gallevo.sdk.utilities.Clocks;

import java.util.Collections;

public class PostTripAnalyzer {
    public Job executor;
    public EventManager eventManager;
    public DetectionConfig tripProcessor;
    public SdkPreferences prefs;
    public Context context;
    /**
     * Both streams are only ever assigned, never cleared, so a stream from an earlier replay call
     * stays in place unless a later call replaces it.
     */
    public FilteredGpsIterator<HighFreqGps> highFreqStream = null;
    public DataStoreIterator<Motion> motionStream = null;

    /**
     * The state is set to ANALYZED before scoring and queueing, so the queued trip carries that
     * state. TripDataFetcher stops at the first trip that is not ANALYZED. The latency is the
     * current clock time minus trip.timestampEnd.
     */
    public static void finishAnalysis(PostTripAnalyzer postTripAnalyzer, TripDataStore centralDataStore, Trip trip) {
        trip.state = Trip.TripState.ANALYZED;
        SdkUtil.calculateTripScore(postTripAnalyzer.context, trip, centralDataStore);
        centralDataStore.queueDataPoint(trip);
        String driverId = SdkPreferences.getInstance(postTripAnalyzer.context).getDriverId();
        GallevoBase.getInstance(postTripAnalyzer.context).getEventLogger().saveTripInternalData("tripAnalysisLatency", Clocks.now() - trip.timestampEnd);
        ((SdkCallbackManager) SdkUtil.getSdkManagerInstance()).sendDriveAnalyzed(postTripAnalyzer.context, trip.timestamp, driverId);
    }

    // Feeds the stored trip data through a fresh trip processor to compute the PGR distance
    // and, when speed limit data is given, to run speeding detection.
    public final void replay(TripDataStore centralDataStore, Trip trip, byte[] speedLimitData, boolean withSpeedLimit) {
        // When neither speed-limit data nor the config flags call for a replay, nothing is
        // processed and pgrDistance is set to -1 in the else branch.
        if (withSpeedLimit || shouldReplay()) {
            SdkUtil.logVerbose("PostTripAnalyzer", "replayDataToTripProcessor", "Replaying data for post trip analysis", new Object[0]);
            this.tripProcessor = DetectionConfig.create(centralDataStore, GallevoBase.getInstance(this.context).getUploadService(), this.context);
            if (withSpeedLimit) {
                SdkConfig sdkConfig = SdkPreferences.getInstance(this.context).getSdkConfig();
                this.eventManager = new EventManager(this.context, centralDataStore, sdkConfig, this.tripProcessor);
                this.eventManager.startSpeedingDetection(speedLimitData, trip.timestamp);
                this.highFreqStream = new FilteredGpsIterator<>(centralDataStore, trip.timestamp, trip.timestampEnd, 2000, true, HighFreqGps.class);
            }
            if (shouldReplay()) {
                // A stream is built here only when the speed-limit branch did not already build
                // one.
                if (this.highFreqStream == null) {
                    this.highFreqStream = new FilteredGpsIterator<>(centralDataStore, trip.timestamp, trip.timestampEnd, 2000, true, HighFreqGps.class);
                }
                this.motionStream = new DataStoreIterator<>(centralDataStore, Motion.class, trip.timestamp, trip.timestampEnd, 2000);
                this.tripProcessor.getEventsD();
            }
            // The processor is started before any data is dispatched. Replay mode is on only
            // during the dispatch. The dispatcher gets null GPS and tap streams, so only motion
            // and high-frequency GPS are merged. motionStream may be null, and process treats null
            // as empty.
            this.tripProcessor.start(trip.timestamp, trip.tripStartReason, null, false, false, false);
            SensorDataProcessor dataPointDispatcher = new DataPointDispatcher(null, this.tripProcessor, Collections.emptyList());
            this.tripProcessor.setReplayMode(true);
            dataPointDispatcher.process(null, this.motionStream, null, this.highFreqStream);
            this.tripProcessor.setReplayMode(false);
            DetectionConfig detectionConfig = this.tripProcessor;
            long timestampEnd = trip.timestampEnd;
            FilteredGpsIterator<HighFreqGps> filteredGpsIterator = this.highFreqStream;
            // The closing sample at trip end uses the high-frequency stream's current point, or
            // null when there is no stream.
            detectionConfig.addGpsSample(timestampEnd, filteredGpsIterator != null ? filteredGpsIterator.getCurrent() : null, SdkUtil.parseTripEndReason(trip.tripEndReason));
            CTripProcessor cTripProcessor = this.tripProcessor.processor;
            double pgrDistance = -1.0;
            if (shouldReplay()) {
                CTripProcessor.LoadStats loadStats = cTripProcessor.getLoadStats();
                double s9cad45b_s463a0dd_pgrDistanceFraction_get = cdetectorlibJNI.s9cad45b_s463a0dd_pgrDistanceFraction_get(loadStats.cPtr, loadStats);
                // Only fractions strictly between -1 and 0 are logged. Any negative fraction,
                // including -1, leaves pgrDistance at -1.
                if (s9cad45b_s463a0dd_pgrDistanceFraction_get < 0.0d && s9cad45b_s463a0dd_pgrDistanceFraction_get > -1.0d) {
                    SdkUtil.logVerbose("PostTripAnalyzer", "computePgrDistance", "Unexpected pgr fraction value %f", new Object[]{Double.valueOf(s9cad45b_s463a0dd_pgrDistanceFraction_get)});
                }
                if (!(s9cad45b_s463a0dd_pgrDistanceFraction_get < 0.0d)) {
                    // Example: a fraction of 0.25 and a trip.distance of 12.0 give a pgrDistance
                    // of 3.0.
                    pgrDistance = s9cad45b_s463a0dd_pgrDistanceFraction_get * trip.distance;
                }
            }
            trip.pgrDistance = pgrDistance;
            if (shouldReplay()) {
                this.tripProcessor.getPhoneUseScore();
            }
            if (withSpeedLimit) {
                // Speeding detection is stopped at the trip end time only after all replayed data
                // has gone through.
                this.eventManager.stopDetection(trip.timestampEnd);
            }
        } else {
            trip.pgrDistance = -1.0d;
        }
    }

    public final boolean shouldReplay() {
        MiscSdkConfig miscSdkConfig = SdkPreferences.getInstance(this.context).getSdkConfig().misc;
        // Requires the misc config to be present, computePgrDistance to be TRUE (null counts as
        // false) and the debug config check on this.prefs to pass. The method is called several
        // times during replay and reads the config each time.
        return miscSdkConfig != null && Boolean.TRUE.equals(miscSdkConfig.computePgrDistance) && SdkUtil.isDebugConfigEnabled(this.prefs.getSdkConfig());
    }

    public void onSpeedLimitData(byte[] speedLimitData, TripDataStore centralDataStore, Trip trip) {
        // Null data is not queued, but replay still runs with withSpeedLimit set to true.
        if (speedLimitData != null) {
            SpeedLimitDataPoint speedLimitDataPoint = new SpeedLimitDataPoint(trip.timestamp, speedLimitData);
            SdkUtil.logVerbose("CentralDataStore", "saveSpeedLimitData", "Saving speedLimitData", new Object[0]);
            centralDataStore.queueDataPoint(speedLimitDataPoint);
        }
        replay(centralDataStore, trip, speedLimitData, true);
    }
}
