/*
 * Decodes locally broadcast intents by action and turns each into a trip-manager call or a stored
 * value. For data-point actions, Clocks is set to the sample's timestamp before the sample is
 * handed on. Accident events store a collision time, find the matching trip and launch an upload
 * task for it. High-confidence near accidents only store the collision time. register subscribes
 * through the helper with a filter naming the same seven actions that onEvent branches on.
 */
package com.gallevo.sdk.manager;

import app.sensor.TripDataStore;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.amazonaws.auth.BasicAWSCredentials;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.detection.AccidentUploadTask;
import com.gallevo.sdk.detection.DriveEventType;
import com.gallevo.sdk.detection.EventManager;
import com.gallevo.sdk.utilities.Clocks;

import app.collision.TimeSource;
import app.collision.TripManager;
import app.core.EventUtils;
import app.sensor.LocalBroadcastHelper;
import app.sensor.ReceiverRegistration;
import app.sensor.SdkKey;
import app.sensor.SqsUploader;
import app.sensor.GallevoSharedPreferences;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.util.List;

/**
 * Receives broadcasted data points and forwards them to the trip manager.
 */
public class DataPointReceiver extends ReceiverRegistration {

    public TripManager tripManager;

    public DataPointReceiver(TripManager tripManager) {
        this.tripManager = tripManager;
    }

