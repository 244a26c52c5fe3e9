package app.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.sensor.TripDataStore;
import com.gallevo.sdk.data.GPS;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK's data store writes points to its SQLite database and reads them back by time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class TripDataStoreTest {
    @Test
    public void savesAndReadsPoints() throws Exception {
        TripDataStore store = TripDataStore.create(RuntimeEnvironment.getApplication(), "driver-1");
        for (GPS gps : SdkTestData.drive(1_000_000L, 30, 15.0)) {
            store.queueDataPoint(gps);
        }
        SdkTestData.onSdkThread(() -> {
            store.flush(true);
            return null;
        });

        List<GPS> all = SdkTestData.onSdkThread(
                () -> store.fetchDataPoints(GPS.class, 0, Long.MAX_VALUE, -1));
        assertEquals(30, all.size());
        List<GPS> window = SdkTestData.onSdkThread(
                () -> store.fetchDataPoints(GPS.class, 1_010_000L, 1_019_999L, -1));
        assertEquals(10, window.size());
        assertEquals(1_010_000L, window.get(0).timestamp);
        assertEquals(15.0, window.get(0).rawSpeed, 1e-6);
    }
}
