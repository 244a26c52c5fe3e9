package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.resources2.SafeApp;
import app.settings.DeviceSettings;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.services.foreground.GeofenceRefineLocationForegroundService;
import com.dallenia.safepath.family.core.services.foreground.StatusLocationForegroundService;
import com.evernote.android.job.JobManager;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationFeed;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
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

    @Rule public final BackendRule backend = new BackendRule();

    /** This phone signed in, the family's zone "School" made on another phone, and the account refreshed here. */
    private void familyWithASchoolZone(boolean familyPlan) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        StubServices.signInThisDevice(backend.get(), EMAIL, "Secret123", "Phone");
        if (familyPlan) {
            LocateCommandTest.upgradeToFamilyPlan(backend.get());
        }
        String zone = "{\"id\":\"z1\",\"name\":\"School\",\"location\":{\"latitude\":40.7829,\"longitude\":-73.9654},\"circleRadius\":200}";
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://localhost:" + backend.get().port() + "/api/safezone").header("Authorization", DeviceSettings.getToken())
                .post(okhttp3.RequestBody.create(zone, okhttp3.MediaType.get("application/json"))).build()).execute()) {
            assertEquals(200, response.code());
        }
        SafeApp.instance.injector.getAppConfiguration().refreshConfiguration().blockingAwait();
        SafeApp.instance.syncManager.onLoggedIn();
        PeriodicJobsTest.run("job_account_info_tag");
        EnqueuedWork.runWork();
    }

    private static Location location(String provider, double latitude, double longitude, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The event that the backend got last. */
    private JsonObject lastEvent() {
        List<JsonObject> events = backend.get().events(EMAIL);
        JsonObject sent = events.get(events.size() - 1);
        assertEquals("SafeZoneEvent", sent.get("type").getAsString());
        return sent.getAsJsonObject("data");
    }

    @Test
    public void enteringASafeZoneSendsTheEvent() throws Exception {
        familyWithASchoolZone(true);

        LocationFeed.transition("z1", Geofence.GEOFENCE_TRANSITION_ENTER, location("fused", 40.7829, -73.9654, 10));
        shadowOf(Looper.getMainLooper()).idle();
        PeriodicJobsTest.run("job_geofence_refine_location_tag");

        assertEquals("z1", lastEvent().get("safeZoneId").getAsString());
        assertEquals("IN", lastEvent().get("event").getAsString());
    }

    /** An entry into the zone that the backend last heard this phone enter is not refined or sent again. */
    @Test
    public void anEntryAlreadySentIsNotSentAgain() throws Exception {
        familyWithASchoolZone(true);
        LocationFeed.transition("z1", Geofence.GEOFENCE_TRANSITION_ENTER, location("fused", 40.7829, -73.9654, 10));
        shadowOf(Looper.getMainLooper()).idle();
        PeriodicJobsTest.run("job_geofence_refine_location_tag");
        int sent = backend.get().events(EMAIL).size();

        LocationFeed.transition("z1", Geofence.GEOFENCE_TRANSITION_ENTER, location("fused", 40.7829, -73.9654, 10));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(JobManager.instance().getAllJobRequestsForTag("job_geofence_refine_location_tag").isEmpty());
        assertEquals(sent, backend.get().events(EMAIL).size());
    }

    /** A transition whose location is too rough waits for the refine service's fresh location, and goes with it. */
    @Test
    public void aRoughTransitionIsSentWithTheRefinedLocation() throws Exception {
        familyWithASchoolZone(true);

        LocationFeed.transition("z1", Geofence.GEOFENCE_TRANSITION_ENTER, location("fused", 40.7829, -73.9654, 400));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!GeofenceRefineLocationForegroundService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(GeofenceRefineLocationForegroundService.class, started).create().startCommand(0, 1);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(location(LocationManager.GPS_PROVIDER, 40.7830, -73.9655, 15));
        shadowOf(Looper.getMainLooper()).idle();
        PeriodicJobsTest.run("job_geofence_refine_location_tag");

        assertEquals("IN", lastEvent().get("event").getAsString());
        assertEquals(40.7830, lastEvent().getAsJsonObject("location").get("latitude").getAsDouble(), 1e-6);
    }

    /** Leaving a zone that this phone was not heard entering is dropped; once it entered, leaving is sent. */
    @Test
    public void leavingIsSentOnlyAfterAnEntry() throws Exception {
        familyWithASchoolZone(true);
        Location away = location("fused", 40.8000, -73.9654, 10);  // 2 km north of the zone

        LocationFeed.transition("z1", Geofence.GEOFENCE_TRANSITION_EXIT, away);
        shadowOf(Looper.getMainLooper()).idle();
        PeriodicJobsTest.run("job_geofence_refine_location_tag");
        assertTrue(backend.get().events(EMAIL).isEmpty());

        LocationFeed.transition("z1", Geofence.GEOFENCE_TRANSITION_ENTER, location("fused", 40.7829, -73.9654, 10));
        shadowOf(Looper.getMainLooper()).idle();
        PeriodicJobsTest.run("job_geofence_refine_location_tag");
        LocationFeed.transition("z1", Geofence.GEOFENCE_TRANSITION_EXIT, away);
        shadowOf(Looper.getMainLooper()).idle();
        PeriodicJobsTest.run("job_geofence_refine_location_tag");

        assertEquals(2, backend.get().events(EMAIL).size());
        assertEquals("OUT", lastEvent().get("event").getAsString());
    }

    /** A fix of this phone's own location service inside a zone counts as entering it, without the geofence's transition. */
    @Test
    public void aFixInsideAZoneIsSentAsAnEntry() throws Exception {
        familyWithASchoolZone(true);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), StatusLocationForegroundService.class).setAction("START");
        Robolectric.buildService(StatusLocationForegroundService.class, start).create().startCommand(0, 1);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(location(LocationManager.GPS_PROVIDER, 40.7829, -73.9654, 10));
        shadowOf(Looper.getMainLooper()).idle();
        EnqueuedWork.runWork();
        PeriodicJobsTest.run("job_geofence_refine_location_tag");

        assertEquals("z1", lastEvent().get("safeZoneId").getAsString());
        assertEquals("IN", lastEvent().get("event").getAsString());
    }

    /** Safe zones are watched on this phone only where the price plan lets its phones be located. */
    @Test
    public void withoutTheFamilyPlanNoSafeZoneIsWatched() throws Exception {
        familyWithASchoolZone(false);

        assertEquals(Collections.emptyList(), LocationFeed.geofenceIds());
    }
}
