package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.activities.details.DeviceDetailsActivity;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.adapters.DeviceFamilyAdapter;
import com.dallenia.safepath.family.core.fragments.tabs.family.FamilyFragment;
import com.evdaro.safeandfound.activities.SprintDeviceDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        MainActivity home = Home.start();
        HomeScreensTest.settle();

        DeviceDetailsActivity details = openFromFamilyCard(home, "Kid");
        assertEquals(SprintDeviceDetailsActivity.class, details.getClass());
        assertEquals(kid, details.deviceUdid);
        HomeScreensTest.settle();
        System.out.println("SHOWN " + AppStart.show(details));
        com.dallenia.safepath.family.core.data.model.Device d = details.deviceManager.findDevice(kid);
        System.out.println("DBG notself=" + details.deviceManager.isNotSelf(d) + " adult=" + details.deviceManager.isAdultUser() + " type=" + d.getType()
            + " canTrack=" + details.deviceManager.deviceTypes.canTrack(d.getType()).blockingGet() + " canFilter=" + details.deviceManager.deviceTypes.canFilter(d.getType()).blockingGet()
            + " matches=" + details.deviceManager.matchesFilter(d) + " eligible=" + details.deviceManager.notificationFilter.isEligible(d) + " tracking=" + details.deviceManager.notificationFilter.isTracking(d)
            + " data=" + d.getData().getClass() + " role=" + details.deviceManager.deviceRepository.get().getRole());
        assertEquals("Kid", details.getSupportActionBar().getTitle().toString());
        assertEquals("42%", details.batteryPercentageTextView.getText().toString());
        assertEquals(View.VISIBLE, details.lastSeenContainer.getVisibility());
        assertTrue(details.getSupportFragmentManager().findFragmentByTag("MAP_FRAGMENT_TAG") != null);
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
                    return (DeviceDetailsActivity) AppStart.followToNextScreen(home);
                }
            }
        }
        throw new AssertionError("no card for " + name);
    }
}
