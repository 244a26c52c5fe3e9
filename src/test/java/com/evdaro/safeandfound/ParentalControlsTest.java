package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.BlockedCategoryAdapter;
import app.family.adapter.WhiteListPeriodAdapter;
import app.family.repository.FamilyControlService;
import app.IdResources;
import app.parental.controls.BlockPeriodicallyFragment;
import app.parental.controls.ManageAppsFragment;
import app.parental.controls.ManageSingleAppFragment;
import app.parental.controls.WhiteListPeriodFragment;
import app.resources2.SafeApp;

import backend.BackendRule;

import com.dallenia.safepath.family.core.activities.parentalcontrols.BlockAppDialogActivity;
import com.dallenia.safepath.family.core.activities.parentalcontrols.ParentalControlsManagementActivity;
import com.dallenia.safepath.family.core.activities.permissions.ParentalControlsSetupActivity;
import com.dallenia.safepath.family.core.broadcasts.parentalcontrols.OnDemandBroadcastReceiver;
import com.dallenia.safepath.family.core.data.model.AppBlockMode;
import com.dallenia.safepath.family.core.data.model.ManagementType;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthRequest;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthResponse;
import com.dallenia.safepath.family.core.data.model.SetupType;
import com.dallenia.safepath.family.core.data.model.WhiteListAppSettingsUpdate;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.ParentalControlsManageIosAppsFragment;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.permissions.ParentalControlsRequestPermissionFragment;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.permissions.ParentalControlsSentPermissionNotificationFragment;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsBrowserNotInstalledFragment;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsManageAndroidUrlFilterCategoriesFragment;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsManageAndroidUrlFilterFragment;
import com.dallenia.safepath.family.core.services.ParentalControlsAccessibilityService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Parental controls: what a parent sets for a child's phone, and the block screen on that phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class ParentalControlsTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Before
    public void startBackend() throws Exception {
        Screens.signIn(backend.get());
    }

    @Test
    public void aParentBlocksAChildsAppsAndSetsTheTimesTheyAreBlocked() throws Exception {
        String child = addChildPhone();
        controls().syncWhiteListApps(child, "[{\"packageName\":\"com.example.game\",\"name\":\"Game\"},"
                + "{\"packageName\":\"com.example.maps\",\"name\":\"Maps\"}]").blockingAwait();
        ParentalControlsManagementActivity screen = open(child, ManagementType.Apps);
        ManageAppsFragment apps = Screens.fragment(screen, ManageAppsFragment.class);
        Screens.waitFor(() -> apps.adapter.apps.size() == 2);

        apps.blockAllButton.performClick();
        Screens.waitFor(() -> "BLOCK".equals(app(child, "com.example.maps").get("blockMode").getAsString()));
        assertEquals("BLOCK", app(child, "com.example.game").get("blockMode").getAsString());

        // Blocked at set times: the parent picks the school period, then adds Saturday to it.
        apps.blockPeriodicallyButton.performClick();
        BlockPeriodicallyFragment periods = Screens.waitFor(() -> Screens.fragment(screen, BlockPeriodicallyFragment.class));
        Screens.waitFor(() -> periods.periodsAdapter.periods.size() == 2);
        RecyclerView list = periods.getView().findViewById(IdResources.parental_controls_block_periodically_recycler_view);
        WhiteListPeriodAdapter.PeriodViewHolder school = (WhiteListPeriodAdapter.PeriodViewHolder) Screens.row(list, 0);
        assertEquals("School", school.titleView.getText().toString());
        school.container.performClick();
        Screens.waitFor(() -> "BLOCK_PERIODICALLY".equals(app(child, "com.example.game").get("blockMode").getAsString()));
        long schoolId = periods.periodsAdapter.periods.get(0).getId();
        assertEquals(schoolId, app(child, "com.example.game").getAsJsonArray("enabledPeriods").get(0)
                .getAsJsonObject().get("id").getAsLong());

        school.editContainer.performClick();
        WhiteListPeriodFragment period = Screens.waitFor(() -> Screens.fragment(screen, WhiteListPeriodFragment.class));
        Screens.waitFor(() -> period.mondayItem.isSelected());
        period.saturdayItem.performClick();
        Screens.confirmDialog();
        screen.onBackPressed();
        Screens.waitFor(() -> period(child, schoolId).getAsJsonArray("days").contains(new JsonPrimitive("SATURDAY")));
    }

    @Test
    public void aChildsAppsAreListedByTheirBlockMode() throws Exception {
        String child = addChildPhone();
        controls().syncWhiteListApps(child, "[{\"packageName\":\"com.example.game\",\"name\":\"Game\"},"
                + "{\"packageName\":\"com.example.maps\",\"name\":\"Maps\"}]").blockingAwait();
        WhiteListAppSettingsUpdate blockGame = new WhiteListAppSettingsUpdate();
        blockGame.mode = AppBlockMode.BLOCK;
        blockGame.apps.add(app(child, "com.example.game").get("id").getAsLong());
        controls().updateAppSettings(child, blockGame).blockingAwait();
        ManageAppsFragment apps = Screens.fragment(open(child, ManagementType.Apps), ManageAppsFragment.class);
        Spinner modes = apps.getView().findViewById(com.evdaro.safefound.R.id.parental_controls_manage_android_apps_block_mode_spinner);
        Screens.waitFor(() -> apps.adapter.apps.size() == 2); // the first, unfiltered loads are in

        modes.setSelection(2);
        Screens.waitFor(() -> apps.adapter.apps.size() == 1 && "Game".equals(apps.adapter.apps.get(0).getName()));
        modes.setSelection(1);
        Screens.waitFor(() -> apps.adapter.apps.size() == 1 && "Maps".equals(apps.adapter.apps.get(0).getName()));
    }

    @Test
    public void aRefreshOfAllChildrenReadsEachChildsAppsAnew() throws Exception {
        String first = addChildPhone();
        String second = addChildPhone();
        for (String child : new String[] {first, second}) {
            controls().syncWhiteListApps(child, "[{\"packageName\":\"com.example.game\",\"name\":\"Game\"}]").blockingAwait();
            controls().getWhiteListApps(child).blockingGet(); // now in the cache
            controls().syncWhiteListApps(child, "[{\"packageName\":\"com.example.game\",\"name\":\"Game\"},"
                    + "{\"packageName\":\"com.example.maps\",\"name\":\"Maps\"}]").blockingAwait();
        }
        controls().refreshAllRestrictions().blockingAwait();
        assertEquals(2, controls().getWhiteListApps(first).blockingGet().getApps().size());
        assertEquals(2, controls().getWhiteListApps(second).blockingGet().getApps().size());
    }

    @Test
    public void aParentBlocksAllAppsOnAChildsIPhone() throws Exception {
        JsonObject phone = JsonParser.parseString("{\"name\":\"Kid\",\"type\":\"SmartPhone\",\"status\":\"CONFIRMED\","
                + "\"role\":\"CHILD\",\"data\":{\"platform\":\"iOS\"}}").getAsJsonObject();
        String child = backend.get().addDevice(Screens.EMAIL, phone);
        SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
        ParentalControlsManageIosAppsFragment apps = Screens.fragment(open(child, ManagementType.Apps), ParentalControlsManageIosAppsFragment.class);
        Screens.waitFor(() -> apps.blockMode != null);

        apps.blockAllAppsSwitch.setChecked(true);
        Screens.confirmDialog(); // every app, this one included
        Screens.confirmDialog(); // blocking
        Screens.waitFor(() -> "BLOCK_ALL".equals(backend.get().device(Screens.EMAIL, child)
                .getAsJsonObject("parentalControls").get("blockMode").getAsString()));
    }

    @Test
    public void aParentAsksAChildsPhoneWithoutTheAccessibilityServiceToSetItUp() throws Exception {
        String child = backend.get().addDevice(Screens.EMAIL, JsonParser.parseString("{\"name\":\"Kid\",\"type\":\"SmartPhone\","
                + "\"status\":\"CONFIRMED\",\"role\":\"CHILD\",\"data\":{\"platform\":\"Android\"}}").getAsJsonObject());
        SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentalControlsManagementActivity.class)
                .putExtra("EXTRA_DEVICE_UDID", child).putExtra("EXTRA_REQUEST_SETUP_TYPE", SetupType.Apps);
        ParentalControlsSetupActivity setup = (ParentalControlsSetupActivity) AppStart.followToNextScreen(
                Robolectric.buildActivity(ParentalControlsManagementActivity.class, intent).setup().get());
        ParentalControlsRequestPermissionFragment request = Screens.waitFor(() -> Screens.fragment(setup, ParentalControlsRequestPermissionFragment.class));
        request.getView().findViewById(app.family.control.core.common.R.id.parental_controls_request_permissions_button).performClick();
        Screens.waitFor(() -> Screens.fragment(setup, ParentalControlsSentPermissionNotificationFragment.class));
        JsonObject asked = lastEvent("PermissionRequest");
        assertEquals(child, asked.get("udid").getAsString());
        assertEquals("Apps", asked.get("data").getAsString());
    }

    @Test
    public void aParentTapsAChildsAppAndBlocksItOnItsOwnScreen() throws Exception {
        String child = addChildPhone();
        controls().syncWhiteListApps(child, "[{\"packageName\":\"com.example.game\",\"name\":\"Game\"}]").blockingAwait();
        ParentalControlsManagementActivity screen = open(child, ManagementType.Apps);
        ManageAppsFragment apps = Screens.fragment(screen, ManageAppsFragment.class);
        Screens.waitFor(() -> apps.adapter.apps.size() == 1);
        Screens.row(apps.recyclerView, 0).itemView.performClick();
        ManageSingleAppFragment game = Screens.waitFor(() -> Screens.fragment(screen, ManageSingleAppFragment.class));
        Screens.waitFor(() -> "Game".equals(game.nameTextView.getText().toString()));
        assertFalse(game.blockButton.isSelected());
        game.blockButton.performClick();
        Screens.waitFor(() -> "BLOCK".equals(app(child, "com.example.game").get("blockMode").getAsString()));
        assertTrue(game.blockButton.isSelected());
    }

    @Test
    public void aParentsAnswerToAnOnDemandRequestReachesTheBackend() throws Exception {
        String child = addChildPhone();
        OnDemandAuthRequest request = new OnDemandAuthRequest.Builder().udid(child).packageName("com.example.game").build();
        controls().requestOnDemandAuth(request).blockingGet();
        OnDemandAuthResponse answer = new OnDemandAuthResponse();
        answer.packageName = "com.example.game";
        answer.udid = child;
        answer.blockMode = AppBlockMode.ALLOW;
        answer.duration = 30;
        Application app = RuntimeEnvironment.getApplication();
        new OnDemandBroadcastReceiver().onReceive(app, OnDemandBroadcastReceiver.createIntent(app, answer, "tag"));
        JsonObject response = Screens.waitFor(() -> lastEventOrNull("OnDemandAuthResponse"));
        assertEquals("ALLOW", response.getAsJsonObject("data").get("blockMode").getAsString());
        // The request is answered: a second answer finds none.
        assertNotNull(controls().sendOnDemandAuthResponse(answer).blockingGet());
    }

    @Test
    public void aParentTurnsOnAChildsWebFilterAndBlocksACategory() throws Exception {
        SafeApp.instance.injector.getAppConfiguration().refreshConfiguration().blockingAwait(); // as the app's start does
        String child = addChildPhone();
        controls().syncWhiteListApps(child, "[{\"packageName\":\"com.android.chrome\",\"name\":\"Chrome\"}]").blockingAwait();
        ParentalControlsManagementActivity screen = open(child, ManagementType.Websites);
        ParentalControlsManageAndroidUrlFilterFragment web = Screens.fragment(screen, ParentalControlsManageAndroidUrlFilterFragment.class);
        web.urlFilterEnableSwitch.performClick();
        Screens.waitFor(() -> web.blockedCategoriesView.isEnabled());
        assertEquals(new JsonPrimitive(true), backend.get().device(Screens.EMAIL, child).getAsJsonObject("data").get("urlFilterEnabled"));

        // Every category is blocked at first: the parent lets gambling sites through, then blocks them again.
        web.blockedCategoriesView.performClick();
        ParentalControlsManageAndroidUrlFilterCategoriesFragment categories =
                Screens.waitFor(() -> Screens.fragment(screen, ParentalControlsManageAndroidUrlFilterCategoriesFragment.class));
        Screens.waitFor(() -> categories.categoriesAdapter.getItemCount() == 3);
        assertEquals("Gambling", category(categories, 1).nameView.getText().toString());
        category(categories, 1).checkBox.performClick();
        Screens.waitFor(() -> allowedCategories(child).contains(new JsonPrimitive("gambling")));
        Screens.waitFor(() -> !category(categories, 1).checkBox.isChecked());
        category(categories, 1).checkBox.performClick();
        Screens.waitFor(() -> allowedCategories(child).size() == 0);
    }

    @Test
    public void theWebFilterStaysOffWhileTheChildsPhoneLacksTheFilteringBrowser() throws Exception {
        SafeApp.instance.injector.getAppConfiguration().refreshConfiguration().blockingAwait(); // as the app's start does
        String child = addChildPhone();
        controls().syncWhiteListApps(child, "[{\"packageName\":\"org.example.browser\",\"name\":\"Other\"}]").blockingAwait();
        ParentalControlsManagementActivity screen = open(child, ManagementType.Websites);
        ParentalControlsManageAndroidUrlFilterFragment web = Screens.fragment(screen, ParentalControlsManageAndroidUrlFilterFragment.class);
        web.urlFilterEnableSwitch.performClick();
        Screens.waitFor(() -> Screens.fragment(screen, ParentalControlsBrowserNotInstalledFragment.class));
        assertFalse(backend.get().device(Screens.EMAIL, child).getAsJsonObject("parentalControls").get("urlFilterEnabled").getAsBoolean());
    }

    private static BlockedCategoryAdapter.BlockedCategoryViewHolder category(
            ParentalControlsManageAndroidUrlFilterCategoriesFragment categories, int position) {
        return (BlockedCategoryAdapter.BlockedCategoryViewHolder) Screens.row(categories.recyclerView, position);
    }

    private JsonArray allowedCategories(String udid) {
        JsonObject device = backend.get().device(Screens.EMAIL, udid);
        return device.has("urlFilter") ? device.getAsJsonObject("urlFilter").getAsJsonArray("allowedCategories") : new JsonArray();
    }

    private FamilyControlService controls() {
        return SafeApp.instance.injector.getAppBlocker().deviceSettings;
    }

    /** A child's Android phone on the parent's account, with its accessibility service on; the app reloads the account. */
    private String addChildPhone() {
        JsonObject phone = JsonParser.parseString("{\"name\":\"Kid\",\"type\":\"SmartPhone\",\"status\":\"CONFIRMED\","
                + "\"role\":\"CHILD\",\"data\":{\"platform\":\"Android\",\"accessibilityEnabled\":true}}").getAsJsonObject();
        String udid = backend.get().addDevice(Screens.EMAIL, phone);
        SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
        return udid;
    }

    private ParentalControlsManagementActivity open(String udid, ManagementType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentalControlsManagementActivity.class);
        intent.putExtra("EXTRA_DEVICE_UDID", udid);
        intent.putExtra("EXTRA_REQUEST_MANAGEMENT_TYPE", type);
        return Robolectric.buildActivity(ParentalControlsManagementActivity.class, intent).setup().get();
    }

    private JsonObject app(String udid, String packageName) {
        for (JsonElement app : backend.get().device(Screens.EMAIL, udid).getAsJsonObject("parentalControls").getAsJsonArray("apps")) {
            if (packageName.equals(app.getAsJsonObject().get("packageName").getAsString())) return app.getAsJsonObject();
        }
        throw new AssertionError("no app " + packageName);
    }

    private JsonObject period(String udid, long id) {
        for (JsonElement period : backend.get().device(Screens.EMAIL, udid).getAsJsonObject("parentalControls").getAsJsonArray("periods")) {
            if (period.getAsJsonObject().get("id").getAsLong() == id) return period.getAsJsonObject();
        }
        throw new AssertionError("no period " + id);
    }

    private JsonObject lastEventOrNull(String type) {
        JsonObject last = null;
        for (JsonObject event : backend.get().events(Screens.EMAIL)) {
            if (type.equals(event.get("type").getAsString())) last = event;
        }
        return last;
    }

    private JsonObject lastEvent(String type) {
        JsonObject last = lastEventOrNull(type);
        assertNotNull("no " + type + " event", last);
        return last;
    }
}
