package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import backend.BackendStub;

import com.evdaro.safeandfound.activities.SprintOnboardingActivity;
import com.evdaro.safeandfound.activities.SprintSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's start: the launcher screen loads the settings and legal documents, then shows the onboarding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class AppStartTest {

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
    public void launcherOpensTheOnboardingWhenSignedOut() throws Exception {
        Activity splash = Robolectric.buildActivity(SprintSplashActivity.class).setup().get();
        Activity next = AppStart.followToNextScreen(splash);
        AppStart.show(next);
        assertEquals(SprintOnboardingActivity.class, next.getClass());
    }
}
