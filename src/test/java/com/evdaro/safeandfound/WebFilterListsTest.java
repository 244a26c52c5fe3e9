package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.family.adapter.UrlFilterAdapter;
import app.resources2.SafeApp;

import backend.BackendRule;

import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.activities.parentalcontrols.ParentalControlsManagementActivity;
import com.dallenia.safepath.family.core.data.model.Site;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsManageAndroidUrlFilterFragment;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsManageAndroidUrlFilterManagingFragment;
import com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols.ParentalControlsDetailsViewHolder;
import com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols.ParentalControlsFragment;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evdaro.safefound.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The web filter's lists of a child's phone (blocked sites, exceptions), reached from home's parental controls tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class WebFilterListsTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void aParentBlocksTwoSitesAllowsOneAndRemovesABlockedOne() throws Exception {
        MainActivity home = Home.open(backend.get());
        String child = childWithWebFilterOn();
        ParentalControlsManagementActivity screen = webFilterFromHome(home, child);
        ParentalControlsManageAndroidUrlFilterFragment web = Screens.fragment(screen, ParentalControlsManageAndroidUrlFilterFragment.class);

        web.manualBlacklistView.performClick();
        ParentalControlsManageAndroidUrlFilterManagingFragment blocked = list(screen);
        add(blocked, "Videos", "videos.example.com");
        Screens.waitFor(() -> sites(child, "blacklist").size() == 1);
        Screens.waitFor(() -> shown(blocked).equals(sites(child, "blacklist")));
        add(blocked, "Games", "games.example.com");
        Screens.waitFor(() -> sites(child, "blacklist").size() == 2);
        Screens.waitFor(() -> shown(blocked).equals(sites(child, "blacklist")));

        // Rows are sorted by name: row 1 is Games.
        ((UrlFilterAdapter.SiteViewHolder) Screens.row(blocked.recyclerView, 1)).clearButton.performClick();
        Screens.waitFor(() -> sites(child, "blacklist").size() == 1);
        assertEquals("[Videos videos.example.com]", sites(child, "blacklist").toString());
        Screens.waitFor(() -> shown(blocked).equals(sites(child, "blacklist")));

        screen.onBackPressed();
        Screens.waitFor(() -> Screens.fragment(screen, ParentalControlsManageAndroidUrlFilterFragment.class)).exceptionsView.performClick();
        ParentalControlsManageAndroidUrlFilterManagingFragment allowed = list(screen);
        add(allowed, "School", "school.example.org");
        Screens.waitFor(() -> sites(child, "exceptions").size() == 1);
        Screens.waitFor(() -> shown(allowed).equals(sites(child, "exceptions")));
        assertEquals("[School school.example.org]", sites(child, "exceptions").toString());
        assertEquals("[Videos videos.example.com]", sites(child, "blacklist").toString());
    }

    @Test
    public void anEntryThatIsNoSiteAddressIsAnsweredOnTheScreenAndNotSent() throws Exception {
        MainActivity home = Home.open(backend.get());
        String child = childWithWebFilterOn();
        ParentalControlsManagementActivity screen = webFilterFromHome(home, child);
        Screens.fragment(screen, ParentalControlsManageAndroidUrlFilterFragment.class).manualBlacklistView.performClick();
        ParentalControlsManageAndroidUrlFilterManagingFragment blocked = list(screen);

        // With no address the screen offers no saving: the keyboard's done key adds nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        blocked.nameEditText.setText("Homework");
        blocked.websiteEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        HomeScreensTest.settle();
        assertSame(before, ShadowDialog.getLatestDialog());

        add(blocked, "Homework", "not a website");
        TextView message = Screens.waitFor(() -> ShadowDialog.getLatestDialog() == before ? null
                : ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView());
        assertEquals(screen.getString(R.string.parental_controls_urlfilter_list_website_not_valid), message.getText().toString());
        HomeScreensTest.settle();
        assertEquals("[]", sites(child, "blacklist").toString());

        // An address among other words is no site address either.
        Dialog first = ShadowDialog.getLatestDialog();
        add(blocked, "Homework", "see videos.example.com");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != first);
        HomeScreensTest.settle();
        assertEquals("[]", sites(child, "blacklist").toString());
    }

    /** A child's Android phone on the parent's family plan, its accessibility service and web filter on. */
    private String childWithWebFilterOn() throws Exception {
        LocateCommandTest.upgradeToFamilyPlan(backend.get());
        String child = backend.get().addDevice(SignedIn.EMAIL, JsonParser.parseString("{\"name\":\"Kid\",\"type\":\"SmartPhone\","
                + "\"status\":\"CONFIRMED\",\"role\":\"CHILD\",\"data\":{\"platform\":\"Android\",\"accessibilityEnabled\":true,"
                + "\"urlFilterEnabled\":true}}").getAsJsonObject());
        SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
        return child;
    }

    /** Home's parental controls tab, the child's websites: the child's web filter screen. */
    private ParentalControlsManagementActivity webFilterFromHome(MainActivity home, String child) throws Exception {
        home.bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_parental);
        ParentalControlsFragment tab = Screens.waitFor(() -> Screens.fragment(home, ParentalControlsFragment.class));
        Screens.waitFor(() -> tab.deviceAdapter.getItemCount() == 1);
        ((ParentalControlsDetailsViewHolder) Screens.row(tab.recyclerView, 0)).container.websitesView.performClick();
        ParentalControlsManagementActivity screen = (ParentalControlsManagementActivity) AppStart.followToNextScreen(home);
        assertEquals(child, screen.getIntent().getStringExtra("EXTRA_DEVICE_UDID"));
        return screen;
    }

    private static ParentalControlsManageAndroidUrlFilterManagingFragment list(ParentalControlsManagementActivity screen)
            throws InterruptedException {
        return Screens.waitFor(() -> Screens.fragment(screen, ParentalControlsManageAndroidUrlFilterManagingFragment.class));
    }

    /** Types the site's name and address and presses the keyboard's done key. */
    private static void add(ParentalControlsManageAndroidUrlFilterManagingFragment list, String name, String address) {
        list.nameEditText.setText(name);
        list.websiteEditText.setText(address);
        list.websiteEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static List<String> shown(ParentalControlsManageAndroidUrlFilterManagingFragment list) {
        List<String> shown = new ArrayList<>();
        for (Site site : list.adapter.sites) shown.add(site.getName() + " " + site.getDomain());
        Collections.sort(shown);
        return shown;
    }

    /** The backend's list of the child's filter, sorted. */
    private List<String> sites(String child, String list) {
        JsonObject device = backend.get().device(SignedIn.EMAIL, child);
        List<String> sites = new ArrayList<>();
        if (device.has("urlFilter")) {
            for (JsonElement site : device.getAsJsonObject("urlFilter").getAsJsonArray(list)) {
                sites.add(site.getAsJsonObject().get("name").getAsString() + " " + site.getAsJsonObject().get("domain").getAsString());
            }
        }
        Collections.sort(sites);
        return sites;
    }
}
