package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.resources2.SafeApp;
import app.settings.DeviceSettings;
import app.sprint.api.CarrierAccountApi;

import backend.BackendStub;
import backend.StubServices;

import com.dallenia.safepath.family.core.fcm.FcmListenerService;
import com.dallenia.safepath.family.core.services.foreground.LocateForegroundService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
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

    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start(StartedApp.BACKEND_PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The account moved to the family plan, as the carrier's upsell screen does, and refreshed on this phone. */
    static void upgradeToFamilyPlan(BackendStub backend) {
        StubServices.create(backend, CarrierAccountApi.class, DeviceSettings.getToken()).upgradeAccount().blockingGet();
        SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
    }

    @Test
    public void locateCommandSendsThisPhonesLocation() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        StubServices.signInThisDevice(backend, "parent@example.com", "Secret123", "Phone");
        upgradeToFamilyPlan(backend);
        String udid = SafeApp.instance.injector.getDeviceRepository().get().getUdid();

        String push = "{\"udid\":\"" + udid + "\",\"type\":\"LocateCommand\",\"data\":{\"timeout\":60,\"numUpdates\":1,\"accuracy\":50}}";
        Robolectric.buildService(FcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("message", push).build());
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

        JsonObject location = backend.device("parent@example.com", udid).getAsJsonObject("data").getAsJsonObject("location");
        assertEquals(51.5034, location.get("latitude").getAsDouble(), 1e-6);
    }
}
