package com.dallenia.safepath.family.core.drive;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.collision.CallbackRegistry;
import app.di.component2.AppComponent;
import app.resources2.SafeApp;
import app.sdk.data.TripEventType2;

import com.dallenia.safepath.family.core.data.model.notification.Trip;
import com.evdaro.safeandfound.StartedApp;
import com.gallevo.sdk.AnalyzedDriveInfo;
import com.gallevo.sdk.GallevoEventType;

import drive.model.DrivingEvent;
import drive.model.GeoLocation;
import drive.model.TimedRecord;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The SDK's drive-analyzed broadcast reaches the app's receiver, which keeps the drive as a trip and
 * enqueues SendTripsWorker (SendTripsWorkerTest follows the sending). The SDK sends this broadcast only
 * past its key check, so the test puts the analysed drive where the SDK puts it and sends the broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class DriveBroadcastReceiverTest {
    @Test
    public void analyzedDriveIsKeptAsTripAndQueuedForSending() throws Exception {
        long start = 1_700_000_000_000L;
        AnalyzedDriveInfo drive = new AnalyzedDriveInfo();
        drive.startTimeMillis = start;
        drive.endTimeMillis = start + 900_000L;
        drive.distanceMeters = 8_000;
        drive.maxSpeed = 20;
        drive.score.value = 87;
        drive.waypoints.add(new TimedRecord(new GeoLocation(48.10, 11.50), start));
        drive.waypoints.add(new TimedRecord(new GeoLocation(48.15, 11.58), start + 900_000L));
        DrivingEvent brake = new DrivingEvent();
        brake.eventType = GallevoEventType.HARD_BRAKE;
        brake.startTime = start + 300_000L;
        brake.endTime = start + 303_000L;
        brake.startLocation = new GeoLocation(48.12, 11.53);
        brake.endLocation = new GeoLocation(48.121, 11.531);
        drive.events.add(brake);
        CallbackRegistry.DriveInfoMap.putCallback(start, "driver-1", TripEventType2.TRIP_ANALYZED, drive);

        SafeApp.instance.sendBroadcast(new Intent("com.gallevo.sdk.drive_analyzed")
                .setClass(SafeApp.instance, DriveBroadcastReceiver.class)
                .putExtra("data", start).putExtra("driver_id", "driver-1"));
        WorkManager work = WorkManager.getInstance(SafeApp.instance);
        List<WorkInfo> queued = work.getWorkInfosForUniqueWork("SendTripsWorkerID").get();
        for (int i = 0; i < 100 && queued.isEmpty(); i++) { // the receiver works on a thread of its own
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            queued = work.getWorkInfosForUniqueWork("SendTripsWorkerID").get();
        }

        assertEquals(1, queued.size());
        List<Trip> trips = ((AppComponent) SafeApp.instance.injector).getDeviceStore().getAll()
                .subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(1, trips.size());
        assertEquals(87.0, trips.get(0).getScore(), 0);
        assertEquals(72.0, trips.get(0).getMaxSpeedKmph(), 1e-9); // 20 m/s
        assertEquals(1, trips.get(0).getHardBrakes());
        assertEquals(3, trips.get(0).getEvents().size()); // the brake between the two waypoints
    }
}
