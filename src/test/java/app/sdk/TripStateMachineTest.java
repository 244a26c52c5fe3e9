package app.sdk;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.Manifest;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.resources2.SafeApp;
import app.sensor.BackgroundHandlers;
import app.sensor.DriveState;
import app.sensor.GallevoSharedPreferences;
import app.sensor.SdkConfig;
import app.sensor.TripDetectionSdkConfig;
import app.sensor.RecognizedActivityHolder;
import app.sensor.TripTransitionEvent;

import com.dallenia.safepath.family.core.drive.DriveManager;
import com.evdaro.safeandfound.StartedApp;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.detection.DetectionMode;
import com.gallevo.sdk.detection.GallevoImpl;
import com.gallevo.sdk.detection.TripStartTrigger;
import com.gallevo.sdk.utilities.Clocks;
import com.google.android.gms.location.LocationFeed;

import drive.model.DetectedEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The SDK's trip state machine, waiting for a drive, goes into a drive on the GPS fixes of a drive and back
 * out when motion shows the car has stood still for five minutes; a possible drive that activity recognition
 * reported ends when the next activity is on foot. It begins behind the key check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class TripStateMachineTest {
    private GallevoImpl sdk;
    private final List<String> transitions = new ArrayList<>();
    private final BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TripTransitionEvent event = intent.getParcelableExtra("trip_state_machine_transition_event");
            transitions.add(event.getFirstStateName() + ">" + event.getSecondStateName());
        }
    };

    @After
    public void stop() throws Exception {
        if (sdk != null && sdk.driveManager != null) {
            sdk.driveManager.shutdown(); // unregisters from the one LocalBroadcastManager all tests share
        }
        new TripAnalysisTest().forgetSetup();
    }

    @Test
    public void goesIntoDriveAndBack() {
        sdk = (GallevoImpl) TripAnalysisTest.setUpBehindKeyCheck("driver-6");
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(SafeApp.instance);
        local.registerReceiver(listener, new IntentFilter("trip_state_machine_transition_event"));
        // waiting for a drive on GPS alone, as the SDK does without activity recognition
        sdk.sendMessage(4, DriveState.HIGH_POWER_READY_FOR_DRIVE, null,
                new RecognizedActivityHolder(TripStartTrigger.NoActivityDisplacement));

        long start = Clocks.now();
        List<GPS> drive = SdkTestData.drive(start, 400, 25.0);
        for (int i = 0; i < drive.size(); i += 10) { // a fix every 10 s: 10 km in under 7 minutes
            local.sendBroadcastSync(new Intent("com.gallevo.sdk.GPS").putExtra("DATA_POINT_EXTRA_KEY", drive.get(i)));
        }
        Motion still = new Motion();
        still.timestamp = start + 390_000L + 301_000L;
        local.sendBroadcastSync(new Intent("com.gallevo.sdk.Motion").putExtra("DATA_POINT_EXTRA_KEY", still));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        local.unregisterReceiver(listener);

        assertEquals(java.util.Arrays.asList("HIGH_POWER_READY_FOR_DRIVE>IN_DRIVE", "IN_DRIVE>END"), transitions);
    }

    @Test
    public void onFootActivityEndsFalseStart() {
        LocalBroadcastManager local = possibleDrive("driver-7");

        RecognizedActivity onFoot = new RecognizedActivity();
        onFoot.activity = "{\"2\":80,\"0\":10}";
        onFoot.generatedAtTimestamp = Clocks.now() + 20_000L;
        onFoot.timestamp = onFoot.generatedAtTimestamp;
        local.sendBroadcastSync(new Intent("com.gallevo.sdk.RecognizedActivity").putExtra("DATA_POINT_EXTRA_KEY", onFoot));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        local.unregisterReceiver(listener);

        assertEquals(java.util.Arrays.asList("MAYBE_IN_DRIVE>END"), transitions);
    }

    /** Signs the driver in and hands on a possible drive, as UserActivityReceiver does; the transitions from then on are heard. */
    private LocalBroadcastManager possibleDrive(String driver) {
        sdk = (GallevoImpl) TripAnalysisTest.setUpBehindKeyCheck(driver);
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(SafeApp.instance);
        local.registerReceiver(listener, new IntentFilter("trip_state_machine_transition_event"));
        RecognizedActivity inVehicle = new RecognizedActivity();
        inVehicle.activity = "{\"0\":95}";
        inVehicle.generatedAtTimestamp = Clocks.now();
        sdk.sendMessage(4, DriveState.MAYBE_IN_DRIVE, null,
                new RecognizedActivityHolder(TripStartTrigger.GoogleActivity, inVehicle, inVehicle));
        return local;
    }

    @Test
    public void scatteredFastFixesLeaveAPossibleDriveUnconfirmed() {
        LocalBroadcastManager local = possibleDrive("driver-11");
        long start = Clocks.now();
        double lat = 37.0;
        for (int i = 0; i < 5; i++) { // fast, slow, fast, slow, fast: never three fast fixes in a row
            double speed = i % 2 == 0 ? 6.0 : 2.0;
            lat += speed / 111_000.0;
            GPS fix = new GPS(lat, -122.0, 10, speed, 0, 0, 5, 5, speed, lat, -122.0, start + i * 1000L, start + i * 1000L);
            local.sendBroadcastSync(new Intent("com.gallevo.sdk.GPS").putExtra("DATA_POINT_EXTRA_KEY", fix));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        local.unregisterReceiver(listener);

        assertEquals(new ArrayList<String>(), transitions);
    }

    @Test
    public void driveThatSlowsAndPicksUpAgainGoesOn() {
        sdk = (GallevoImpl) TripAnalysisTest.setUpBehindKeyCheck("driver-10");
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(SafeApp.instance);
        local.registerReceiver(listener, new IntentFilter("trip_state_machine_transition_event"));
        sdk.sendMessage(4, DriveState.HIGH_POWER_READY_FOR_DRIVE, null,
                new RecognizedActivityHolder(TripStartTrigger.NoActivityDisplacement));
        List<GPS> drive = SdkTestData.drive(Clocks.now(), 410, 25.0);
        for (int i = 0; i < 400; i += 10) {
            local.sendBroadcastSync(new Intent("com.gallevo.sdk.GPS").putExtra("DATA_POINT_EXTRA_KEY", drive.get(i)));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(400)); // the fixes came in as the drive went on
        RecognizedActivity still = new RecognizedActivity(); // the car stops: activity recognition sees it still
        still.activity = "{\"3\":90}";
        still.generatedAtTimestamp = drive.get(400).timestamp;
        still.timestamp = still.generatedAtTimestamp;
        local.sendBroadcastSync(new Intent("com.gallevo.sdk.RecognizedActivity").putExtra("DATA_POINT_EXTRA_KEY", still));
        for (int i = 401; i < 406; i++) { // then moves on at speed
            local.sendBroadcastSync(new Intent("com.gallevo.sdk.GPS").putExtra("DATA_POINT_EXTRA_KEY", drive.get(i)));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        local.unregisterReceiver(listener);

        assertEquals(java.util.Arrays.asList("HIGH_POWER_READY_FOR_DRIVE>IN_DRIVE", "IN_DRIVE>DRIVE_ENDING",
                "DRIVE_ENDING>IN_DRIVE"), transitions);
    }
    /** Locations reach the SDK through its own requests (the older fused API), from waiting through a drive's end. */
    @Test
    public void sdkLocationRequestsCarryADriveFromStartToEnd() throws Exception {
        Shadows.shadowOf(SafeApp.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        sdk = (GallevoImpl) TripAnalysisTest.setUpBehindKeyCheck("driver-11");
        GallevoSharedPreferences prefs = GallevoSharedPreferences.getInstance(SafeApp.instance);
        SdkConfig.Builder config = new SdkConfig.Builder(); // the server's config: detection without activity recognition
        config.sdkKey = prefs.sdkConfig.sdkKey;
        config.upload = prefs.sdkConfig.upload;
        TripDetectionSdkConfig.TripDetectionSdkConfigBuilder detection = new TripDetectionSdkConfig.TripDetectionSdkConfigBuilder();
        detection.tripStartDetectionModeAndroidV2 = java.util.Collections.singletonList(DetectionMode.NoGoogleActivityRecognitionMode);
        config.tripDetection = new TripDetectionSdkConfig(detection);
        prefs.sdkConfig = new SdkConfig(config);
        prefs.setNotificationProviderClass(DriveManager.Notifications.class);
        prefs.setGallevoConfiguration(new DetectedEvent("tenant-drive-key", "driver-11"));
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(SafeApp.instance);
        local.registerReceiver(listener, new IntentFilter("trip_state_machine_transition_event"));
        BackgroundHandlers.workerHandler.post(sdk::onSetupComplete);

        double lat = 37.0;
        for (int second = 0; second <= 60 + 400; second++) { // walking a minute, then driving, then at the parking spot
            double speed = second < 60 ? 1.4 : second < 460 ? 24.0 : 0.0;
            lat += speed / 111_000.0;
            SdkTestData.onSdkThread(() -> null); // the SDK's location callbacks run on its thread
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Location fix = new Location("fused");
            fix.setLatitude(lat);
            fix.setLongitude(-122.0);
            fix.setSpeed((float) speed);
            fix.setAccuracy(5);
            fix.setTime(Clocks.now());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            LocationFeed.push(fix);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
        SdkTestData.onSdkThread(() -> null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // parked for 6 minutes: the position stays, and the motion sensor finds the phone still
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        Motion still = new Motion();
        still.timestamp = Clocks.now();
        local.sendBroadcastSync(new Intent("com.gallevo.sdk.Motion").putExtra("DATA_POINT_EXTRA_KEY", still));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SdkTestData.onSdkThread(() -> null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        local.unregisterReceiver(listener);

        assertEquals(java.util.Arrays.asList("HIGH_POWER_READY_FOR_DRIVE>IN_DRIVE", "IN_DRIVE>END"), transitions);
    }
}
