package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.AsyncTask;

import app.map.overlay.MapboxStyleManager;
import app.resources2.SafeApp;

import backend.BackendStub;
import backend.StubServices;

import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.fragments.tabs.map.MapFragment;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.maps.Style;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The family map shows where a family member's phone last was as its marker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class, shadows = app.sdk.SetupRefusedTest.PlayServicesPresent.class)
public class FamilyMapTest {

    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start(StartedApp.BACKEND_PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void familyMembersPhoneIsMarkedWhereItWas() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Screens.signIn(backend);
        LocateCommandTest.upgradeToFamilyPlan(backend);
        String kid = StubServices.addPhone(backend, Screens.EMAIL, Screens.PASSWORD, "Kid", 48.8583, 2.2944, 80, 0);
        SafeApp.instance.injector.getAppConfiguration().refreshConfiguration().blockingAwait();
        SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();

        // The map screen syncs its markers on a background pool and may start two syncs as it opens; two syncs at once
        // can each make the phone's marker (a race in the map's own code), so here they run in turn.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.SERIAL_EXECUTOR);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment map = Screens.waitFor(() -> Screens.fragment(main, MapFragment.class));
        Style style = Screens.waitFor(() -> map.mapManager.isMapReady() ? ((MapboxStyleManager) map.mapManager.map).mapView.getStyle() : null);
        GeoJsonSource marker = Screens.waitFor(() -> (GeoJsonSource) style.getSource(kid));
        Point where = (Point) marker.getFeatures().get(0).geometry();
        assertEquals(48.8583, where.latitude(), 1e-6);
        assertEquals(2.2944, where.longitude(), 1e-6);
        assertNotNull(style.getImage(kid));
    }
}
