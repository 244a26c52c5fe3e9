package app.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import app.collision.TimeSource;
import app.collision.TripManager;
import app.sensor.DriveState;
import app.sensor.RecognizedActivityHolder;
import app.sensor.TripDataStore;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.detection.TripStartTrigger;
import com.gallevo.sdk.utilities.Clocks;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The trip state machine goes from a possible drive into a drive on GPS, and out on walking. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class TripStateMachineTest {
    private static RecognizedActivity walking() {
        RecognizedActivity activity = new RecognizedActivity();
        activity.activity = "{\"2\":90,\"0\":5}"; // ON_FOOT 90, IN_VEHICLE 5
        activity.generatedAtTimestamp = Clocks.now();
        activity.timestamp = activity.generatedAtTimestamp;
        return activity;
    }

    @Test
    public void idleToDriveAndBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDataStore store = SdkTestData.acceptedSdk(context, null).getTripConfig();
        final TripManager trips = new TripManager(context, GallevoDriveDetectionMode.AUTO_ON, store, null,
                new TimeSource());

        // The SDK runs its state machine on its own worker thread, as here.
        DriveState afterStart = SdkTestData.onSdkThread(() -> {
            trips.handleDriveEvent(DriveState.MAYBE_IN_DRIVE, null,
                    new RecognizedActivityHolder(TripStartTrigger.Auto));
            return trips.driveStateMachine.currentState.getState();
        });
        assertEquals(DriveState.MAYBE_IN_DRIVE, afterStart);

        DriveState afterGps = SdkTestData.onSdkThread(() -> {
            for (GPS gps : SdkTestData.drive(Clocks.now(), 5, 15.0)) {
                trips.driveStateMachine.processGps(gps);
            }
            return trips.driveStateMachine.currentState.getState();
        });
        assertEquals(DriveState.IN_DRIVE, afterGps);

        DriveState afterWalk = SdkTestData.onSdkThread(() -> {
            trips.driveStateMachine.processRecognizedActivity(walking());
            return trips.driveStateMachine.currentState.getState();
        });
        assertEquals(DriveState.DRIVE_ENDING, afterWalk);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(160));
        DriveState afterLongWalk = SdkTestData.onSdkThread(() -> {
            store.flush(true);
            trips.driveStateMachine.processRecognizedActivity(walking());
            return trips.driveStateMachine.currentState.getState();
        });
        assertEquals(DriveState.END, afterLongWalk);
    }
}
