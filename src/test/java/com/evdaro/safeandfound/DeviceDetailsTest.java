package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.map.overlay.MapboxStyleManager;

import backend.BackendRule;
import backend.StubServices;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.activities.alarms.AlarmsManagementActivity;
import com.dallenia.safepath.family.core.activities.details.DeviceDetailsActivity;
import com.dallenia.safepath.family.core.activities.details.TripDetailsActivity;
import com.dallenia.safepath.family.core.activities.details.contactlist.ContactListActivity;
import com.dallenia.safepath.family.core.activities.history.LocationHistoryActivity;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.activities.phonesecurity.LockActivity;
import com.dallenia.safepath.family.core.adapters.DeviceFamilyAdapter;
import com.dallenia.safepath.family.core.fragments.tabs.family.FamilyFragment;
import com.dallenia.safepath.family.core.fragments.tabs.map.MapFragment;
import com.evdaro.safeandfound.activities.SprintDeviceDetailsActivity;
import com.evdaro.safeandfound.activities.upsellfamily.SprintUpsellingActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A member's details screen, opened from home as a parent taps the member: what it shows and what it sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class DeviceDetailsTest {

    @Rule public final BackendRule backend = new BackendRule();

    /** A tap on a member's card in the family tab opens the member's details: name, battery, address, when last located, the map. */
    @Test
    public void aTapOnAFamilyCardOpensTheMembersDetails() throws Exception {
        SignedIn.signIn(backend.get());
        String kid = StubServices.addPhone(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Kid", 37.4220, -122.0841, 42, 5);
        DeviceDetailsActivity details = openFromFamilyCard(home(), "Kid");

        assertEquals(SprintDeviceDetailsActivity.class, details.getClass());
        assertEquals(kid, details.deviceUdid);
        List<String> shown = AppStart.show(details);
        assertEquals("Kid", details.getSupportActionBar().getTitle().toString());
        assertTrue(shown.toString(), shown.contains("text: 42%"));
        assertEquals(View.VISIBLE, details.statusTextView.getVisibility());
        assertTrue(shown.toString(), shown.contains("text: " + details.statusTextView.getText()));
        assertTrue(shown.toString(), shown.contains("text: 5 minutes ago"));
        assertNotNull(details.getSupportFragmentManager().findFragmentByTag("MAP_FRAGMENT_TAG"));
    }

    /** The details of a located member show its marker on their map, and its type (an Android phone) in their header. */
    @Test
    public void theDetailsMapHoldsTheMembersMarkerAndTheHeaderItsType() throws Exception {
        DeviceDetailsActivity details = kidsDetailsOnTheFamilyPlan(null);

        Screens.waitFor(() -> ((MapboxStyleManager) details.mapPresenter.map).mapView.getStyle().getSource(details.deviceUdid) != null);
        assertEquals("Android phone", details.deviceTypeTextView.getText().toString());
    }

    /** A tap on a member's marker on the home map opens the member's details. */
    @Test
    public void aTapOnAMembersMarkerOpensTheMembersDetails() throws Exception {
        SignedIn.signIn(backend.get());
        String kid = StubServices.addPhone(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Kid", 37.4220, -122.0841, 42, 5);
        MainActivity home = home();

        MapFragment map = (MapFragment) home.pagerAdapter.currentFragment;
        PointF marker = ((MapboxStyleManager) map.mapManager.map).mapView.getProjection().toScreenLocation(new LatLng(37.4220, -122.0841));
        MapView mapView = find(home.findViewById(R.id.map), MapView.class);
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, marker.x, marker.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, marker.x, marker.y, 0));

        DeviceDetailsActivity details = (DeviceDetailsActivity) AppStart.followToNextScreen(home);
        assertEquals(kid, details.deviceUdid);
    }

    /** The "Map" action of a member's push (a check-in) opens the member's details. */
    @Test
    public void thePushMapActionOpensTheMembersDetails() throws Exception {
        SignedIn.signIn(backend.get());
        String kid = StubServices.addPhone(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Kid", 37.4220, -122.0841, 42, 5);
        home();
        PushNotificationsTest.push("CheckInEvent", "{\"address\":\"Park\",\"location\":{\"latitude\":37.4220,\"longitude\":-122.0841,\"timestamp\":1}}", kid);

        android.app.Notification shown = shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        String map = RuntimeEnvironment.getApplication().getString(com.evdaro.safefound.R.string.notification_action_map);
        for (android.app.Notification.Action action : shown.actions) {
            if (map.contentEquals(action.title)) action.actionIntent.send();
        }
        HomeScreensTest.settle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (opened != null && !SprintDeviceDetailsActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(kid, opened.getStringExtra("EXTRA_DEVICE_UDID"));
    }

    /** Locate now sends the member's phone a locate command, the screen tells it is locating, and the position the phone answers with shows. */
    @Test
    public void locateNowReachesTheBackendAndTheNewPositionShows() throws Exception {
        DeviceDetailsActivity details = kidsDetailsOnTheFamilyPlan(null);
        String kid = details.deviceUdid;

        assertEquals(View.VISIBLE, details.locateNowTextView.getVisibility());
        details.locateNowTextView.performClick();
        Screens.waitFor(() -> commands(kid).contains("LocateCommand"));
        assertEquals(20, lastCommand(kid).get("accuracy").getAsInt());
        assertEquals(View.VISIBLE, details.locateNowContainer.getVisibility());

        // the member's phone sends its new fix, then the backend tells this phone that it has answered
        Home.send(backend.get(), "PATCH", "api/device/" + kid, "[{\"op\":\"replace\",\"path\":\"/data/location\",\"value\":"
                + "{\"timestamp\":" + System.currentTimeMillis() + ",\"latitude\":37.7749,\"longitude\":-122.4194,\"accuracy\":25}}]");
        PushNotificationsTest.push("LocationResponse", "{}", kid);
        String accuracy = details.getString(R.string.device_detail_accuracy) + " 27 " + details.getString(R.string.yards); // 25 m, in the US
        Screens.waitFor(() -> accuracy.contentEquals(details.locateNowController.titleTextView.getText()));
        List<String> shown = AppStart.show(details);
        assertTrue(shown.toString(), shown.contains("text: Right now"));
    }

    /** Without the network, locate now tells so. */
    @Test
    public void locateNowWithoutTheNetworkShowsTheError() throws Exception {
        DeviceDetailsActivity details = kidsDetailsOnTheFamilyPlan(null);

        backend.get().stop();
        details.locateNowTextView.performClick();
        MaterialDialog error = Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        backend.get().restart();
        assertEquals(details.getString(com.evdaro.safefound.R.string.error_no_connection), error.getContentView().getText().toString());
    }

    /** A second locate now, after one that got no answer in time, runs its own attempts instead of failing at once. */
    @Test
    public void aSecondLocateNowAfterOneWithoutAnswerRunsItsOwnAttempts() throws Exception {
        DeviceDetailsActivity details = kidsDetailsOnTheFamilyPlan(null);
        details.locateNowTextView.performClick();
        Screens.waitFor(() -> details.locationUpdateManager.attempts > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals(details.getString(R.string.device_detail_locate_failed), details.locateNowController.titleTextView.getText().toString());

        details.locateNowTextView.performClick();
        Screens.waitFor(() -> details.locationUpdateManager.attempts != 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(details.getString(R.string.device_detail_connecting), details.locateNowController.titleTextView.getText().toString());
    }

    /** Locate now on a plan that no longer lets phones be located (the app's copy of the plan older) opens the upsell. */
    @Test
    public void locateNowRefusedByThePlanOpensTheUpsell() throws Exception {
        DeviceDetailsActivity details = kidsDetailsOnTheFamilyPlan(null);

        backend.get().usePlanWithoutPhoneLocation(SignedIn.EMAIL);
        details.locateNowTextView.performClick();
        Intent upsell = AppStart.nextScreen(details);
        assertEquals(SprintUpsellingActivity.class.getName(), upsell.getComponent().getClassName());
        assertEquals(details.getString(R.string.upselling_title_no_location_services), upsell.getStringExtra("EXTRA_TITLE"));
    }

    /** On the family plan a member whose phone keeps sending its location is tracked in real time as the screen opens. */
    @Test
    public void aMemberIsTrackedInRealTimeWhereThePlanAllowsIt() throws Exception {
        DeviceDetailsActivity details = kidsDetailsOnTheFamilyPlan("[{\"op\":\"replace\",\"path\":\"/data/productVersion\",\"value\":\"6.3.0\"},"
                + "{\"op\":\"replace\",\"path\":\"/data/continuousLocationEnabled\",\"value\":true}]");
        String kid = details.deviceUdid;

        Screens.waitFor(() -> commands(kid).contains("LocateCommand"));
        assertEquals("First", lastCommand(kid).get("notify").getAsString());
        assertTrue(details.realtimeTrackingDialog.isShowing());
    }

    /** The member's history lists its events; an event opens the member's day on the map. */
    @Test
    public void anEventOfTheMembersHistoryOpensItsDay() throws Exception {
        SignedIn.signIn(backend.get());
        String kid = StubServices.addPhone(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Kid", 37.4220, -122.0841, 42, 5);
        Home.send(backend.get(), "POST", "api/familyevent", "{\"udid\":\"" + kid + "\",\"type\":\"CheckInEvent\",\"date\":"
                + (System.currentTimeMillis() - 60000) + ",\"data\":{\"address\":\"Park\",\"location\":{\"latitude\":45.76,\"longitude\":4.83}}}");
        DeviceDetailsActivity details = openFromFamilyCard(home(), "Kid");

        Screens.waitFor(() -> details.historyAdapter.getItemCount() > 1);
        int entry = 0;
        while (!(details.historyAdapter.mItems.get(entry) instanceof com.dallenia.safepath.family.core.data.model.HistoryItemEntry)) entry++;
        Screens.row(details.historyRecyclerView, entry).itemView.performClick();
        LocationHistoryActivity day = (LocationHistoryActivity) AppStart.followToNextScreen(details);
        Screens.waitFor(() -> day.messageTextView.getText().length() > 0);
        assertEquals(day.getString(R.string.location_history_checked_in, "Park"), day.messageTextView.getText().toString());
    }

    /** Two events on the same weekday a week apart are listed under two days. */
    @Test
    public void eventsAWeekApartAreListedUnderTwoDays() throws Exception {
        SignedIn.signIn(backend.get());
        String kid = StubServices.addPhone(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Kid", 37.4220, -122.0841, 42, 5);
        long now = System.currentTimeMillis();
        for (long date : new long[]{now - 60000, now - 7 * 24 * 60 * 60 * 1000L + 120000}) {
            Home.send(backend.get(), "POST", "api/familyevent", "{\"udid\":\"" + kid + "\",\"type\":\"CheckInEvent\",\"date\":"
                    + date + ",\"data\":{\"address\":\"Park\",\"location\":{\"latitude\":45.76,\"longitude\":4.83}}}");
        }
        DeviceDetailsActivity details = openFromFamilyCard(home(), "Kid");

        Screens.waitFor(() -> details.historyAdapter.getItemCount() > 2);
        int days = 0;
        for (com.dallenia.safepath.family.core.data.model.HistoryItem item : details.historyAdapter.mItems) {
            if (item.getType() == com.dallenia.safepath.family.core.data.model.HistoryItem.ItemType.SECTION) days++;
        }
        assertEquals(2, days);
    }

    /** On the family plan the member's latest trip shows on its card, whose details open the trip's screen for that trip. */
    @Test
    public void theMembersLatestTripOpensItsDetails() throws Exception {
        SignedIn.signIn(backend.get());
        String kid = StubServices.addPhone(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Kid", 37.4220, -122.0841, 42, 5);
        java.time.Instant end = java.time.Instant.now().minusSeconds(600);
        Home.send(backend.get(), "POST", "api/familyevent", "{\"udid\":\"" + kid + "\",\"type\":\"Trip\",\"date\":\"" + end + "\",\"data\":{"
                + "\"startLocation\":{\"latitude\":45.76,\"longitude\":4.83},\"endLocation\":{\"latitude\":45.75,\"longitude\":4.85},"
                + "\"startedAt\":\"" + end.minusSeconds(1200) + "\",\"endedAt\":\"" + end + "\",\"score\":77,\"distance\":12500,"
                + "\"path\":\"_p~iF~ps|U_ulLnnqC\",\"hardBrakes\":2,\"events\":[]}}");
        MainActivity home = home();
        LocateCommandTest.upgradeToFamilyPlan(backend.get());
        DeviceDetailsActivity details = openFromFamilyCard(home, "Kid");

        Screens.waitFor(() -> details.tripsViewContainer.tripsContainer.getVisibility() == View.VISIBLE);
        assertEquals(details.getString(com.evdaro.safefound.R.string.percentage, 77), details.tripsViewContainer.scoreTextView.getText().toString());
        details.findViewById(com.evdaro.safefound.R.id.details_text_view).performClick();
        TripDetailsActivity trip = (TripDetailsActivity) AppStart.followToNextScreen(details);
        assertEquals(12500.0, trip.trip.getDistance(), 0);
        assertEquals("2", trip.hardBrakesTextView.getText().toString());
    }

    /** Lock (after the account's password) opens the lock screen, whose lock reaches the backend; ring reaches it too. */
    @Test
    public void lockAndRingReachTheBackend() throws Exception {
        DeviceDetailsActivity details = kidsDetailsOnTheFamilyPlan("[{\"op\":\"replace\",\"path\":\"/data/deviceAdminEnabled\",\"value\":true}]");
        String kid = details.deviceUdid;

        details.findViewById(R.id.ring_text_view).performClick();
        Screens.waitFor(() -> commands(kid).contains("Ring"));

        details.lockTextView.performClick();
        givePassword();
        LockActivity lock = (LockActivity) AppStart.followToNextScreen(details);
        lock.pinTextInputEditText.setText("1234");
        lock.confirmPinTextInputEditText.setText("1234");
        lock.findViewById(com.evdaro.safefound.R.id.lock_activity_lock_button).performClick();
        Screens.waitFor(() -> commands(kid).contains("Lock"));
    }

    /** Another parent's phone can be wiped from its details menu: after the password and the confirmation the wipe reaches the backend. */
    @Test
    public void wipeReachesTheBackend() throws Exception {
        SignedIn.signIn(backend.get());
        String mum = StubServices.addPhone(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Mum", 37.4220, -122.0841, 42, 5);
        Home.send(backend.get(), "PATCH", "api/device/" + mum, "[{\"op\":\"replace\",\"path\":\"/role\",\"value\":\"ADULT\"},"
                + "{\"op\":\"replace\",\"path\":\"/data/deviceAdminEnabled\",\"value\":true}]");
        MainActivity home = home();
        LocateCommandTest.upgradeToFamilyPlan(backend.get());
        DeviceDetailsActivity details = openFromFamilyCard(home, "Mum");

        details.onOptionsItemSelected(menuItem(details, R.id.menu_wipe));
        givePassword();
        String wipeQuestion = details.getString(R.string.device_detail_wipe_popup_content);
        MaterialDialog confirm = Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && wipeQuestion.contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText())
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        confirm.getActionButton(DialogAction.NEGATIVE).performClick(); // "Yes"
        Screens.waitFor(() -> commands(mum).contains("Wipe"));
    }

    /** A watch's details open its contacts (all of them listed) and its alarms; its number is texted while the phone permission is refused, called once it is given. */
    @Test
    public void aWatchsContactsAlarmsAndNumberAreReachedFromItsDetails() throws Exception {
        SignedIn.signIn(backend.get());
        String watch = addWatch();
        MainActivity home = home();
        LocateCommandTest.upgradeToFamilyPlan(backend.get());
        DeviceDetailsActivity details = openFromFamilyCard(home, "Ben's watch");

        details.findViewById(R.id.contact_list_action_text_view).performClick();
        ContactListActivity contacts = (ContactListActivity) AppStart.followToNextScreen(details);
        RecyclerView others = contacts.findViewById(R.id.contact_list_other_contacts_recycler_view);
        Screens.waitFor(() -> others.getAdapter() != null && others.getAdapter().getItemCount() == 2);
        HomeScreensTest.settle();
        assertEquals(2, others.getChildCount()); // each of the other contacts has its row on the screen

        details.onOptionsItemSelected(menuItem(details, R.id.menu_alarms));
        Intent alarms = shadowOf(details).getNextStartedActivity();
        assertEquals(AlarmsManagementActivity.class.getName(), alarms.getComponent().getClassName());
        assertEquals(watch, alarms.getStringExtra("EXTRA_DEVICE_UDID"));

        details.findViewById(R.id.call_action_image_view).performClick(); // the phone permission refused: a text instead
        HomeScreensTest.settle();
        for (androidx.fragment.app.Fragment asking : details.getSupportFragmentManager().getFragments()) {
            if (asking instanceof com.tbruyelle.rxpermissions2.RxPermissions.PermissionsFragment) {
                asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE},
                        new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
            }
        }
        Intent text = Screens.waitFor(() -> shadowOf(details).getNextStartedActivity());
        assertEquals("smsto:+12015550100", text.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        details.findViewById(R.id.call_action_image_view).performClick();
        Intent call = Screens.waitFor(() -> shadowOf(details).getNextStartedActivity());
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+12015550100", call.getDataString());
    }

    /** A child's watch (its maker offers calls and contacts) with three contacts, the first its primary one. */
    private String addWatch() {
        String watch = backend.get().addDevice(SignedIn.EMAIL, JsonParser.parseString("{\"name\":\"Ben's watch\",\"type\":\"Wearable\","
                + "\"status\":\"CONFIRMED\",\"role\":\"CHILD\",\"data\":{\"device\":{\"type\":\"Wearable\",\"manufacturer\":\"Coolpad\",\"info\":{},"
                + "\"phoneNumber\":\"+12015550100\","
                + "\"contacts\":{\"c1\":{\"id\":\"c1\",\"name\":\"Mum\",\"phoneNumber\":\"+12015550123\",\"primary\":true},"
                + "\"c2\":{\"id\":\"c2\",\"name\":\"Grandpa Joe\",\"phoneNumber\":\"+12015550124\",\"primary\":false},"
                + "\"c3\":{\"id\":\"c3\",\"name\":\"Coach Tim\",\"phoneNumber\":\"+12015550127\",\"primary\":false}},"
                + "\"alarms\":{}}}}").getAsJsonObject());
        return watch;
    }

    /** A child's phone, "Kid" (its record patched on the backend where a patch is given), in a family on the family plan, and its details as opened from its card at home. */
    private DeviceDetailsActivity kidsDetailsOnTheFamilyPlan(String patch) throws Exception {
        SignedIn.signIn(backend.get());
        String kid = StubServices.addPhone(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "Kid", 37.4220, -122.0841, 42, 5);
        if (patch != null) Home.send(backend.get(), "PATCH", "api/device/" + kid, patch);
        MainActivity home = home();
        LocateCommandTest.upgradeToFamilyPlan(backend.get());
        return openFromFamilyCard(home, "Kid");
    }

    private MainActivity home() throws Exception {
        MainActivity home = Home.start();
        HomeScreensTest.settle();
        return home;
    }

    static DeviceDetailsActivity openFromFamilyCard(MainActivity home, String name) throws Exception {
        home.bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_family);
        HomeScreensTest.settle();
        FamilyFragment family = Screens.waitFor(() -> Screens.fragment(home, FamilyFragment.class));
        for (int i = 0; i < family.adapter.getItemCount(); i++) {
            if (Screens.row(family.recyclerView, i) instanceof DeviceFamilyAdapter.DeviceViewHolder) {
                DeviceFamilyAdapter.DeviceViewHolder card = (DeviceFamilyAdapter.DeviceViewHolder) Screens.row(family.recyclerView, i);
                if (name.contentEquals(card.container.nameTextView.getText())) {
                    card.container.avatarCircularImageView.performClick();
                    DeviceDetailsActivity details = (DeviceDetailsActivity) AppStart.followToNextScreen(home);
                    HomeScreensTest.settle();
                    return details;
                }
            }
        }
        throw new AssertionError("no card for " + name);
    }

    /** An item of the screen's toolbar menu: null when the screen doesn't offer it. */
    static android.view.MenuItem menuItem(DeviceDetailsActivity details, int id) {
        return ((androidx.appcompat.widget.Toolbar) details.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private static void givePassword() throws Exception {
        MaterialDialog password = Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView() != null
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        ((EditText) password.getCustomView().findViewById(com.evdaro.safefound.R.id.password_edit_text)).setText(SignedIn.PASSWORD);
        password.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<String> commands(String udid) {
        List<String> types = new ArrayList<>();
        if (backend.get().device(SignedIn.EMAIL, udid).has("commands")) {
            for (JsonElement command : backend.get().device(SignedIn.EMAIL, udid).getAsJsonArray("commands")) {
                types.add(command.getAsJsonObject().get("type").getAsString());
            }
        }
        return types;
    }

    private com.google.gson.JsonObject lastCommand(String udid) {
        com.google.gson.JsonArray all = backend.get().device(SignedIn.EMAIL, udid).getAsJsonArray("commands");
        return all.get(all.size() - 1).getAsJsonObject();
    }
}
