package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import app.family.repository.FamilyControlService;
import app.map.overlay.MapboxStyleManager;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.activities.parentalcontrols.ParentalControlsManagementActivity;
import com.dallenia.safepath.family.core.activities.phonesecurity.LockActivity;
import com.dallenia.safepath.family.core.data.model.AppBlockMode;
import com.dallenia.safepath.family.core.data.model.ManagementType;
import com.dallenia.safepath.family.core.data.model.WhiteListAppSettingsUpdate;
import com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols.ParentalControlsDetailsContainer;
import com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols.ParentalControlsDetailsViewHolder;
import com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols.ParentalControlsFragment;
import com.dallenia.safepath.family.core.fragments.tabs.map.MapFragment;
import com.dallenia.safepath.family.core.fragments.tabs.GroupedMarkersDialogFragment;
import com.dallenia.safepath.family.core.fragments.tabs.family.FamilyFragment;
import com.dallenia.safepath.family.core.adapters.DeviceFamilyAdapter;
import com.dallenia.safepath.family.core.activities.invite.FeaturePhoneConfirmCodeActivity;
import com.google.gson.JsonElement;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home screens from the app's start, signed in, with a child's phone in the family. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class HomeScreensTest {

    @Rule public final BackendRule backend = new BackendRule();

    /** Home, once the map and the family list have settled. */
    private MainActivity home() throws Exception {
        MainActivity home = Home.start();
        settle();
        return home;
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The map tab (home) has a marker for the child's phone where its phone last was; the family tab shows its card. */
    @Test
    public void homeShowsTheFamilyOnTheMapAndInTheList() throws Exception {
        SignedIn.signIn(backend.get());
        String kid = StubServices.addPhone(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Kid", 37.4220, -122.0841, 12, 60);
        MainActivity home = home();

        MapFragment map = (MapFragment) home.pagerAdapter.currentFragment;
        Style style = ((MapboxStyleManager) map.mapManager.map).mapView.getStyle();
        List<String> sources = new ArrayList<>();
        for (Source source : style.getSources()) sources.add(source.getId());
        assertTrue(sources.toString(), sources.contains(kid));
        Point at = (Point) ((GeoJsonSource) style.getSource(kid)).getFeatures().get(0).geometry();
        assertEquals(37.4220, at.latitude(), 1e-6);
        assertEquals(-122.0841, at.longitude(), 1e-6);

        home.bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_family);
        settle();
        List<String> shown = AppStart.show(home);
        assertTrue(shown.toString(), shown.contains("text: Kid"));
    }

    /** The drawer's About screen names the legal documents' rows; each row opens its document. */
    @Test
    public void aboutScreenOpensTheLegalDocuments() throws Exception {
        SignedIn.signIn(backend.get());
        Activity about = Home.click(home(), R.id.settings_about);
        List<String> shown = AppStart.show(about);
        assertTrue(shown.toString(), shown.contains("button: " + about.getString(R.string.about_activity_privacy_policy))
                && shown.contains("button: " + about.getString(R.string.about_activity_terms_and_conditions)));
        about.findViewById(R.id.privacy_policy_text_view).performClick();
        assertTrue(AppStart.nextScreen(about).getDataString().endsWith("/legal/en/privacy.html"));
        about.findViewById(R.id.terms_and_conditions_text_view).performClick();
        assertTrue(AppStart.nextScreen(about).getDataString().endsWith("/legal/en/terms.html"));
    }

    /**
     * Home moves the map's camera to the family also when this phone knows no location of its own yet; a tap on two
     * members' overlapping markers lists both to pick from.
     */
    @Test
    public void homeZoomsToTheFamilyAndATapOnOverlappingMarkersListsThem() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        SignedIn.signIn(backend.get());
        StubServices.addPhone(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Kid", 37.4220, -122.0841, 12, 1);
        backend.get().addDevice(SignedIn.EMAIL, com.google.gson.JsonParser.parseString("{\"name\":\"Teen\",\"type\":\"SmartPhone\","
                + "\"status\":\"CONFIRMED\",\"role\":\"CHILD\",\"data\":{\"platform\":\"Android\",\"trackPosition\":true,\"locationPermission\":\"Always\",\"location\":{\"timestamp\":"
                + System.currentTimeMillis() + ",\"latitude\":37.4221,\"longitude\":-122.0842,\"accuracy\":10}}}").getAsJsonObject());
        MainActivity home = home();
        MapboxMap map = ((MapboxStyleManager) ((MapFragment) home.pagerAdapter.currentFragment).mapManager.map).mapView;
        assertEquals(37.4220, map.getCameraPosition().target.getLatitude(), 0.01);
        assertTrue(String.valueOf(map.getCameraPosition().zoom), map.getCameraPosition().zoom > 10);

        PointF kid = map.getProjection().toScreenLocation(new LatLng(37.4220, -122.0841));
        View mapView = mapView(home.getWindow().getDecorView());
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, kid.x, kid.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, kid.x, kid.y, 0));
        settle();
        GroupedMarkersDialogFragment grouped = (GroupedMarkersDialogFragment) home.pagerAdapter.currentFragment
                .getChildFragmentManager().findFragmentByTag(GroupedMarkersDialogFragment.TAG);
        assertEquals(2, grouped.recyclerView.getAdapter().getItemCount());
    }

    /** A tap on the card of a feature phone waiting for its code opens the invitation popup, which leads to the code screen. */
    @Test
    public void aPendingFeaturePhonesCardLeadsToItsCodeScreen() throws Exception {
        SignedIn.signIn(backend.get());
        String gran = backend.get().addDevice(SignedIn.EMAIL, com.google.gson.JsonParser.parseString("{\"name\":\"Gran\","
                + "\"type\":\"FeaturePhone\",\"status\":\"WAITING_CONFIRMATION\",\"data\":{\"phoneNumber\":\"+12015550130\"}}").getAsJsonObject());
        MainActivity home = home();
        home.bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_family);
        FamilyFragment family = Screens.waitFor(() -> Screens.fragment(home, FamilyFragment.class));
        int row = Screens.waitFor(() -> {
            for (int i = 0; i < family.adapter.devices.size(); i++) if (gran.equals(family.adapter.devices.get(i).getUdid())) return i;
            return null;
        });
        ((DeviceFamilyAdapter.DeviceViewHolder) Screens.row(family.recyclerView, row)).container.avatarCircularImageView.performClick();
        ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(app.ViewIds.top).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FeaturePhoneConfirmCodeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(gran, opened.getStringExtra("EXTRA_DEVICE_UDID"));
    }

    /** Opening home asks each member whose last location is older than its validity to locate itself. */
    @Test
    public void homeLocatesAMemberWhoseLocationIsOld() throws Exception {
        SignedIn.signIn(backend.get());
        String kid = StubServices.addPhone(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Kid", 37.4220, -122.0841, 80, 60);
        home();
        assertEquals("[LocateCommand]", commandTypes(kid));
    }

    /** The lock screen, opened from home for a member as the details screen opens it, sends the lock with its PIN and message. */
    @Test
    public void lockScreenSendsTheLockCommand() throws Exception {
        SignedIn.signIn(backend.get());
        String kid = StubServices.addPhone(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Kid", 37.4220, -122.0841, 80, 5);
        home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockActivity.class).putExtra("EXTRA_DEVICE_UDID", kid);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();

        lock.pinTextInputEditText.setText("1234");
        lock.confirmPinTextInputEditText.setText("1234");
        lock.messageTextInputEditText.setText("Call mum");
        lock.findViewById(com.evdaro.safefound.R.id.lock_activity_lock_button).performClick();
        for (int i = 0; i < 200 && !lock.isFinishing(); i++) settle();

        assertTrue(lock.isFinishing());
        JsonElement command = backend.get().device(SignedIn.EMAIL, kid).getAsJsonArray("commands").get(0);
        assertEquals("Lock", command.getAsJsonObject().get("type").getAsString());
        assertEquals("1234", command.getAsJsonObject().get("pin").getAsString());
        assertEquals("Call mum", command.getAsJsonObject().get("message").getAsString());
    }

    /** The lock screen sends nothing while the new PIN is short or its confirmation differs, and says which. */
    @Test
    public void lockScreenRefusesAShortOrUnconfirmedPin() throws Exception {
        SignedIn.signIn(backend.get());
        String kid = StubServices.addPhone(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Kid", 37.4220, -122.0841, 80, 5);
        home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockActivity.class).putExtra("EXTRA_DEVICE_UDID", kid);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();

        lock.pinTextInputEditText.setText("12");
        lock.confirmPinTextInputEditText.setText("12");
        lock.findViewById(com.evdaro.safefound.R.id.lock_activity_lock_button).performClick();
        settle();
        assertEquals(lock.getString(com.evdaro.safefound.R.string.lock_activity_pin_length), dialogMessage());

        lock.pinTextInputEditText.setText("1234");
        lock.confirmPinTextInputEditText.setText("4321");
        lock.findViewById(com.evdaro.safefound.R.id.lock_activity_lock_button).performClick();
        settle();
        assertEquals(lock.getString(com.evdaro.safefound.R.string.lock_activity_pin_not_match), dialogMessage());
        assertEquals("[]", commandTypes(kid));
    }

    /** The family plan's parental controls tab shows a child's controls, and its apps open the child's app list. */
    @Test
    public void parentalControlsTabShowsAChildsControlsAndOpensItsApps() throws Exception {
        SignedIn.signIn(backend.get());
        MainActivity home = home();
        LocateCommandTest.upgradeToFamilyPlan(backend.get()); // home takes the tab up once the account's devices refresh
        String kid = backend.get().addDevice(SignedIn.EMAIL, com.google.gson.JsonParser.parseString("{\"name\":\"Kid\",\"type\":\"SmartPhone\","
                + "\"status\":\"CONFIRMED\",\"role\":\"CHILD\",\"data\":{\"platform\":\"Android\",\"accessibilityEnabled\":true}}")
                .getAsJsonObject());
        app.resources2.SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
        FamilyControlService controls = app.resources2.SafeApp.instance.injector.getAppBlocker().deviceSettings;
        controls.syncWhiteListApps(kid, "[{\"packageName\":\"com.example.game\",\"name\":\"Game\"}]").blockingAwait();
        WhiteListAppSettingsUpdate blockAll = new WhiteListAppSettingsUpdate();
        blockAll.mode = AppBlockMode.BLOCK;
        controls.updateAppSettings(kid, blockAll).blockingAwait();
        home.bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_parental);
        ParentalControlsFragment tab = Screens.waitFor(() -> Screens.fragment(home, ParentalControlsFragment.class));
        Screens.waitFor(() -> tab.deviceAdapter.getItemCount() == 1);
        ParentalControlsDetailsContainer card = ((ParentalControlsDetailsViewHolder) Screens.row(tab.recyclerView, 0)).container;
        String allBlocked = home.getString(R.string.parental_controls_device_apps_control_all_apps_blocked);
        Screens.waitFor(() -> allBlocked.contentEquals(card.appsStateDescriptionTextView.getText()));

        card.appsView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ParentalControlsManagementActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ManagementType.Apps, opened.getSerializableExtra("EXTRA_REQUEST_MANAGEMENT_TYPE"));
        assertEquals(kid, opened.getStringExtra("EXTRA_DEVICE_UDID"));
    }

    private static MapView mapView(View view) {
        if (view instanceof MapView) return (MapView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MapView found = mapView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private String commandTypes(String udid) {
        List<String> types = new ArrayList<>();
        if (backend.get().device(SignedIn.EMAIL, udid).has("commands")) {
            for (JsonElement command : backend.get().device(SignedIn.EMAIL, udid).getAsJsonArray("commands")) {
                types.add(command.getAsJsonObject().get("type").getAsString());
            }
        }
        return types.toString();
    }
}
