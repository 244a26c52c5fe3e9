package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.resources2.SafeApp;
import app.settings.DeviceSettings;

import app.api.AuthApi;

import backend.BackendRule;
import backend.StubServices;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dallenia.safepath.family.core.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Signing out from the home screen's drawer drops the sign-in, here and on the server, and opens the welcome screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class SignOutTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void signOutFromTheDrawerDropsTheSignIn() throws Exception {
        Activity main = Home.open(backend.get());
        String token = DeviceSettings.getToken();

        main.findViewById(R.id.sign_out_header).performClick();
        FirstRunTest.dialogShown();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EnqueuedWork.runWork();

        assertNull(DeviceSettings.getToken());
        // the sign-in ended on the server too: its token is refused
        assertEquals(401, StubServices.create(backend.get(), AuthApi.class, token).checkPassword(SignedIn.PASSWORD).blockingGet().code());
        Intent last = null;
        // the map's own-location permission request may come after it: the system's dialog, not a screen of the app
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) last = next;
        }
        assertEquals(main.getString(R.string.WelcomeActivity), last.getComponent().getClassName());
    }

    /** A child's phone can't sign itself out: the drawer's sign-out only says so. */
    @Test
    public void aChildsPhoneStaysSignedIn() throws Exception {
        SignedIn.signIn(backend.get());
        String udid = SafeApp.instance.injector.getDeviceRepository().get().getUdid();
        Home.send(backend.get(), "PATCH", "api/device/" + udid, "{\"role\":\"CHILD\"}");
        SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
        Activity main = Home.start();

        main.findViewById(R.id.sign_out_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.navigation_view_sign_out_child_dialog),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertNotNull(DeviceSettings.getToken());
    }
}
