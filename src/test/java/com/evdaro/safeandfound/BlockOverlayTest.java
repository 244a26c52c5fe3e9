package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import app.family.repository.FamilyControlService;
import app.resources2.SafeApp;

import backend.BackendStub;
import backend.StubServices;

import com.dallenia.safepath.family.core.activities.parentalcontrols.BlockAppDialogActivity;
import com.dallenia.safepath.family.core.data.model.AppBlockMode;
import com.dallenia.safepath.family.core.data.model.WhiteListAppSettingsUpdate;
import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.ParentalControlsJobIntentService;
import com.dallenia.safepath.family.core.services.ParentalControlsAccessibilityService;

import org.junit.After;
import org.junit.Before;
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

    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start(StartedApp.BACKEND_PORT);
        StubServices.signInThisDevice(backend, Screens.EMAIL, Screens.PASSWORD, "Kid's phone");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aBlockedAppComingToTheFrontOpensTheBlockScreen() throws Exception {
        FamilyControlService controls = SafeApp.instance.injector.getAppBlocker().deviceSettings;
        String udid = SafeApp.instance.injector.getDeviceRepository().get().getUdid();
        controls.syncWhiteListApps(udid, "[{\"packageName\":\"com.example.game\",\"name\":\"Game\"}]").blockingAwait();
        WhiteListAppSettingsUpdate update = new WhiteListAppSettingsUpdate();
        update.mode = AppBlockMode.BLOCK;
        controls.updateAppSettings(udid, update).blockingAwait();
        // The child's phone takes up its parent's controls with its periodic refresh.
        ParentalControlsJobIntentService.startRefreshAll(RuntimeEnvironment.getApplication());
        EnqueuedWork.runWork();

        ParentalControlsAccessibilityService service = Robolectric.setupService(ParentalControlsAccessibilityService.class);
        service.onServiceConnected();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.game");
        event.setClassName("com.example.game.MainActivity");
        service.onAccessibilityEvent(event);

        Intent opened = Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(BlockAppDialogActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.example.game", opened.getStringExtra("EXTRA_APP_PACKAGE"));
    }
}
