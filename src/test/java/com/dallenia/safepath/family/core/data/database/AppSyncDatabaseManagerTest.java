package com.dallenia.safepath.family.core.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.data.model.App;
import com.dallenia.safepath.family.core.data.model.WhiteListApps;
import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.ParentalControlsJobIntentService;
import com.evdaro.safeandfound.StartedApp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The phone's installed apps, kept in the app-sync database, are synced to the backend for the parents' app controls. */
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
    public void theSyncBringsTheStoredAppsInLineWithTheInstalledOnes() throws InterruptedException {
        AppSyncDatabaseManager.create(Arrays.asList(app("com.example.maps", "Maps"), app("com.example.chat", "Chat")));
        // DBFlow runs the save on its transaction queue.
        for (int i = 0; i < 200 && AppSyncDatabaseManager.getAllApps().size() < 2; i++) Thread.sleep(25);
        // since the last sync, the chat app was removed and the maps app took a new name
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        maps.applicationInfo.nonLocalizedLabel = "City Maps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);

        ParentalControlsJobIntentService service = Robolectric.buildService(ParentalControlsJobIntentService.class).create().get();
        service.onHandleWork(new Intent("ACTION_SYNC"));
        service.onHandleWork(new Intent("ACTION_REFRESH_ALL"));

        WhiteListApps listed = service.familyControlService.getWhiteListApps(service.deviceRepository.get().getUdid()).blockingGet();
        Map<String, String> names = new HashMap<>();
        listed.apps.forEach(app -> names.put(app.packageName, app.name));
        assertEquals("City Maps", names.get("com.example.maps"));
        assertFalse(names.containsKey("com.example.chat"));
        // the database writes run on its transaction queue too
        for (int i = 0; i < 200 && AppSyncDatabaseManager.getAllApps().contains(app("com.example.chat", "Chat")); i++) Thread.sleep(25);
        names.clear();
        AppSyncDatabaseManager.getAllApps().forEach(app -> names.put(app.packageName, app.name));
        assertEquals("City Maps", names.get("com.example.maps"));
        assertFalse(names.containsKey("com.example.chat"));
    }
}
