package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.dallenia.safepath.family.core.fcm.FcmListenerService;
import com.dallenia.safepath.family.core.services.foreground.LockForegroundService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.access.AdminReceiver;
import app.resources2.SafeApp;
import backend.BackendRule;
import backend.StubServices;

/** Pushes reach the app's FcmListenerService as Firebase hands them on; each type shows its notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class PushNotificationsTest {

    private static final String WHERE = "\"location\":{\"latitude\":48.8583,\"longitude\":2.2944,\"timestamp\":1}";

    @Rule public final BackendRule backend = new BackendRule();
    private String udid;

    @Before
    public void signIn() throws Exception {
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "Secret-123", "Phone");
        udid = SafeApp.instance.injector.getDeviceRepository().get().getUdid();
    }

    /** What Firebase does with a data message: a RemoteMessage of its extras to onMessageReceived, off the main thread. */
    static void push(String type, String data, String udid) throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("from", "backend");
        extras.putString("message", "{\"udid\":\"" + udid + "\",\"type\":\"" + type + "\",\"date\":\"2026-12-18T10:30:00Z\","
                + "\"data\":" + data + "}");
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        Thread host = new Thread(() -> service.onMessageReceived(new RemoteMessage(extras)));
        host.start();
        host.join();
    }

    @Test
    public void eachPushTypeShowsItsNotification() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String[][] pushes = {
                {"SafeZoneEvent", "{\"safeZoneName\":\"School\",\"event\":\"IN\"," + WHERE + "}", "Arrived at School, "},
                {"SafeZoneEvent", "{\"safeZoneName\":\"School\",\"event\":\"OUT\"," + WHERE + "}", "Left School, "},
                {"CheckInEvent", "{\"address\":\"Champ de Mars\"," + WHERE + "}", "Checked in at Champ de Mars, "},
                {"PanicAlertEvent", "{" + WHERE + "}", "Sent an alert, "},
                {"BatteryStateChanged", "{\"state\":\"LowBattery\",\"level\":9}", "Phone battery is low. (9%)"},
                {"LightSensorStateChanged", "{\"state\":\"Dark\"}", "Phone is dark."},
                {"Permission", "{\"type\":\"Apps\"}", "Allow usage access to manage apps."},
                {"UninstallAttempt", "{\"name\":\"Phone\"}", "Someone tried to uninstall the app on Phone."},
                {"LegalDocumentUpdate", "{\"subject\":\"New terms\"}", "New terms"},
                {"ParentalControlsOnDemandRequest", "{\"package\":\"com.game\"}", "Phone asks to use com.game."},
        };
        for (String[] each : pushes) {
            manager.cancelAll();
            push(each[0], each[1], udid);
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            assertEquals(each[0], 1, shown.size());
            String text = String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
            assertTrue(each[0] + ": " + text, text.startsWith(each[2]));
        }
    }

    @Test
    public void lockPushLocksTheScreenAndOffersToCallTheOwner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);

        push("Lock", "{\"pin\":\"4321\",\"message\":\"Found it?\",\"phoneNumber\":\"+15550100\"}", udid);

        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceLocked());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockForegroundService.class.getName(), started.getComponent().getClassName());
        LockForegroundService service = Robolectric.buildService(LockForegroundService.class, started).create()
                .startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Found it? Call +15550100.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_CALL, Uri.parse("tel:+15550100")).setPackage("com.android.server.telecom"), new ResolveInfo());
        shown.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("tel:+15550100"), shadowOf(app).getNextStartedActivity().getData());
    }
}
