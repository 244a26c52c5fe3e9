package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import app.family.adapter.AddressSuggestionAdapter;
import app.settings.DeviceSettings;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;
import com.dallenia.safepath.family.core.activities.safezone.SafeZonesActivity;
import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.evdaro.safeandfound.activities.SprintSplashActivity;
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

    /** A zone made on another phone of the family. */
    private void zoneMadeElsewhere(String json) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url("http://localhost:" + backend.get().port() + "/api/safezone")
                .header("Authorization", DeviceSettings.getToken()).post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build();
        new okhttp3.OkHttpClient().newCall(request).execute().close();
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
        waitFor(() -> Math.abs(screen.mapController.getCenter().getLatitude() - 40.7829) < 1e-4 && screen.circleSeekBar.getProgress() > 0);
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

    /** The first run's safe-zone screen: a typed address offers suggestions; the zone is saved at the one picked. */
    @Test
    public void firstRunZoneIsSavedAtTheSuggestedPlace() throws Exception {
        Screens.signIn(backend.get());
        Activity invite = AppStart.followToNextScreen(Robolectric.buildActivity(SprintSplashActivity.class).setup().get());
        invite.findViewById(com.evdaro.safefound.R.id.pre_invite_footer_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).performClick();
        Activity info = AppStart.followToNextScreen(invite);
        info.findViewById(com.evdaro.safefound.R.id.first_run_safezone_info_button).performClick();
        SafeZoneManagementActivity screen = (SafeZoneManagementActivity) AppStart.followToNextScreen(info);
        waitFor(() -> screen.mapController.isMapReady() && screen.addressSearchView.getText().length() > 0);
        screen.nameSearchView.setText("Home");
        EditText address = (EditText) ((ViewGroup) screen.addressSearchView.getChildAt(0)).getChildAt(0);
        address.requestFocus();
        address.setText("Alexanderplatz");
        waitFor(() -> screen.addressSuggestionAdapter.getItemCount() == 1);
        RecyclerView suggestions = (RecyclerView) screen.addressSearchView.getChildAt(1);
        ((AddressSuggestionAdapter.AddressViewHolder) Screens.row(suggestions, 0)).container.performClick();
        screen.saveButton.performClick();
        waitFor(screen::isFinishing);

        JsonObject sent = sent(screen.presenter.safeZoneRepository.getSafeZones2().get(0).getId());
        assertEquals("Home", sent.get("name").getAsString());
        assertEquals(52.5219, sent.getAsJsonObject("location").get("latitude").getAsDouble(), 1e-4);
        assertEquals(13.4132, sent.getAsJsonObject("location").get("longitude").getAsDouble(), 1e-4);
    }

    /** A radius dragged on the bar stays once the map settles and while it is moved: the address follows the map, the zone is saved at the radius. */
    @Test
    public void aDraggedRadiusStaysWhileTheMapIsMoved() throws Exception {
        SignedIn.signIn(backend.get());
        Home.send(backend.get(), "POST", "api/safezone", "{\"id\":\"z1\",\"name\":\"Gym\",\"location\":{\"latitude\":40.7660,\"longitude\":-73.9755},\"circleRadius\":200}");
        SafeZonesActivity list = (SafeZonesActivity) Home.click(Home.start(), com.evdaro.safefound.R.id.map_see_geofences);
        Screens.waitFor(() -> list.adapter.getItemCount() == 1);
        Screens.row(list.safeZoneRecyclerView, 0).itemView.findViewById(com.evdaro.safefound.R.id.cell_safezone_image_view).performClick();
        SafeZoneManagementActivity editor = (SafeZoneManagementActivity) AppStart.followToNextScreen(list);
        waitFor(() -> editor.addressSearchView.getText().toString().startsWith("Central Park"));

        SeekBar bar = editor.circleSeekBar;  // 200 m in its middle: to three quarters, 300 m
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        drag(bar, bar.getPaddingLeft() + track / 2f, bar.getPaddingLeft() + track * 3 / 4f, 0, 0);
        drag(editor.mapView, 160, 160, 300, 200);  // the map moved up: a few hundred metres south
        waitFor(() -> editor.addressSearchView.getText().toString().startsWith("350 Fifth Avenue"));
        editor.saveButton.performClick();
        waitFor(editor::isFinishing);
        assertEquals(300, sent("z1").get("circleRadius").getAsInt());
    }

    /** A finger put down on the view at one point and lifted at another. */
    private static void drag(View view, float fromX, float toX, float fromY, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A zone past the number that the price plan allows is refused by the backend; the screen offers the upgrade. */
    @Test
    public void aZonePastThePlansLimitOffersTheUpgrade() throws Exception {
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "Secret123", "Phone");
        PeriodicJobsTest.run("job_client_configuration_tag");
        for (String name : new String[]{"School", "Home"}) {
            zoneMadeElsewhere("{\"name\":\"" + name + "\",\"location\":{\"latitude\":48.85,\"longitude\":2.35},\"circleRadius\":100}");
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
        zoneMadeElsewhere("{\"name\":\"School\",\"location\":{\"latitude\":39.8290,\"longitude\":-98.5795},\"circleRadius\":100}");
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

    /** A zone opened on the safe-zone screen is deleted from its delete button, once that is confirmed. */
    @Test
    public void aZoneIsDeletedOnceConfirmed() throws Exception {
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "Secret123", "Phone");
        PeriodicJobsTest.run("job_client_configuration_tag");
        zoneMadeElsewhere("{\"id\":\"z1\",\"name\":\"School\",\"location\":{\"latitude\":48.85,\"longitude\":2.35},\"circleRadius\":100}");
        app.resources2.SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), SafeZoneManagementActivity.class).putExtra("EXTRA_SAFEZONE_ID", "z1");
        SafeZoneManagementActivity editor = Robolectric.buildActivity(SafeZoneManagementActivity.class, edit).setup().get();
        waitFor(() -> editor.mapController.isMapReady());

        editor.deleteFab.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        waitFor(editor::isFinishing);
        assertTrue(editor.presenter.safeZoneRepository.getSafeZones2().isEmpty());
        assertTrue(!sent("z1").has("name"));
    }
}
