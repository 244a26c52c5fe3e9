package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import app.block.AppBlocker;
import app.family.repository.FamilyControlService;
import app.resources2.SafeApp;

import backend.BackendRule;
import backend.StubServices;

import com.afollestad.materialdialogs.MaterialDialog;

import com.dallenia.safepath.family.core.activities.parentalcontrols.BlockAppDialogActivity;
import com.dallenia.safepath.family.core.activities.parentalcontrols.BlockSettingsDialogActivity;
import com.dallenia.safepath.family.core.data.model.AppBlockMode;
import com.dallenia.safepath.family.core.data.model.DayOfWeek;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthResponse;
import com.dallenia.safepath.family.core.data.model.WhiteListAppSettingsUpdate;
import com.dallenia.safepath.family.core.data.model.WhiteListPeriod;
import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.ParentalControlsJobIntentService;
import com.dallenia.safepath.family.core.services.ParentalControlsAccessibilityService;
import com.evdaro.safefound.R;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The block screen on a child's phone: an app that the parent blocked comes to the front. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class BlockOverlayTest {

    @Rule public final BackendRule backend = new BackendRule();
    private FamilyControlService controls;
    private String udid;

    @Before
    public void signInTheChildsPhone() throws Exception {
        StubServices.signInThisDevice(backend.get(), Screens.EMAIL, Screens.PASSWORD, "Kid's phone");
        controls = SafeApp.instance.injector.getAppBlocker().deviceSettings;
        udid = SafeApp.instance.injector.getDeviceRepository().get().getUdid();
    }

    @Test
    public void aBlockedAppComingToTheFrontOpensTheBlockScreen() throws Exception {
        controls.syncWhiteListApps(udid, "[{\"packageName\":\"com.example.game\",\"name\":\"Game\"}]").blockingAwait();
        WhiteListAppSettingsUpdate update = new WhiteListAppSettingsUpdate();
        update.mode = AppBlockMode.BLOCK;
        controls.updateAppSettings(udid, update).blockingAwait();

        Intent opened = comesToTheFront("com.example.game");
        assertEquals(BlockAppDialogActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.example.game", opened.getStringExtra("EXTRA_APP_PACKAGE"));
    }

    @Test
    public void theChildAsksForABlockedAppAndIsHeldBackWhileTheRequestIsPendingOrDeclined() throws Exception {
        controls.syncWhiteListApps(udid, "[{\"packageName\":\"com.example.game\",\"name\":\"Game\"}]").blockingAwait();
        WhiteListAppSettingsUpdate update = new WhiteListAppSettingsUpdate();
        update.mode = AppBlockMode.BLOCK;
        controls.updateAppSettings(udid, update).blockingAwait();
        Intent opened = comesToTheFront("com.example.game");

        BlockAppDialogActivity first = Robolectric.buildActivity(BlockAppDialogActivity.class, opened).setup().get();
        first.requestButton.performClick();
        Screens.waitFor(first::isFinishing);
        assertEquals("com.example.game", backend.get().events(Screens.EMAIL).stream().filter(e -> "OnDemandAuthRequest".equals(
                e.get("type").getAsString())).findFirst().get().getAsJsonObject("data").get("package").getAsString());
        assertEquals(app(R.string.pc_on_demand_request_pending), askAgain(opened));

        OnDemandAuthResponse declined = new OnDemandAuthResponse.Builder().udid(udid).packageName("com.example.game")
                .blockMode(AppBlockMode.BLOCK).build();
        controls.sendOnDemandAuthResponse(declined).blockingAwait();
        assertTrue(askAgain(opened).startsWith(app(R.string.pc_on_demand_request_declined_content).split("%")[0]));
    }

    @Test
    @Config(instrumentedPackages = {"app.block.AppBlocker", // these two tell time by Robolectric's clock, which the test moves on
            "com.dallenia.safepath.family.core.notificationhandlers.parentalcontrols.ParentalControlsOnDemandResponse"})
    public void anAppTheParentAllowsOnRequestIsLetThroughUntilTheAllowedTimeEnds() throws Exception {
        theParentAnswersARequestForTheBlockedGame(0); // Allow

        AppBlocker blocker = SafeApp.instance.injector.getAppBlocker();
        bringToTheFront("com.android.launcher", "com.android.launcher.Launcher");
        Screens.waitFor(() -> "com.android.launcher".equals(blocker.lastPackageName));
        bringToTheFront("com.example.game", "com.example.game.MainActivity");
        Screens.waitFor(() -> "com.example.game".equals(blocker.lastPackageName));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ShadowSystemClock.advanceBy(Duration.ofMinutes(31)); // the configuration's 30 minutes are over
        assertEquals("com.example.game", comesToTheFront("com.example.game").getStringExtra("EXTRA_APP_PACKAGE"));
    }

    @Test
    public void anAppTheParentDeclinesOnRequestStaysBlocked() throws Exception {
        theParentAnswersARequestForTheBlockedGame(1); // Block

        assertEquals("com.example.game", comesToTheFront("com.example.game").getStringExtra("EXTRA_APP_PACKAGE"));
    }

    /**
     * The game is blocked and the child asks for it on the block screen; the request reaches the parent's phone as a
     * push, the parent taps an action of its notification, and the answer reaches the child's phone as a push.
     */
    private void theParentAnswersARequestForTheBlockedGame(int action) throws Exception {
        SafeApp.instance.injector.getAppConfiguration().refreshConfiguration().blockingAwait(); // as the app's start does
        controls.syncWhiteListApps(udid, "[{\"packageName\":\"com.example.game\",\"name\":\"Game\"}]").blockingAwait();
        WhiteListAppSettingsUpdate update = new WhiteListAppSettingsUpdate();
        update.mode = AppBlockMode.BLOCK;
        controls.updateAppSettings(udid, update).blockingAwait();
        BlockAppDialogActivity screen = Robolectric.buildActivity(BlockAppDialogActivity.class, comesToTheFront("com.example.game")).setup().get();
        screen.requestButton.performClick();
        Screens.waitFor(screen::isFinishing);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the block screen's way out, to the home screen
        }

        PushNotificationsTest.push("ParentalControlsOnDemandRequest", lastEvent("OnDemandAuthRequest").get("data").toString(), udid);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).getAllNotifications().get(0).actions[action].actionIntent.send();
        JsonObject answer = Screens.waitFor(() -> lastEvent("OnDemandAuthResponse"));
        PushNotificationsTest.push("ParentalControlsOnDemandResponse", answer.get("data").toString(), udid);
    }

    private JsonObject lastEvent(String type) {
        JsonObject last = null;
        for (JsonObject event : backend.get().events(Screens.EMAIL)) {
            if (type.equals(event.get("type").getAsString())) last = event;
        }
        return last;
    }

    /** The child asks again from the block screen: the answer is told in a dialog. */
    private static String askAgain(Intent opened) throws Exception {
        BlockAppDialogActivity screen = Robolectric.buildActivity(BlockAppDialogActivity.class, opened).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        screen.requestButton.performClick();
        MaterialDialog answer = Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof MaterialDialog ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        return answer.getContentView().getText().toString();
    }

    private static String app(int string) {
        return RuntimeEnvironment.getApplication().getString(string);
    }

    @Test
    public void withTheWebFilterOnABrowserOtherThanTheFilteringOneIsBlocked() throws Exception {
        SafeApp.instance.injector.getAppConfiguration().refreshConfiguration().blockingAwait(); // as the app's start does
        controls.syncWhiteListApps(udid, "[{\"packageName\":\"com.android.chrome\",\"name\":\"Chrome\",\"category\":\"BROWSER\"},"
                + "{\"packageName\":\"org.example.browser\",\"name\":\"Other\",\"category\":\"BROWSER\"}]").blockingAwait();
        controls.setUrlFilterEnabled(udid, true).blockingAwait();

        Intent opened = comesToTheFront("org.example.browser");
        assertEquals("BROWSER", opened.getStringExtra("EXTRA_APP_VIEW_TYPE"));
        assertEquals("org.example.browser", opened.getStringExtra("EXTRA_APP_PACKAGE"));
    }

    @Test
    public void anAppBlockedAtSetTimesIsBlockedWithinThem() throws Exception {
        blockGameAllDayOn(Arrays.asList(DayOfWeek.values()));

        Intent opened = comesToTheFront("com.example.game", "com.example.game.MainActivity");
        assertEquals("com.example.game", opened.getStringExtra("EXTRA_APP_PACKAGE"));
    }

    @Test
    public void anAppBlockedAtSetTimesIsLetThroughOnTheOtherDays() throws Exception {
        List<DayOfWeek> otherDays = new ArrayList<>(Arrays.asList(DayOfWeek.values()));
        otherDays.remove(DayOfWeek.valueOf(LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH)));
        blockGameAllDayOn(otherDays);

        bringToTheFront("com.example.game", "com.example.game.MainActivity");
        AppBlocker blocker = SafeApp.instance.injector.getAppBlocker();
        Screens.waitFor(() -> "com.example.game".equals(blocker.lastPackageName));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The game is blocked all day long on the given days: the first period of the backend's, so changed. */
    private void blockGameAllDayOn(List<DayOfWeek> days) {
        controls.syncWhiteListApps(udid, "[{\"packageName\":\"com.example.game\",\"name\":\"Game\"}]").blockingAwait();
        WhiteListPeriod allDay = controls.getWhiteListApps(udid).blockingGet().getPeriods().get(0);
        allDay.setStartTime("00:00");
        allDay.setEndTime("00:00");
        allDay.setDays(days);
        controls.updateWhiteListPeriod(udid, allDay).blockingAwait();
        WhiteListAppSettingsUpdate update = new WhiteListAppSettingsUpdate();
        update.mode = AppBlockMode.BLOCK_PERIODICALLY;
        update.enabledPeriods.add(allDay.getId());
        controls.updateAppSettings(udid, update).blockingAwait();
    }

    @Test
    public void aBlockScreenOnTopShowsTheNextBlockItIsSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<BlockAppDialogActivity> apps = Robolectric.buildActivity(BlockAppDialogActivity.class,
                BlockAppDialogActivity.createAppIntent(context, "com.example.game", false)).setup();
        apps.newIntent(BlockAppDialogActivity.createBrowserIntent(context, "org.example.browser", false));
        assertEquals(app(R.string.parental_controls_browser_app_blocked_body), apps.get().headerDescriptionTextView.getText().toString());

        ActivityController<BlockSettingsDialogActivity> settings = Robolectric.buildActivity(BlockSettingsDialogActivity.class,
                BlockSettingsDialogActivity.createInstallIntent(context)).setup();
        settings.newIntent(BlockSettingsDialogActivity.createAccessibilityIntent(context));
        assertEquals(app(R.string.parental_controls_settings_app_blocked_description_accessibility),
                settings.get().descriptionTextView.getText().toString());
    }

    @Test
    public void withNewInstallsBlockedThePackageInstallerIsBlocked() throws Exception {
        controls.setBlockInstallNewApps(udid, true).blockingAwait();

        Intent opened = comesToTheFront("com.google.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity");
        assertEquals(BlockSettingsDialogActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** The child's phone takes up its parent's controls with its periodic refresh, then the app comes to the front. */
    private Intent comesToTheFront(String packageName) throws Exception {
        return comesToTheFront(packageName, packageName + ".MainActivity");
    }

    private Intent comesToTheFront(String packageName, String className) throws Exception {
        bringToTheFront(packageName, className);
        return Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void bringToTheFront(String packageName, String className) throws Exception {
        ParentalControlsJobIntentService.startRefreshAll(RuntimeEnvironment.getApplication());
        EnqueuedWork.runWork();
        ParentalControlsAccessibilityService service = Robolectric.setupService(ParentalControlsAccessibilityService.class);
        service.onServiceConnected();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setClassName(className);
        service.onAccessibilityEvent(event);
    }
}