    @Override
    public void onEvent(Context context, Intent watchIntent) {
        // An intent whose action matches none of the branches below is ignored.
        String action = watchIntent.getAction();

        // Handle the received intent based on the action type.
        if (action.equals("com.gallevo.sdk.GPS")) {
            GPS gps = watchIntent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            if (gps != null) {
                // The clock moves to the sample's own time before the trip manager handles it, so
                // processing runs against sample time rather than receive time.
                Clocks.setTime(gps.timestamp);
                tripManager.onGpsUpdate(gps);
            }
        } else if (action.equals("com.gallevo.sdk.Motion")) {
            Motion motion = watchIntent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            if (motion != null) {
                Clocks.setTime(motion.timestamp);
                tripManager.onMotion(motion);
            }
        } else if (action.equals("com.gallevo.sdk.RecognizedActivity")){
            RecognizedActivity activity =
                    watchIntent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            Clocks.setTime(activity.timestamp);
            tripManager.onRecognizedActivity(activity);
        } else if (action.equals(EventManager.getIntentAction(DriveEventType.Accident))) {
            Event eventObject = watchIntent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            // -1 stands for a missing trip start. The event is skipped unless both the event and
            // its start timestamp are present.
            long tripStartTimestamp = watchIntent.getLongExtra("EventTripStartTimestamp", -1);
            if (eventObject != null && tripStartTimestamp != -1) {
                TripManager manager = tripManager;
                AccidentUploadTask uploadTask = null;
                // Mock collisions are only logged, with no stored collision time and no upload.
                if (EventUtils.isMockCollision(eventObject)) {
                    GallevoUtil.logVerbose("TripManager", "processAccident", "Processed fake accident");
                } else {
                    GallevoUtil.logVerbose("TripManager", "processAccident",
                            "Accident occurred at %d with latency: %d",
                            eventObject.timestamp, Clocks.now() - eventObject.timestamp);
                    // The stored collision time is the current Clocks time, not the event's
                    // timestamp. For example, an event stamped 1000 and received at 1250 logs a
                    // latency of 250 and stores 1250.
                    long accidentTimestamp = Clocks.now();
                    GallevoSharedPreferences.getInstance(manager.appContext)
                            .setLastCollisionTimestamp(accidentTimestamp);
                    ActiveTrip activeTrip = manager.activeDrive;
                    Trip trip;
                    // Look the trip up in the store unless it is the active one.
                    if (activeTrip == null || (trip = activeTrip.trip).timestamp != tripStartTimestamp) {
                        // Both range arguments are the trip start and the last argument is 1. Only
                        // a result of exactly one trip is accepted, and any other count leaves
                        // trip null.
                        List trips = manager.centralDataStore.getTrips(tripStartTimestamp, tripStartTimestamp, 1);
                        if (trips.size() == 1) {
                            trip = (Trip) trips.get(0);
                        } else {
                            trip = null;
                        }
                    }
                    if (trip == null) {
                        GallevoUtil.logVerbose("TripManager", "processAccident",
                                "Trip for accident not found");
                    } else {
                        Context appContext = manager.appContext;
                        TimeSource timeSource = manager.tripConfig;
                        TripDataStore destination = manager.centralDataStore;
                        GallevoSharedPreferences prefs = GallevoSharedPreferences.getInstance(appContext);
                        String installationId = prefs.getInstallationId();
                        String driverId = prefs.getDriverId();
                        String applicationKey = prefs.getGallevoConfiguration().sdkKey;
                        SdkKey sdkKey = GallevoUtil.parseSdkConfigFromConfig(prefs.getSdkConfig());
                        // Without a parsed SDK key no uploader or task is built, but
                        // scheduleUpload below still runs.
                        if (sdkKey == null) {
                            GallevoUtil.logVerbose("AccidentUploadTask", "create",
                                    "Couldn't initialize the uploader. SDK key is NULL.");
                        } else {
                            SqsUploader uploader = SqsUploader.createInstance(driverId, installationId, applicationKey,
                                    sdkKey, new BasicAWSCredentials(sdkKey.accessKey, sdkKey.secretKey));
                            uploadTask = new AccidentUploadTask(appContext, destination, trip,
                                    accidentTimestamp, uploader);
                        }
                        if (uploadTask != null) {
                            // The upload task is handed to the trip config's launch, and upload
                            // scheduling follows whether or not a task was created.
                            timeSource.launch(uploadTask);
                        }
                        GallevoUtil.scheduleUpload(appContext, timeSource);
                    }
                }
            }
        } else if (action.equals(EventManager.getIntentAction(DriveEventType.NearAccident))) {
            Event eventObject = watchIntent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            long tripStartTimestamp = watchIntent.getLongExtra("EventTripStartTimestamp", -1);
            if (eventObject != null && tripStartTimestamp != -1) {
                GallevoSharedPreferences prefs = GallevoSharedPreferences.getInstance(tripManager.appContext);
                // Near accidents below high confidence are dropped. High-confidence ones store the
                // current time as the last collision, as a real accident does, but start no upload
                // and need no trip lookup.
                if (EventUtils.isHighConfidenceNearAccident(eventObject)) {
                    GallevoUtil.logVerbose("TripManager", "processNearAccident",
                            "High impulse near accident occurred at %d with latency: %d",
                            eventObject.timestamp, Clocks.now() - eventObject.timestamp);
                    prefs.setLastCollisionTimestamp(Clocks.now());
                }
            }
        } else if (action.equals("com.gallevo.sdk.DriveDetectionMode")) {
            // The mode arrives as a Serializable extra under its own key, not the data-point key.
            GallevoDriveDetectionMode driveDetectionMode =
                    (GallevoDriveDetectionMode) watchIntent.getSerializableExtra(
                            "DRIVE_DETECTION_MODE_EXTRA_KEY");
            tripManager.setDriveDetectionMode(driveDetectionMode);
        } else if (action.equals("com.gallevo.sdk.HighFreqGps")) {
            HighFreqGps gps = watchIntent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
            // A missing point is logged and the method returns before the clock is touched.
            if (gps == null) {
                GallevoUtil.logVerbose("DataPointReceiver", "onHandleIntent",
                        "Received null high freq gps point in DataPointReceiver");
                return;
            }
            Clocks.setTime(gps.timestamp);
            tripManager.onHighFreqGps(gps);
        }
    }

    public void register(LocalBroadcastHelper localBroadcastHelper) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gallevo.sdk.GPS");
        intentFilter.addAction("com.gallevo.sdk.Motion");
        intentFilter.addAction(EventManager.getIntentAction(DriveEventType.Accident));
        intentFilter.addAction(EventManager.getIntentAction(DriveEventType.NearAccident));
        intentFilter.addAction("com.gallevo.sdk.RecognizedActivity");
        intentFilter.addAction("com.gallevo.sdk.DriveDetectionMode");
        intentFilter.addAction("com.gallevo.sdk.HighFreqGps");
        super.register(localBroadcastHelper, intentFilter);
    }
}
