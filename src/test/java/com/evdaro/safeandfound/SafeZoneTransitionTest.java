package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.os.Looper;

import app.resources2.SafeApp;
import app.settings.DeviceSettings;

import backend.BackendStub;
import backend.StubServices;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationFeed;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * This phone enters a safe zone that the family made on another phone: the account refresh registers the zone's
 * geofence, the geofence's transition (fed through the Play services stand-in) starts the refining of the event,
 * and the refine job's end sends it to the backend. The account has the family plan, which lets its phones be located.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class SafeZoneTransitionTest {

    private static final String EMAIL = "parent@example.com";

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
    public void enteringASafeZoneSendsTheEvent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        StubServices.signInThisDevice(backend, EMAIL, "Secret123", "Phone");
        LocateCommandTest.upgradeToFamilyPlan(backend);
        String zone = "{\"id\":\"z1\",\"name\":\"School\",\"location\":{\"latitude\":40.7829,\"longitude\":-73.9654},\"circleRadius\":200}";
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://localhost:" + backend.port() + "/api/safezone").header("Authorization", DeviceSettings.getToken())
                .post(okhttp3.RequestBody.create(zone, okhttp3.MediaType.get("application/json"))).build()).execute()) {
            assertEquals(200, response.code());
        }
        SafeApp.instance.injector.getAppConfiguration().refreshConfiguration().blockingAwait();
        SafeApp.instance.syncManager.onLoggedIn();
        PeriodicJobsTest.run("job_account_info_tag");
        EnqueuedWork.runWork();

        Location here = new Location("fused");
        here.setLatitude(40.7829);
        here.setLongitude(-73.9654);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        LocationFeed.transition("z1", Geofence.GEOFENCE_TRANSITION_ENTER, here);
        shadowOf(Looper.getMainLooper()).idle();
        PeriodicJobsTest.run("job_geofence_refine_location_tag");

        List<JsonObject> events = backend.events(EMAIL);
        JsonObject sent = events.get(events.size() - 1);
        assertEquals("SafeZoneEvent", sent.get("type").getAsString());
        assertEquals("z1", sent.getAsJsonObject("data").get("safeZoneId").getAsString());
        assertEquals("IN", sent.getAsJsonObject("data").get("event").getAsString());
    }
}
