package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import backend.BackendStub;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dallenia.safepath.family.core.activities.LegalDocumentActivity;
import com.dallenia.safepath.family.core.activities.firstrun.FirstRunPermissionsInfoActivity;
import com.dallenia.safepath.family.core.activities.firstrun.FirstRunSafeZoneInfoActivity;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.activities.permissions.BackgroundLocationPermissionActivity;
import com.dallenia.safepath.family.core.activities.permissions.LocationPermissionActivity;
import com.dallenia.safepath.family.core.data.model.LegalDocument;
import com.evdaro.safeandfound.activities.SprintSplashActivity;
import com.evdaro.safeandfound.activities.firstrun.SprintFirstRunInviteInfoActivity;
import com.evdaro.safefound.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** What the app's start checks: the legal document to accept, and the permissions that the first run asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class StartChecksTest {

    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start(StartedApp.BACKEND_PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void legalDocumentFetchedAtTheStartIsShownAndAccepted() throws Exception {
        Screens.signIn(backend);
        SprintSplashActivity splash = Robolectric.buildActivity(SprintSplashActivity.class).setup().get();
        AppStart.nextScreen(splash);
        LegalDocument document = splash.permissionSource.observeLegalDocument().blockingGet();
        assertTrue(document.isAcceptanceRequired());

        // nothing in the app opens this screen: it is started here with the document the start fetched
        Intent intent = new Intent(splash, LegalDocumentActivity.class).putExtra("EXTRA_LEGAL_DOCUMENT", document);
        LegalDocumentActivity legal = Robolectric.buildActivity(LegalDocumentActivity.class, intent).setup().get();
        AppStart.show(legal);
        legal.acceptButton.performClick();
        for (int i = 0; i < 1200 && !legal.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(legal.isFinishing());
        splash.permissionSource.refreshDocuments().blockingAwait();
        assertFalse(splash.permissionSource.observeLegalDocument().blockingGet().isAcceptanceRequired());
    }

    /** Starts the screen that the app asked for, and keeps its controller to pause and resume it. */
    private static ActivityController<? extends Activity> next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent intent = AppStart.nextScreen(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    private static void skip(Activity screen, int footer) {
        screen.findViewById(footer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunAsksForLocationThenBackgroundLocationAndGoesOnAsEachIsGranted() throws Exception {
        Screens.signIn(backend);
        Activity splash = Robolectric.buildActivity(SprintSplashActivity.class).setup().get();
        Activity invite = next(splash, SprintFirstRunInviteInfoActivity.class).get();
        skip(invite, R.id.pre_invite_footer_text_view);
        Activity safeZone = next(invite, FirstRunSafeZoneInfoActivity.class).get();
        skip(safeZone, R.id.first_run_safezone_info_footer_text_view);
        Activity info = next(safeZone, FirstRunPermissionsInfoActivity.class).get();
        AppStart.show(info);
        info.findViewById(R.id.first_run_permissions_info_button).performClick();

        ActivityController<? extends Activity> location = next(info, LocationPermissionActivity.class);
        AppStart.show(location.get());
        // the user allows location while the app is in use, and comes back to the screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location.pause().resume();
        ActivityController<? extends Activity> background = next(location.get(), BackgroundLocationPermissionActivity.class);
        AppStart.show(background.get());

        background.get().findViewById(R.id.location_permission_button).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(background.get()).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        background.pause().resume();
        assertEquals(MainActivity.class.getName(), AppStart.nextScreen(background.get()).getComponent().getClassName());
    }
}
