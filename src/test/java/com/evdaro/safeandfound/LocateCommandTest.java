package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.resources2.SafeApp;
import app.settings.DeviceSettings;
import app.settings.DialogPrefs;
import app.sprint.api.CarrierAccountApi;

import backend.BackendRule;
import backend.BackendStub;
import backend.StubServices;

import com.dallenia.safepath.family.core.fcm.FcmListenerService;
import com.dallenia.safepath.family.core.services.foreground.LocateForegroundService;
import com.evernote.android.job.Job;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A locate command pushed to this phone: the locate service takes its location and sends it to the backend with
 * the device's data. The account has the family plan, which lets its phones be tracked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class LocateCommandTest {

    @Rule public final BackendRule backend = new BackendRule();

    /** The account moved to the family plan, as the carrier's upsell screen does, and refreshed on this phone. */
    static void upgradeToFamilyPlan(BackendStub backend) {
        StubServices.create(backend, CarrierAccountApi.class, DeviceSettings.getToken()).upgradeAccount().blockingGet();
        SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
    }

    /** A locate command of the family for this phone, open for a minute, as the push service hands it to the app. */
    private static void pushLocateCommand(String udid) {
        String push = "{\"udid\":\"" + udid + "\",\"type\":\"LocateCommand\",\"data\":{\"timeout\":60,\"numUpdates\":1,\"accuracy\":50}}";
        Robolectric.buildService(FcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("message", push).build());
    }

    @Test
    public void locateCommandSendsThisPhonesLocation() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "Secret123", "Phone");
        upgradeToFamilyPlan(backend.get());
        String udid = SafeApp.instance.injector.getDeviceRepository().get().getUdid();

        pushLocateCommand(udid);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started != null && !LocateForegroundService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(LocateForegroundService.class, started).create().startCommand(0, 1);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5034);
        here.setLongitude(-0.1276);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        EnqueuedWork.runWork();

        JsonObject location = backend.get().device("parent@example.com", udid).getAsJsonObject("data").getAsJsonObject("location");
        assertEquals(51.5034, location.get("latitude").getAsDouble(), 1e-6);
    }

    /** The locate job keeps the locate service on until the command's timeout has passed since it came, then stops it. */
    @Test
    public void locateServiceStopsOnceTheCommandsTimeoutHasPassed() throws Exception {
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "Secret123", "Phone");
        pushLocateCommand(SafeApp.instance.injector.getDeviceRepository().get().getUdid());

        assertEquals(Job.Result.SUCCESS, PeriodicJobsTest.run("job_locate_request_tag"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        // a minute later
        DialogPrefs.setFailedPatchStartTime(DialogPrefs.getFailedPatchStartTime() - 61_000L);
        assertEquals(Job.Result.SUCCESS, PeriodicJobsTest.run("job_locate_request_tag"));
        assertEquals(LocateForegroundService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
