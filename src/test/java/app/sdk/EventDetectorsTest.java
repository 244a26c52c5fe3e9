package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import app.sensor.TripDataStore;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.detection.DriveEventType;
import com.gallevo.sdk.detection.HardBrakeDetector;
import com.gallevo.sdk.detection.OverSpeedingDetector;
import com.gallevo.sdk.detection.PhoneTapDetector;
import com.gallevo.sdk.detection.PhoneUseDetector;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK's Java event detectors find their events in recorded samples. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class EventDetectorsTest {
    /** A drive at cruise speed that brakes hard (-7 m/s2) to 3 m/s at second 20, then crawls. */
    private static List<GPS> hardBrakeDrive(long start) {
        List<GPS> points = new ArrayList<>();
        double lat = 37.0;
        double speed = 25.0;
        for (int i = 0; i < 80; i++) {
            if (i > 20 && speed > 3.0) {
                speed = Math.max(3.0, speed - 7.0);
            }
            lat += speed / 111_000.0;
            points.add(new GPS(lat, -122.0, 10, speed, 0, 0, 5, 5, speed, lat, -122.0,
                    start + i * 1000L, start + i * 1000L));
        }
        return points;
    }

    @Test
    public void findsHardBrake() {
        List<Event> found = new ArrayList<>();
        HardBrakeDetector detector = new HardBrakeDetector(null, 0L, true) {
            @Override
            public void handleEvent(Event e) {
                found.add(e);
            }
        };
        for (GPS gps : hardBrakeDrive(5_000_000L)) {
            detector.onGps(gps);
        }
        assertFalse(found.isEmpty());
        assertEquals(DriveEventType.HardBrake, found.get(0).eventType);
    }

    @Test
    public void findsSpeeding() throws Exception {
        TripDataStore store = TripDataStore.create(RuntimeEnvironment.getApplication(), "driver-2");
        long start = com.gallevo.sdk.utilities.Clocks.now() - 200_000L;
        for (GPS gps : SdkTestData.drive(start, 120, 40.0)) { // 40 m/s, about 90 mph
            store.queueDataPoint(gps);
        }
        List<Event> found = new ArrayList<>();
        OverSpeedingDetector detector = new OverSpeedingDetector(store, start, true) {
            @Override
            public void handleEvent(Event e) {
                found.add(e);
            }
        };
        SdkTestData.onSdkThread(() -> {
            store.flush(true);
            detector.onTime(start);
            return null;
        });
        assertFalse(found.isEmpty());
        assertEquals(DriveEventType.OverSpeeding, found.get(0).eventType);
    }

    @Test
    public void findsPhoneTaps() {
        List<Event> found = new ArrayList<>();
        PhoneTapDetector detector = new PhoneTapDetector(null, 0L, true) {
            @Override
            public void handleEvent(Event e) {
                found.add(e);
            }
        };
        long start = 7_000_000L;
        List<GPS> drive = SdkTestData.drive(start, 30, 15.0);
        for (int i = 0; i < 30; i++) {
            detector.emitGps(drive.get(i));
            if (i >= 5 && i <= 10) { // six taps on the screen while driving, one a second
                PhoneScreenTap tap = new PhoneScreenTap();
                tap.timestamp = drive.get(i).timestamp + 500;
                detector.emitTap(tap);
            }
        }
        assertEquals(1, found.size());
        assertEquals(DriveEventType.PhoneTap, found.get(0).eventType);
        assertEquals(start + 5_500L, found.get(0).timestamp);
    }

    @Test
    public void findsPhoneUse() throws Exception {
        TripDataStore store = TripDataStore.create(RuntimeEnvironment.getApplication(), "driver-3");
        long start = 9_000_000L;
        List<Motion> motions = new ArrayList<>();
        for (int i = 0; i < 120; i++) { // the phone is handled (shaken, then turned up) from second 40 to 60
            Motion motion = new Motion();
            motion.timestamp = start + i * 1000L;
            double shake = i >= 40 && i < 60 ? (i % 2 == 0 ? 0.5 : -0.5) : 0.0;
            motion.gyroscopeX = shake;
            motion.gyroscopeY = shake;
            motion.gyroscopeZ = shake;
            motion.roll = i >= 55 ? 1.0 : 0.0;
            motion.yaw = 0.1;
            motion.quaternionW = 1.0;
            motions.add(motion);
            store.queueDataPoint(motion);
        }
        for (GPS gps : SdkTestData.drive(start, 120, 15.0)) {
            store.queueDataPoint(gps);
        }
        List<Event> found = new ArrayList<>();
        PhoneUseDetector detector = new PhoneUseDetector(start, store, true) {
            @Override
            public void handleEvent(Event e) {
                found.add(e);
            }
        };
        SdkTestData.onSdkThread(() -> {
            store.flush(true);
            motions.forEach(detector::onMotion);
            detector.onTime(start + 120_000L);
            return null;
        });
        assertEquals(1, found.size());
        assertEquals(DriveEventType.PhoneUse, found.get(0).eventType);
        assertEquals(start + 44_000L, found.get(0).timestamp); // the gyroscope windows fill in 4 s
    }
}
