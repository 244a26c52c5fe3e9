package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import backend.BackendRule;
import backend.StubServices;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.activities.alert.FamilyAlertActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The family alert from the home screen's drawer counts down and then sends the alert; cancelled, it sends nothing.
 * The countdown runs on the screen's frames and clock, here Robolectric's (its packages instrumented for that).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class, shadows = app.sdk.SetupRefusedTest.PlayServicesPresent.class,
        instrumentedPackages = {"com.dallenia.safepath.family.core.components", "com.dallenia.safepath.family.core.activities.alert"})
public class FamilyAlertTest {

    @Rule public final BackendRule backend = new BackendRule();

    private FamilyAlertActivity openAlert() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SignedIn.signIn(backend.get());
        StubServices.registerOtherDevice(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "phone-kid", "Kid");
        return (FamilyAlertActivity) Home.click(Home.start(), R.id.family_sos);
    }

    /** Lets the time pass, a frame a second, as the screen draws its countdown. */
    private static void frames(FamilyAlertActivity screen, int seconds) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen.countdownView.draw(canvas);
        }
    }

    private long alerts() {
        return backend.get().events(SignedIn.EMAIL).stream().filter(e -> e.get("type").getAsString().equals("PanicAlertEvent")).count();
    }

    @Test
    public void countedDownTheAlertReachesTheFamily() throws Exception {
        FamilyAlertActivity screen = openAlert();
        frames(screen, screen.settings.getAlertTimerTotalTimeSeconds2() + 2);
        Screens.waitFor(() -> alerts() == 1);
        assertEquals(screen.presenter.deviceId, backend.get().events(SignedIn.EMAIL).get(0).get("udid").getAsString());
    }

    @Test
    public void cancelledTheAlertIsNotSent() throws Exception {
        FamilyAlertActivity screen = openAlert();
        frames(screen, 3);
        screen.cancelButton.performClick();
        frames(screen, screen.settings.getAlertTimerTotalTimeSeconds2() + 2);
        assertTrue(screen.isFinishing());
        assertEquals(0, alerts());
    }

    /** Sent without the network, the alert is not sent: the screen says so, and closes once that is read. */
    @Test
    public void withoutTheNetworkTheAlertSaysItFailed() throws Exception {
        FamilyAlertActivity screen = openAlert();
        backend.get().stop();
        screen.sendNowImageView.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        backend.get().restart();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.error_no_connection), dialog.getContentView().getText().toString());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(0, alerts());
    }
}
