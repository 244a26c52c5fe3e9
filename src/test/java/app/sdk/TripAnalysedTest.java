package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.sensor.SdkPreferences;
import app.sensor.PostTripAnalyzer;
import app.sensor.TripDataStore;
import com.gallevo.sdk.AnalyzedDriveInfo;
import com.gallevo.sdk.EstimatedDriveInfo;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.utilities.Clocks;
import drive.model.AccidentEvent;
import drive.model.DriveBroadcastReceiver;
import drive.model.DriveStartInfo;
import drive.model.TripRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A finished trip is analysed and its callback is broadcast to the host's receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class TripAnalysedTest {
    /** The host's receiver, keeping what it was told. */
    public static class HostReceiver extends DriveBroadcastReceiver {
        static AnalyzedDriveInfo analyzed;

        @Override public void onDriveStart(Context c, DriveStartInfo info) { }
        @Override public void onDriveEnd(Context c, EstimatedDriveInfo info) { }
        @Override public void onDriveAnalyzed(Context c, AnalyzedDriveInfo info) { analyzed = info; }
        @Override public void onDriveResume(Context c, TripRecord info) { }
        @Override public void onAccident(Context c, AccidentEvent event) { }
        @Override public void onGallevoSettingsConfigChanged(Context c, boolean a, boolean w) { }
    }

    @Test
    public void analysedTripReachesHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TripDataStore store = SdkTestData.acceptedSdk(app, HostReceiver.class).getTripConfig();
        Trip trip = new Trip();
        trip.timestamp = Clocks.now() - 600_000L;
        trip.timestampEnd = Clocks.now() - 60_000L;
        trip.state = Trip.TripState.ENDED;
        trip.isValid = true;
        trip.distance = 8_000.0;
        PostTripAnalyzer analyzer = new PostTripAnalyzer();
        analyzer.context = app;
        analyzer.prefs = SdkPreferences.getInstance(app);

        SdkTestData.onSdkThread(() -> {
            store.queueDataPoint(trip);
            store.flush(true);
            PostTripAnalyzer.finishAnalysis(analyzer, store, trip);
            return null;
        });

        Intent sent = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.gallevo.sdk.drive_analyzed".equals(intent.getAction())) {
                sent = intent;
            }
        }
        assertNotNull(sent);
        assertEquals(HostReceiver.class.getName(), sent.getComponent().getClassName());
        assertEquals(Trip.TripState.ANALYZED, trip.state);

        new HostReceiver().onReceive(app, sent);
        assertNotNull(HostReceiver.analyzed);
        assertEquals(trip.timestamp, HostReceiver.analyzed.startTimeMillis);
    }
}
