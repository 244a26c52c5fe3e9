package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import app.family.repository.FamilyControlService;
import app.resources2.SafeApp;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.activities.parentalcontrols.BlockAppDialogActivity;
import com.dallenia.safepath.family.core.activities.parentalcontrols.BlockSettingsDialogActivity;
import com.dallenia.safepath.family.core.data.model.AppBlockMode;
import com.dallenia.safepath.family.core.data.model.DayOfWeek;
import com.dallenia.safepath.family.core.data.model.WhiteListAppSettingsUpdate;
import com.dallenia.safepath.family.core.data.model.WhiteListPeriod;
import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.ParentalControlsJobIntentService;
import com.dallenia.safepath.family.core.services.ParentalControlsAccessibilityService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        controls.syncWhiteListApps(udid, "[{\"packageName\":\"com.example.game\",\"name\":\"Game\"}]").blockingAwait();
        WhiteListPeriod allDay = controls.getWhiteListApps(udid).blockingGet().getPeriods().get(0);
        allDay.setStartTime("00:00");
        allDay.setEndTime("00:00");
        allDay.setDays(Arrays.asList(DayOfWeek.values()));
        controls.updateWhiteListPeriod(udid, allDay).blockingAwait();
        WhiteListAppSettingsUpdate update = new WhiteListAppSettingsUpdate();
        update.mode = AppBlockMode.BLOCK_PERIODICALLY;
        update.enabledPeriods.add(allDay.getId());
        controls.updateAppSettings(udid, update).blockingAwait();

        Intent opened = comesToTheFront("com.example.game", "com.example.game.MainActivity");
        assertEquals("com.example.game", opened.getStringExtra("EXTRA_APP_PACKAGE"));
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
        ParentalControlsJobIntentService.startRefreshAll(RuntimeEnvironment.getApplication());
        EnqueuedWork.runWork();
        ParentalControlsAccessibilityService service = Robolectric.setupService(ParentalControlsAccessibilityService.class);
        service.onServiceConnected();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setClassName(className);
        service.onAccessibilityEvent(event);
        return Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
