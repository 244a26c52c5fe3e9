package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.gallevo.sdk.detection.GallevoBase;
import com.google.android.gms.common.GoogleApiAvailability;
import drive.model.DetectedEvent;
import drive.model.ErrorCode;
import drive.model.OperationResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import standin.gallevo.LicenceServer;

/** The SDK's key check stays in force: the licence server (stand-in) refuses, setup reports it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35,
        shadows = SetupRefusedTest.PlayServicesPresent.class)
public class SetupRefusedTest {
    /** This test device has Google Play services, so setup goes on to the key check. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minVersion) {
            return 0;
        }
    }

    /** The host's notifications (setup asks for a provider class; none is shown here). */
    public static class Notifications implements drive.model.NotificationProvider {
        @Override
        public drive.model.NotificationContainer getWaitingForDriveNotificationContainer(Context c) {
            return null;
        }

        @Override
        public drive.model.NotificationContainer getMaybeInDriveNotificationContainer(Context c) {
            return null;
        }

        @Override
        public drive.model.NotificationContainer getInDriveNotificationContainer(Context c) {
            return null;
        }
    }

    private LicenceServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void setupIsRefused() throws Exception {
        server = LicenceServer.start();
        System.setProperty("gallevo.native.standin", "true");
        OperationResult result = GallevoBase.setupInternal(RuntimeEnvironment.getApplication(),
                new DetectedEvent("some-sdk-key", "driver-1"), null, Notifications.class);

        assertFalse(result.isSuccess());
        assertEquals(ErrorCode.INVALID_SDK_KEY, result.error);
        assertEquals(1, server.requests.size());
    }
}
