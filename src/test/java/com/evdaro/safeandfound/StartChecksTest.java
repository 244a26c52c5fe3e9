package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import app.access.AdminReceiver;

import backend.BackendRule;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dallenia.safepath.family.core.activities.LegalDocumentActivity;
import com.dallenia.safepath.family.core.activities.firstrun.FirstRunPermissionsInfoActivity;
import com.dallenia.safepath.family.core.activities.firstrun.FirstRunSafeZoneInfoActivity;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.activities.permissions.ActivityRecognitionPermissionActivity;
import com.dallenia.safepath.family.core.activities.permissions.BackgroundLocationPermissionActivity;
import com.dallenia.safepath.family.core.activities.permissions.DeviceAdminPermissionActivity;
import com.dallenia.safepath.family.core.activities.permissions.LocationPermissionActivity;
import com.dallenia.safepath.family.core.activities.permissions.OverlayPermissionActivity;
import com.dallenia.safepath.family.core.data.model.LegalDocument;
import com.evdaro.safeandfound.activities.SprintSplashActivity;
import com.evdaro.safeandfound.activities.firstrun.SprintFirstRunInviteInfoActivity;
import com.evdaro.safefound.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** What the app's start checks: the legal document to accept, and the permissions that the first run asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class StartChecksTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void legalDocumentFetchedAtTheStartIsShownAndAccepted() throws Exception {
        Screens.signIn(backend.get());
        SprintSplashActivity splash = Robolectric.buildActivity(SprintSplashActivity.class).setup().get();
        AppStart.nextScreen(splash);
        LegalDocument document = splash.permissionSource.observeLegalDocument().blockingGet();
        assertTrue(document.isAcceptanceRequired());

        // nothing in the app opens this screen: it is started here with the document the start fetched
        Intent intent = new Intent(splash, LegalDocumentActivity.class).putExtra("EXTRA_LEGAL_DOCUMENT", document);
        LegalDocumentActivity legal = Robolectric.buildActivity(LegalDocumentActivity.class, intent).setup().get();
        AppStart.show(legal);
        legal.acceptButton.performClick();
        for (int i = 0; i < 1200 && !legal.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(legal.isFinishing());
        splash.permissionSource.refreshDocuments().blockingAwait();
        LegalDocument accepted = splash.permissionSource.observeLegalDocument().blockingGet();
        assertFalse(accepted.isAcceptanceRequired());
        // once accepted, the document is only shown: its button closes it, and it can no longer be denied
        intent.putExtra("EXTRA_LEGAL_DOCUMENT", accepted);
        LegalDocumentActivity shown = Robolectric.buildActivity(LegalDocumentActivity.class, intent).setup().get();
        assertEquals(shown.getString(R.string.legal_document_dismiss), shown.acceptButton.getText().toString());
        assertEquals(View.GONE, shown.denyButton.getVisibility());
    }

    /** Starts the screen that the app asked for, and keeps its controller to pause and resume it. */
    private static ActivityController<? extends Activity> next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent intent = AppStart.nextScreen(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    private static void skip(Activity screen, int footer) {
        screen.findViewById(footer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the launcher through the first run's invite and safe-zone pages, skipped, to its permissions page. */
    private static Activity permissionsInfo() throws Exception {
        Activity splash = Robolectric.buildActivity(SprintSplashActivity.class).setup().get();
        Activity invite = next(splash, SprintFirstRunInviteInfoActivity.class).get();
        skip(invite, R.id.pre_invite_footer_text_view);
        Activity safeZone = next(invite, FirstRunSafeZoneInfoActivity.class).get();
        skip(safeZone, R.id.first_run_safezone_info_footer_text_view);
        Activity info = next(safeZone, FirstRunPermissionsInfoActivity.class).get();
        AppStart.show(info);
        info.findViewById(R.id.first_run_permissions_info_button).performClick();
        return info;
    }

    @Test
    public void firstRunAsksForLocationThenBackgroundLocationAndGoesOnAsEachIsGranted() throws Exception {
        Screens.signIn(backend.get());
        Activity info = permissionsInfo();

        ActivityController<? extends Activity> location = next(info, LocationPermissionActivity.class);
        AppStart.show(location.get());
        // the user allows location while the app is in use, and comes back to the screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location.pause().resume();
        ActivityController<? extends Activity> background = next(location.get(), BackgroundLocationPermissionActivity.class);
        AppStart.show(background.get());

        background.get().findViewById(R.id.location_permission_button).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(background.get()).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        background.pause().resume();
        assertEquals(MainActivity.class.getName(), AppStart.nextScreen(background.get()).getComponent().getClassName());
    }

    /** On a plan with driving, the first run's location page, allowed, goes on to the activity recognition page. */
    private ActivityController<? extends Activity> activityRecognition() throws Exception {
        Screens.signIn(backend.get());
        backend.get().usePhonesOnlyPlan(Screens.EMAIL);
        Activity info = permissionsInfo();
        ActivityController<? extends Activity> location = next(info, LocationPermissionActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        location.get().findViewById(R.id.location_permission_button).performClick();
        return next(location.get(), ActivityRecognitionPermissionActivity.class);
    }

    @Test
    public void onAPlanWithDrivingTheFirstRunAlsoAsksForActivityRecognitionAndOverlay() throws Exception {
        ActivityController<? extends Activity> recognition = activityRecognition();
        Activity shown = recognition.get();
        assertTrue(AppStart.show(shown).contains("text: " + shown.getString(R.string.activity_recognition_permission_title,
                shown.getString(R.string.app_name))));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        recognition.pause().resume();
        ActivityController<? extends Activity> overlay = next(recognition.get(), OverlayPermissionActivity.class);
        AppStart.show(overlay.get());
        ShadowSettings.setCanDrawOverlays(true);
        overlay.pause().resume();
        assertEquals(MainActivity.class.getName(), AppStart.nextScreen(overlay.get()).getComponent().getClassName());
    }

    @Test
    public void activateNowAsksForActivityRecognitionAndGoesOnOnceAllowed() throws Exception {
        androidx.fragment.app.FragmentActivity shown = (androidx.fragment.app.FragmentActivity) activityRecognition().get();
        shown.findViewById(R.id.activity_recognition_permission_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, shadowOf(shown).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);  // the user allows it
        for (androidx.fragment.app.Fragment asking : shown.getSupportFragmentManager().getFragments()) {
            asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        }
        assertEquals(OverlayPermissionActivity.class.getName(), AppStart.nextScreen(shown).getComponent().getClassName());
    }

    /** The notifications that the app has posted to ask for device admin. */
    private static List<android.app.Notification> reminders() {
        shadowOf(Looper.getMainLooper()).idle();
        Context app = RuntimeEnvironment.getApplication();
        List<android.app.Notification> reminders = new ArrayList<>();
        for (android.app.Notification posted : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (app.getString(R.string.notification_setup_device_admin_permission).equals(String.valueOf(posted.extras.get("android.text")))) reminders.add(posted);
        }
        return reminders;
    }

    @Test
    public void homeRemindsOfDeviceAdminAWeekAfterTheFirstStartAndItsScreenClosesOnceGranted() throws Exception {
        // device admin comes with the phones' security, on a paid plan; the first run's permissions were granted
        Screens.signIn(backend.get());
        backend.get().usePhonesOnlyPlan(Screens.EMAIL);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        ShadowSettings.setCanDrawOverlays(true);
        AppStart.followToNextScreen(Robolectric.buildActivity(SprintSplashActivity.class).setup().get());
        assertEquals(MainActivity.class, AppStart.followToNextScreen(Robolectric.buildActivity(SprintSplashActivity.class).setup().get()).getClass());
        assertTrue(reminders().isEmpty());

        // a week and a day pass: the time the app stored at its first home start moves back, and the app starts anew
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("PersistedMapTagLastSeenMap", 0).edit().putString("ONCE_SHOW_DEVICE_ADMIN_PERMISSION_NOTIFICATION",
                String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))).commit();
        Once.initialise(app);
        AppStart.followToNextScreen(Robolectric.buildActivity(SprintSplashActivity.class).setup().get());
        assertEquals(1, reminders().size());
        Intent[] opens = shadowOf(reminders().get(0).contentIntent).getSavedIntents();
        Intent screen = opens[opens.length - 1];
        assertEquals(DeviceAdminPermissionActivity.class.getName(), screen.getComponent().getClassName());
        // the user swipes it away, device admin still off: after another week and a day, the app reminds again
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        app.getSharedPreferences("PersistedMapTagLastSeenMap", 0).edit().putString("ONCE_SHOW_DEVICE_ADMIN_PERMISSION_NOTIFICATION",
                String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))).commit();
        Once.initialise(app);
        AppStart.followToNextScreen(Robolectric.buildActivity(SprintSplashActivity.class).setup().get());
        assertEquals(1, reminders().size());

        ActivityController<DeviceAdminPermissionActivity> admin = Robolectric.buildActivity(DeviceAdminPermissionActivity.class, screen).setup();
        AppStart.show(admin.get());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        admin.get().findViewById(R.id.device_admin_permission_activate_button).performClick();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, AppStart.nextScreen(admin.get()).getAction());
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(AdminReceiver.getComponentName(app));
        admin.pause().resume();
        assertTrue(admin.get().isFinishing());
    }
}
