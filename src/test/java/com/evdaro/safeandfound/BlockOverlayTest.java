package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
