package com.dallenia.safepath.family.core.data.database;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.data.model.App;
import com.dallenia.safepath.family.core.data.model.WhiteListApps;
import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.ParentalControlsJobIntentService;
import com.evdaro.safeandfound.StartedApp;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The phone's apps, kept in the app-sync database, are synced to the backend for the parents' app controls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class AppSyncDatabaseManagerTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Before
    public void signInThisDevice() throws Exception {
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "secret-1", "Kid's phone");
    }

    private static App app(String packageName, String name) {
        App app = new App();
        app.packageName = packageName;
        app.name = name;
        return app;
    }

    @Test
    public void keptAppsAreSyncedToTheBackend() throws InterruptedException {
        AppSyncDatabaseManager.create(Arrays.asList(app("com.example.maps", "Maps"), app("com.example.chat", "Chat")));
        // DBFlow runs the save on its transaction queue.
        for (int i = 0; i < 200 && AppSyncDatabaseManager.getAllApps().size() < 2; i++) Thread.sleep(25);
        assertEquals(2, AppSyncDatabaseManager.getAllApps().size());

        ParentalControlsJobIntentService service = Robolectric.buildService(ParentalControlsJobIntentService.class).create().get();
        service.onHandleWork(new Intent("ACTION_SYNC"));
        service.onHandleWork(new Intent("ACTION_REFRESH_ALL"));

        WhiteListApps listed = service.familyControlService.getWhiteListApps(service.deviceRepository.get().getUdid()).blockingGet();
        assertEquals(2, listed.apps.size());
        assertEquals("com.example.maps", listed.apps.get(0).packageName);
        assertEquals("Chat", listed.apps.get(1).name);
    }
}
