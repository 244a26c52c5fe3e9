package app.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.collision.TimeSource;
import app.sensor.SdkPreferences;
import com.gallevo.sdk.manager.SettingsManager;
import drive.model.WarningEntry;
import drive.model.WarningReport;
import drive.model.WarningType;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings check reports what stops detection; here the location permission is missing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class SettingsCheckTest {
    @Test
    public void reportsMissingLocationPermission() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SettingsManager settings = new SettingsManager(
                SdkPreferences.getInstance(context), null, new TimeSource());
        AtomicReference<WarningReport> report = new AtomicReference<>();
        // The check blocks on Play services, so it runs off the main thread as the SDK runs it.
        Thread check = new Thread(() -> report.set(settings.getSettingErrors(context)));
        check.start();
        check.join(30_000);

        boolean permissionReported = false;
        for (WarningEntry entry : report.get().entries) {
            permissionReported |= entry.type == WarningType.LOCATION_PERMISSION_DENIED;
        }
        assertTrue(permissionReported);
    }
}
