package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.di.component2.AppComponent;
import app.resources2.SafeApp;
import app.sensor.GallevoSharedPreferences;
import app.sensor.SdkConfig;
import app.sensor.TripDataStore;
import app.sensor.UploadSdkConfig;

import com.dallenia.safepath.family.core.data.model.notification.Trip;
import com.dallenia.safepath.family.core.drive.DriveBroadcastReceiver;
import com.evdaro.safeandfound.StartedApp;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.detection.DriveEventType;
import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.detection.TripStartTrigger;
import com.gallevo.sdk.detection.UploadJobTask;
import com.gallevo.sdk.utilities.Clocks;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The SDK's upload job analyses a finished trip and broadcasts it to the app's receiver, which keeps it;
 * an invalid trip is only marked analysed.
 * It begins behind the key check: the SDK is as setup leaves it after the server accepted the key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class TripAnalysisTest {
    /** Sets the SDK up as GallevoBase.setupInternal does past a successful key check. */
    public static GallevoBase setUpBehindKeyCheck(String driverId) {
        System.setProperty("gallevo.native.standin", "true");
        GallevoSharedPreferences prefs = GallevoSharedPreferences.getInstance(SafeApp.instance);
        prefs.setDriverId(driverId);
        SdkConfig.Builder config = new SdkConfig.Builder(); // the server's config, defaults
        config.sdkKey = Base64.encodeToString("{\"key\":\"issued-key\"}".getBytes(), Base64.NO_WRAP);
        config.upload = new UploadSdkConfig(new UploadSdkConfig.Builder());
        prefs.sdkConfig = new SdkConfig(config);
        prefs.setAppIntentServiceClass(DriveBroadcastReceiver.class);
        prefs.setSdkSetupInternally(true);
        return GallevoBase.getInstance(SafeApp.instance);
    }

    /** Robolectric runs every test in one process: the SDK's singletons forget this test's setup. */
    @After
    public void forgetSetup() throws Exception {
        SdkTestData.onSdkThread(() -> { // not in the midst of a task on the SDK's worker that reads them (a settings check)
            GallevoSharedPreferences.getInstance(SafeApp.instance).setSdkSetupInternally(false);
            GallevoSharedPreferences.INSTANCE.prefs = null;
            GallevoSharedPreferences.resetAll();
            GallevoBase.instance = null;
            TripDataStore.instance = null;
            return null;
        });
        WorkManager.getInstance(SafeApp.instance).cancelAllWork().getResult().get(); // one WorkManager for all tests
        WorkManager.getInstance(SafeApp.instance).pruneWork().getResult().get();
    }

    /** A finished 60 s drive with a hard brake, stored as the trip manager leaves it at the drive's end. */
    private static long queueFinishedTrip(TripDataStore store, boolean valid) throws Exception {
        long start = Clocks.now() - 1_200_000L;
        com.gallevo.sdk.data.Trip trip = new com.gallevo.sdk.data.Trip();
        trip.timestamp = start;
        trip.timestampEnd = start + 60_000L;
        trip.state = com.gallevo.sdk.data.Trip.TripState.ENDED;
        trip.tripStartReason = TripStartTrigger.Auto;
        trip.distance = 1_200;
        trip.maxSpeed = 20;
        trip.isValid = valid;
        store.queueDataPoint(trip);
        for (GPS gps : SdkTestData.drive(start, 60, 20.0)) {
            store.queueDataPoint(gps);
        }
        store.queueDataPoint(new Event.Builder(DriveEventType.HardBrake, "sdk_hard_brake", start + 30_000L, true)
                .setTimestampEnd(start + 33_000L).setStartLocation(37.005, -122.0).setEndLocation(37.006, -122.0)
                .build());

        SdkTestData.onSdkThread(() -> {
            store.flush(true);
            return null;
        });
        return start;
    }

    @Test
    public void finishedTripIsAnalysedAndBroadcast() throws Exception {
        GallevoBase sdk = setUpBehindKeyCheck("driver-5");
        TripDataStore store = sdk.getTripConfig();
        queueFinishedTrip(store, true);
        SafeApp.instance.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)); // as a device has it
        // the upload job, on the SDK's job executor as LongPendingJobTask runs it
        sdk.getUploadService().launch(job -> new UploadJobTask(SafeApp.instance).runUpload(job));
        WorkManager work = WorkManager.getInstance(SafeApp.instance);
        List<WorkInfo> queued = work.getWorkInfosForUniqueWork("SendTripsWorkerID").get();
        for (int i = 0; i < 100 && queued.isEmpty(); i++) { // the analysis ends on the SDK's serial queue
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            queued = work.getWorkInfosForUniqueWork("SendTripsWorkerID").get();
        }

        assertEquals(1, queued.size());
        List<Trip> trips = ((AppComponent) SafeApp.instance.injector).getDeviceStore().getAll()
                .subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(1, trips.size());
        assertEquals(72.0, trips.get(0).getMaxSpeedKmph(), 1e-9); // 20 m/s
        assertEquals(1, trips.get(0).getHardBrakes());
    }

    @Test
    public void invalidTripIsMarkedAnalysedWithoutBroadcast() throws Exception {
        GallevoBase sdk = setUpBehindKeyCheck("driver-8");
        TripDataStore store = sdk.getTripConfig();
        long start = queueFinishedTrip(store, false);
        SafeApp.instance.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        sdk.getUploadService().launch(job -> new UploadJobTask(SafeApp.instance).runUpload(job));
        com.gallevo.sdk.data.Trip.TripState state = null;
        for (int i = 0; i < 100 && state != com.gallevo.sdk.data.Trip.TripState.ANALYZED; i++) {
            Thread.sleep(100);
            state = SdkTestData.onSdkThread(() -> store.getTrips(start, start + 1, 1).get(0).state);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(com.gallevo.sdk.data.Trip.TripState.ANALYZED, state);
        assertTrue(Shadows.shadowOf(SafeApp.instance).getBroadcastIntents().stream()
                .noneMatch(intent -> "com.gallevo.sdk.drive_analyzed".equals(intent.getAction())));
    }
}
