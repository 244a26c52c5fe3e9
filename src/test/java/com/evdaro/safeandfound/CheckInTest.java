package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.os.Looper;

import backend.BackendRule;
import backend.StubServices;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.activities.checkin.CheckInActivity;
import com.google.android.gms.location.LocationFeed;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Check-in from the home screen's drawer: this phone's position goes to the backend, news for the family; unsent, the screen stays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class, shadows = app.sdk.SetupRefusedTest.PlayServicesPresent.class)
public class CheckInTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void checkInSendsThisPhonesPosition() throws Exception {
        CheckInActivity screen = openCheckIn(System.currentTimeMillis());
        screen.checkInButton.performClick();
        Screens.waitFor(screen::isFinishing);

        JsonObject event = backend.get().events(SignedIn.EMAIL).stream().filter(e -> e.get("type").getAsString().equals("CheckInEvent")).findFirst().get();
        assertEquals(screen.checkInPresenter.deviceId, event.get("udid").getAsString());
        JsonObject sent = event.getAsJsonObject("data").getAsJsonObject("location");
        assertEquals(45.764, sent.get("latitude").getAsDouble(), 1e-6);
        assertEquals(4.8357, sent.get("longitude").getAsDouble(), 1e-6);
    }

    @Test
    public void checkInWithoutTheNetworkStaysOnTheScreen() throws Exception {
        CheckInActivity screen = openCheckIn(0);
        backend.get().stop();
        screen.checkInButton.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        backend.get().restart();

        assertEquals(screen.getString(R.string.error_no_connection), ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertFalse(screen.isFinishing());
        assertEquals(0, backend.get().events(SignedIn.EMAIL).stream().filter(e -> e.get("type").getAsString().equals("CheckInEvent")).count());
    }

    /** Without a position within the configured time, the screen says so and closes. */
    @Test
    public void checkInWithoutAPositionSaysSoAndCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        SignedIn.signIn(backend.get());
        StubServices.registerOtherDevice(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "phone-kid", "Kid");
        CheckInActivity screen = (CheckInActivity) Home.click(Home.start(), R.id.family_check_in);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(screen.passwordPolicy.getCheckInLocationTimeoutSeconds2() + 1));

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.error_no_location), dialog.getContentView().getText().toString());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** Signed in with a child's phone in the family: the drawer's check-in, once this phone's position came at that time. */
    private CheckInActivity openCheckIn(long time) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        SignedIn.signIn(backend.get());
        StubServices.registerOtherDevice(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "phone-kid", "Kid");
        CheckInActivity screen = (CheckInActivity) Home.click(Home.start(), R.id.family_check_in);
        Location here = new Location("fused");
        here.setLatitude(45.764);
        here.setLongitude(4.8357);
        here.setAccuracy(15);
        here.setTime(time);
        LocationFeed.push(here);
        Screens.waitFor(screen.checkInButton::isEnabled);
        return screen;
    }
}
