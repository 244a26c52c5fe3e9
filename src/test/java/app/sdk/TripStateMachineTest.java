package app.sdk;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.resources2.SafeApp;
import app.sensor.DriveState;
import app.sensor.RecognizedActivityHolder;
import app.sensor.TripTransitionEvent;

import com.evdaro.safeandfound.StartedApp;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.detection.GallevoImpl;
import com.gallevo.sdk.detection.TripStartTrigger;
import com.gallevo.sdk.utilities.Clocks;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The SDK's trip state machine, waiting for a drive, goes into a drive on the GPS fixes of a drive and back
 * out when motion shows the car has stood still for five minutes. It begins behind the key check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class TripStateMachineTest {
    private GallevoImpl sdk;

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
        List<String> transitions = new ArrayList<>();
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(SafeApp.instance);
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                TripTransitionEvent event = intent.getParcelableExtra("trip_state_machine_transition_event");
                transitions.add(event.getFirstStateName() + ">" + event.getSecondStateName());
            }
        };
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
}
