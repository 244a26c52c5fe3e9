package com.evdaro.safeandfound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendStub;
import backend.StubServices;

import com.evdaro.safeandfound.activities.login.SprintLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.settings.DeviceSettings;

/** Test helper: signs the app in on its own sign-in screen, against an account made in the backend stand-in. */
public final class SignedIn {

    public static final String EMAIL = "parent@example.com";
    public static final String PASSWORD = "Secret-123";

    private SignedIn() {
    }

    /** Makes the account and signs in: afterwards DeviceSettings holds the tokens and the login is completed. */
    public static void signIn(BackendStub backend) throws Exception {
        StubServices.createAccount(backend, EMAIL, PASSWORD);
        ActivityController<SprintLoginActivity> login = Robolectric.buildActivity(SprintLoginActivity.class).setup();
        submit(login.get(), EMAIL, PASSWORD);
        while (shadowOf(login.get()).getNextStartedActivity() != null) {
            // the screen the sign-in screen opens next: a test starts the app from its launcher instead
        }
        login.pause().stop().destroy();
        if (!DeviceSettings.isLoginCompleted()) throw new AssertionError("the sign-in didn't complete");
    }

    /** Fills the sign-in screen's fields, clicks its button and runs the sign-in and the registration it starts. */
    static void submit(SprintLoginActivity screen, String email, String password) throws Exception {
        screen.emailEditText.setText(email);
        screen.passwordEditText.setText(password);
        screen.createButton.performClick();
        EnqueuedWork.runWork();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
