package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;

import backend.BackendRule;
import backend.StubServices;

import app.dayselector.PanelState;
import app.di.factory.AppHelper;

import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.activities.history.DaySelectorViewContainer;
import com.dallenia.safepath.family.core.activities.history.FamilyHistoryActivity;
import com.dallenia.safepath.family.core.activities.history.LocationHistoryActivity;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.data.model.HistoryItem;
import com.dallenia.safepath.family.core.data.model.HistoryItemEntry;
import com.dallenia.safepath.family.core.dayselector.DaySelectorRecyclerView;
import com.dallenia.safepath.family.core.fragments.tabs.history.FamilyHistoryFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The family history from the home screen's drawer: the family's events from the backend, by day, of the types that
 * the history shows; the device filter narrows them to one member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class, shadows = app.sdk.SetupRefusedTest.PlayServicesPresent.class)
public class FamilyHistoryTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Rule public final BackendRule backend = new BackendRule();

    private void event(String udid, String type, long date, String data) throws Exception {
        Home.send(backend.get(), "POST", "api/familyevent", "{\"udid\":\"" + udid + "\",\"type\":\"" + type + "\",\"date\":" + date + ",\"data\":" + data + "}");
    }

    /** What the list shows: a line per day and per event. */
    private static List<String> shown(FamilyHistoryFragment history) {
        List<String> lines = new ArrayList<>();
        for (HistoryItem item : history.historyAdapter.mItems) {
            if (item instanceof HistoryItemEntry) {
                lines.add(((HistoryItemEntry) item).getDeviceName() + " " + ((HistoryItemEntry) item).getEvent().getType());
            } else if (item.getType() == HistoryItem.ItemType.SECTION) {
                lines.add("day");
            }
        }
        return lines;
    }

    @Test
    public void historyShowsTheFamilysEventsByDayAndMember() throws Exception {
        SignedIn.signIn(backend.get());
        StubServices.registerOtherDevice(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "phone-kid", "Kid");
        long now = System.currentTimeMillis();
        event("phone-kid", "CheckInEvent", now - 2 * DAY, "{\"address\":\"Park\",\"location\":{\"latitude\":45.76,\"longitude\":4.83}}");
        event("phone-kid", "SafeZoneEvent", now - 60000, "{\"safeZoneName\":\"School\",\"event\":\"IN\",\"location\":{\"latitude\":45.75,\"longitude\":4.85}}");
        event("phone-kid", "Trip", now - 30000, "{\"score\":90}");
        MainActivity main = Home.start();
        event(main.mainPresenter.getDevice().getUdid(), "CheckInEvent", now - 120000, "{\"address\":\"Home\"}");

        main.findViewById(R.id.history_header).performClick();
        FamilyHistoryFragment history = Screens.waitFor(() -> Screens.fragment(main, FamilyHistoryFragment.class));
        Screens.waitFor(() -> history.historyByDevice);
        assertEquals(Arrays.asList("day", "Kid SafeZoneEvent", "robolectric CheckInEvent", "day", "Kid CheckInEvent"), shown(history));

        Screens.row(history.filterRecyclerView, 2).itemView.performClick();
        assertEquals(Arrays.asList("day", "Kid SafeZoneEvent", "day", "Kid CheckInEvent"), shown(history));

        // An event opens the member's day on the map; the day selector picks another day of the member's events.
        Screens.row(history.eventsRecyclerView, 2).itemView.performClick();
        LocationHistoryActivity day = (LocationHistoryActivity) AppStart.followToNextScreen(main);
        Screens.waitFor(() -> day.messageTextView.getText().length() > 0);
        assertEquals(day.getString(R.string.location_history_arrived_zone, "School"), day.messageTextView.getText().toString());
        DaySelectorViewContainer selector = day.daySelectorViewContainer;
        selector.getTitleLinearLayout().performClick();
        TripDetailsTest.frames(day, () -> selector.getDaySelectorRecyclerView().getState() == PanelState.Showing);
        DaySelectorRecyclerView days = selector.getDaySelectorRecyclerView();
        for (int i = 0; i < days.adapter.getItemCount(); i++) {
            if (AppHelper.isSameDay(days.adapter.getDay(i).getDate(), new Date(now - 2 * DAY))) Screens.row(days, i).itemView.performClick();
        }
        assertEquals(day.getString(R.string.location_history_checked_in, "Park"), day.messageTextView.getText().toString());
    }

    /** Events a week apart, on the same weekday, come under a day each. */
    @Test
    public void eventsAWeekApartComeUnderADayEach() throws Exception {
        SignedIn.signIn(backend.get());
        StubServices.registerOtherDevice(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "phone-kid", "Kid");
        long now = System.currentTimeMillis();
        event("phone-kid", "SafeZoneEvent", now, "{\"safeZoneName\":\"School\",\"event\":\"IN\"}");
        event("phone-kid", "CheckInEvent", now - 7 * DAY, "{\"address\":\"Park\"}");
        MainActivity main = Home.start();

        main.findViewById(R.id.history_header).performClick();
        FamilyHistoryFragment history = Screens.waitFor(() -> Screens.fragment(main, FamilyHistoryFragment.class));
        Screens.waitFor(() -> history.historyByDevice);
        assertEquals(Arrays.asList("day", "Kid SafeZoneEvent", "day", "Kid CheckInEvent"), shown(history));
    }

    /** On the family plan the drawer's history opens on its own screen, which shows the family's history. */
    @Test
    public void familyPlanHistoryOpensOnItsOwnScreen() throws Exception {
        SignedIn.signIn(backend.get());
        MainActivity main = Home.start();
        LocateCommandTest.upgradeToFamilyPlan(backend.get());
        FamilyHistoryActivity screen = (FamilyHistoryActivity) Home.click(main, R.id.history_header);
        FamilyHistoryFragment history = Screens.waitFor(() -> Screens.fragment(screen, FamilyHistoryFragment.class));
        Screens.waitFor(() -> history.historyByDevice);
    }

    /** With a child's phone and a paired tracker in the family, the family plan's history lists the events. */
    @Test
    public void familyPlanHistoryListsTheEventsWithATrackerInTheFamily() throws Exception {
        SignedIn.signIn(backend.get());
        StubServices.upgrade(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD);
        StubServices.registerOtherDevice(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "phone-kid", "Kid");
        backend.get().addTracker("TRACKER-SECRET-1", "Coolpad");
        AddTrackerTest.pair(backend.get(), app.settings.DeviceSettings.getToken(), "TRACKER-SECRET-1");
        event("phone-kid", "SafeZoneEvent", System.currentTimeMillis(), "{\"safeZoneName\":\"School\",\"event\":\"IN\"}");
        FamilyHistoryActivity screen = (FamilyHistoryActivity) Home.click(Home.start(), R.id.history_header);
        FamilyHistoryFragment history = Screens.waitFor(() -> Screens.fragment(screen, FamilyHistoryFragment.class));
        Screens.waitFor(() -> history.historyByDevice);
        assertEquals(Arrays.asList("day", "Kid SafeZoneEvent"), shown(history));
    }
}
