package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendRule;

import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.evdaro.safeandfound.activities.SprintOnboardingActivity;
import com.evdaro.safeandfound.activities.SprintSplashActivity;
import com.evdaro.safeandfound.activities.firstrun.SprintFirstRunInviteInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: the launcher screen loads the settings and legal documents, then shows the onboarding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class AppStartTest {

    @Rule public final BackendRule backend = new BackendRule();

    /** Drawn with Robolectric's native graphics, so that the saved picture shows the screen. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void launcherOpensTheOnboardingWhenSignedOut() throws Exception {
        Activity splash = Robolectric.buildActivity(SprintSplashActivity.class).setup().get();
        Activity next = AppStart.followToNextScreen(splash);
        AppStart.show(next);
        assertEquals(SprintOnboardingActivity.class, next.getClass());
    }

    /** Signed in, the first start shows the first-run invite screen once; from then on the start opens the family map. */
    @Test
    public void launcherOpensTheFamilyMapWhenSignedIn() throws Exception {
        SignedIn.signIn(backend.get());
        Activity firstRun = AppStart.followToNextScreen(Robolectric.buildActivity(SprintSplashActivity.class).setup().get());
        assertEquals(SprintFirstRunInviteInfoActivity.class, firstRun.getClass());
        Activity main = AppStart.followToNextScreen(Robolectric.buildActivity(SprintSplashActivity.class).setup().get());
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AppStart.show(main).contains("text: " + main.getString(R.string.map_toolbar_title)));
    }
}
