package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import api.ApiClient;

import app.debug.DebugActivity;

import backend.BackendStub;

import com.dallenia.safepath.family.core.R;
import com.evdaro.safeandfound.activities.SprintSplashActivity;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The debug screen, opened as the toolbar's "Debug View" item opens it, switches the app to another server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class DebugScreenTest {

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
    public void savingAnotherServerSwitchesTheBaseUrlAndRelaunchesTheApp() throws Exception {
        SignedIn.signIn(backend);
        AppStart.followToNextScreen(Robolectric.buildActivity(SprintSplashActivity.class).setup().get());
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), "app.debug.DebugActivity");
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, open).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens opened before the debug screen
        }

        String server = "http://staging.example.com:" + StartedApp.BACKEND_PORT + "/";
        ((TextView) debug.findViewById(R.id.debug_retrofit_url_value_autocomplete)).setText(server);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        boolean exited = false;
        try {
            debug.findViewById(R.id.debug_retrofit_url_change_button).performClick();
        } catch (SecurityException e) {
            exited = true;
        } finally {
            System.setSecurityManager(before);
        }

        assertTrue("the save button ends the process", exited);
        assertEquals(server, ApiClient.getBaseUrl());
        assertEquals(server, ((TextView) debug.findViewById(R.id.debug_retrofit_current_url)).getText().toString());
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SprintSplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(debug.isFinishing());
    }
}
