package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import app.settings.DeviceSettings;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;
import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.mapbox.GeocodingServer;

/** Safe zones made and changed on the safe-zone screen: centre from the address search, radius, name; each sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class, shadows = app.sdk.SetupRefusedTest.PlayServicesPresent.class)
public class SafeZoneScreenTest {

    @Rule public final BackendRule backend = new BackendRule();
    private GeocodingServer geocoding;

    @Before
    public void startStandIns() throws Exception {
        geocoding = GeocodingServer.start();
    }

    @After
    public void stopStandIns() {
        geocoding.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The zone as the stand-in keeps it. */
    private JsonObject sent(String id) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url("http://localhost:" + backend.get().port() + "/api/safezone/" + id)
                .header("Authorization", DeviceSettings.getToken()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void safeZoneIsCreatedAtTheSearchedAddressThenRenamed() throws Exception {
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "Secret123", "Phone");
        PeriodicJobsTest.run("job_client_configuration_tag");
        SafeZoneManagementActivity screen = Robolectric.buildActivity(SafeZoneManagementActivity.class).setup().get();
        waitFor(() -> screen.mapController.isMapReady());
        screen.nameSearchView.setText("Park");
        EditText address = (EditText) ((ViewGroup) screen.addressSearchView.getChildAt(0)).getChildAt(0);
        address.setText("Central Park");
        Thread.sleep(100);
        address.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> Math.abs(screen.mapController.getCenter().getLatitude() - 40.7829) < 1e-4);
        int radius = screen.circleSeekBar.getProgress();
        screen.saveButton.performClick();
        waitFor(screen::isFinishing);

        SafeZone zone = screen.presenter.safeZoneRepository.getSafeZones2().get(0);
        JsonObject sent = sent(zone.getId());
        assertEquals("Park", sent.get("name").getAsString());
        assertEquals(40.7829, sent.getAsJsonObject("location").get("latitude").getAsDouble(), 1e-4);
        assertEquals(-73.9654, sent.getAsJsonObject("location").get("longitude").getAsDouble(), 1e-4);
        assertEquals(radius, sent.get("circleRadius").getAsInt());

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), SafeZoneManagementActivity.class)
                .putExtra("EXTRA_SAFEZONE_ID", zone.getId());
        SafeZoneManagementActivity editor = Robolectric.buildActivity(SafeZoneManagementActivity.class, edit).setup().get();
        waitFor(() -> editor.mapController.isMapReady());
        assertEquals("Park", editor.nameSearchView.getText().toString());
        editor.nameSearchView.setText("School");
        editor.saveButton.performClick();
        waitFor(editor::isFinishing);
        assertEquals("School", sent(zone.getId()).get("name").getAsString());
    }

    /** A zone past the number that the price plan allows is refused by the backend; the screen offers the upgrade. */
    @Test
    public void aZonePastThePlansLimitOffersTheUpgrade() throws Exception {
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "Secret123", "Phone");
        PeriodicJobsTest.run("job_client_configuration_tag");
        for (String name : new String[]{"School", "Home"}) {
            okhttp3.Request request = new okhttp3.Request.Builder().url("http://localhost:" + backend.get().port() + "/api/safezone")
                    .header("Authorization", DeviceSettings.getToken()).post(okhttp3.RequestBody.create("{\"name\":\"" + name
                            + "\",\"location\":{\"latitude\":48.85,\"longitude\":2.35},\"circleRadius\":100}",
                            okhttp3.MediaType.get("application/json"))).build();
            new okhttp3.OkHttpClient().newCall(request).execute().close();
        }
        SafeZoneManagementActivity screen = Robolectric.buildActivity(SafeZoneManagementActivity.class).setup().get();
        waitFor(() -> screen.mapController.isMapReady() && screen.circleSeekBar.getProgress() >= screen.presenter.getRadiusMin());
        screen.nameSearchView.setText("Gym");
        screen.saveButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        assertEquals(screen.getString(com.evdaro.safefound.R.string.upgrade_price_plan_popup_add_safe_zone),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    /** A typed name narrows the name suggestions to those that hold it, in any case. */
    @Test
    public void aTypedNameNarrowsTheNameSuggestions() throws Exception {
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "Secret123", "Phone");
        PeriodicJobsTest.run("job_client_configuration_tag");
        SafeZoneManagementActivity screen = Robolectric.buildActivity(SafeZoneManagementActivity.class).setup().get();
        screen.nameSearchView.setText("Example2");
        assertEquals(java.util.Collections.singletonList(screen.getString(com.evdaro.safefound.R.string.safezone_management_safezone_name_example2)),
                screen.nameSuggestionAdapter.items);
    }

    /** A new zone under the minimum radius, or overlapping another zone, is refused on the screen and not sent. */
    @Test
    public void aZoneTooSmallOrOverlappingIsNotSent() throws Exception {
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "Secret123", "Phone");
        PeriodicJobsTest.run("job_client_configuration_tag");
        okhttp3.Request request = new okhttp3.Request.Builder().url("http://localhost:" + backend.get().port() + "/api/safezone")
                .header("Authorization", DeviceSettings.getToken()).post(okhttp3.RequestBody.create(
                        "{\"name\":\"School\",\"location\":{\"latitude\":39.8290,\"longitude\":-98.5795},\"circleRadius\":100}",
                        okhttp3.MediaType.get("application/json"))).build();
        new okhttp3.OkHttpClient().newCall(request).execute().close();
        app.resources2.SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
        SafeZoneManagementActivity screen = Robolectric.buildActivity(SafeZoneManagementActivity.class).setup().get();
        waitFor(() -> screen.mapController.isMapReady() && screen.circleSeekBar.getProgress() >= screen.presenter.getRadiusMin());
        screen.nameSearchView.setText("Gym");

        screen.circleSeekBar.setProgress(screen.presenter.getRadiusMin() - 1);
        screen.saveButton.performClick();
        assertEquals(screen.getString(com.evdaro.safefound.R.string.area_management_minimum_radius,  // en-US: in yards
                app.util.DeviceUtils.metersToYards(screen.presenter.getRadiusMin()), screen.getString(com.evdaro.safefound.R.string.yards)), dialogText());
        screen.circleSeekBar.setProgress(screen.presenter.getRadiusMin());  // its centre 78 m from School's: the circles meet
        screen.saveButton.performClick();
        assertEquals(screen.getString(com.evdaro.safefound.R.string.area_management_cannot_overlap_warning), dialogText());
        assertEquals(1, screen.presenter.safeZoneRepository.getSafeZones2().size());
    }

    private static String dialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }
}
