package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.ContactListAdapter;
import app.resources2.SafeApp;

import backend.BackendRule;

import com.dallenia.safepath.family.core.activities.alarms.AlarmsManagementActivity;
import com.dallenia.safepath.family.core.activities.details.contactlist.AddContactActivity;
import com.dallenia.safepath.family.core.activities.details.contactlist.ContactDetailsActivity;
import com.dallenia.safepath.family.core.activities.details.contactlist.ContactListActivity;
import com.dallenia.safepath.family.core.adapters.AlarmsAdapter;
import com.dallenia.safepath.family.core.fragments.alarms.AlarmDetailsFragment;
import com.dallenia.safepath.family.core.fragments.alarms.AlarmsManagementFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A child's watch: the contacts it may call, and its alarms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class WatchContactsAndAlarmsTest {

    @Rule public final BackendRule backend = new BackendRule();
    private String watch;

    @Before
    public void signInWithAWatch() throws Exception {
        Screens.signIn(backend.get());
        watch = backend.get().addDevice(Screens.EMAIL, JsonParser.parseString("{\"name\":\"Watch\",\"type\":\"Wearable\","
                + "\"status\":\"CONFIRMED\",\"role\":\"CHILD\",\"data\":{\"device\":{\"type\":\"Wearable\",\"manufacturer\":\"Trax\","
                + "\"contacts\":{\"c1\":{\"id\":\"c1\",\"name\":\"Mum\",\"phoneNumber\":\"+12015550123\",\"primary\":true},"
                + "\"c2\":{\"id\":\"c2\",\"name\":\"Grandpa\",\"phoneNumber\":\"+12015550124\",\"primary\":false}},"
                + "\"alarms\":{\"a1\":{\"id\":\"a1\",\"title\":\"School\",\"time\":\"07:00:00\","
                + "\"recurrence\":{\"days\":[\"MONDAY\",\"TUESDAY\"]},\"enabled\":true}}}}}").getAsJsonObject());
        SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
        // The settings that the app's start loads: the watch's limits among them.
        SafeApp.instance.injector.getAppConfiguration().refreshConfiguration().blockingAwait();
    }

    @Test
    public void contactsAreListedAddedAndOpened() throws Exception {
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, withWatch(ContactListActivity.class))
                .setup().get();
        Screens.waitFor(() -> "Mum".contentEquals(((android.widget.TextView) list.findViewById(
                com.dallenia.safepath.family.core.R.id.contact_name_text_view)).getText()));
        RecyclerView others = list.findViewById(com.dallenia.safepath.family.core.R.id.contact_list_other_contacts_recycler_view);
        assertEquals(1, others.getAdapter().getItemCount());
        assertEquals("Grandpa", ((ContactListAdapter) others.getAdapter()).getContacts().get(0).getName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        list.findViewById(com.dallenia.safepath.family.core.R.id.contact_list_add_contact_button).performClick();
        AddContactActivity add = (AddContactActivity) AppStart.followToNextScreen(list);
        add.addManuallyButton.performClick();
        ContactDetailsActivity details = (ContactDetailsActivity) AppStart.followToNextScreen(add);
        Screens.waitFor(() -> details.contacts != null);
        details.nameEditText.setText("Aunt");
        details.phoneNumberInput.phoneEditText.setText("2015550125");
        assertTrue(details.saveContactButton.isEnabled());
        details.saveContactButton.performClick();
        Activity back = AppStart.followToNextScreen(details);
        assertEquals(ContactListActivity.class, back.getClass());
        assertEquals("+12015550125", contactNamed("Aunt").get("phoneNumber").getAsString());
    }

    @Test
    public void alarmsAreCreatedEditedAndSwitchedOff() throws Exception {
        AlarmsManagementActivity screen = Robolectric.buildActivity(AlarmsManagementActivity.class,
                withWatch(AlarmsManagementActivity.class)).setup().get();
        AlarmsManagementFragment alarms = Screens.waitFor(() -> Screens.fragment(screen, AlarmsManagementFragment.class));
        Screens.waitFor(() -> alarms.adapter.getItemCount() == 1);

        // A new alarm, on Sundays
        alarms.addAlarmButton.performClick();
        AlarmDetailsFragment created = Screens.waitFor(() -> Screens.fragment(screen, AlarmDetailsFragment.class));
        created.alarmTitleEditText.setText("Swimming");
        created.sundayTextView.performClick();
        created.saveButton.performClick();
        JsonObject swimming = Screens.waitFor(() -> alarmTitled("Swimming"));
        assertEquals("SUNDAY", swimming.getAsJsonObject("recurrence").getAsJsonArray("days").get(0).getAsString());
        assertTrue(swimming.get("enabled").getAsBoolean());

        // The school alarm also on Wednesdays
        AlarmsManagementFragment back = Screens.waitFor(() -> Screens.fragment(screen, AlarmsManagementFragment.class));
        Screens.waitFor(() -> back.adapter.getItemCount() == 2);
        int school = "School".equals(back.adapter.entries.get(0).getValue().getTitle()) ? 0 : 1;
        AlarmsAdapter.AlarmViewHolder row = (AlarmsAdapter.AlarmViewHolder) Screens.row(back.recyclerView, school);
        row.alarmEdit.performClick();
        AlarmDetailsFragment edited = Screens.waitFor(() -> Screens.fragment(screen, AlarmDetailsFragment.class));
        assertTrue(edited.mondayTextView.isSelected());
        edited.wednesdayTextView.performClick();
        edited.saveButton.performClick();
        Screens.waitFor(() -> alarmTitled("School") != null
                && alarmTitled("School").getAsJsonObject("recurrence").getAsJsonArray("days").size() == 3);

        // ... and switched off
        AlarmsManagementFragment list = Screens.waitFor(() -> Screens.fragment(screen, AlarmsManagementFragment.class));
        Screens.waitFor(() -> list.adapter.getItemCount() == 2);
        int schoolRow = "School".equals(list.adapter.entries.get(0).getValue().getTitle()) ? 0 : 1;
        AlarmsAdapter.AlarmViewHolder schoolSwitch = (AlarmsAdapter.AlarmViewHolder) Screens.row(list.recyclerView, schoolRow);
        schoolSwitch.alarmToggle.performClick();
        Screens.waitFor(() -> !alarmTitled("School").get("enabled").getAsBoolean());
        assertFalse(schoolSwitch.alarmToggle.isChecked());
    }

    private Intent withWatch(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("EXTRA_DEVICE_UDID", watch);
    }

    private JsonObject watchData(String map) {
        return backend.get().device(Screens.EMAIL, watch).getAsJsonObject("data").getAsJsonObject("device").getAsJsonObject(map);
    }

    private JsonObject contactNamed(String name) {
        for (java.util.Map.Entry<String, JsonElement> contact : watchData("contacts").entrySet()) {
            if (name.equals(contact.getValue().getAsJsonObject().get("name").getAsString())) {
                return contact.getValue().getAsJsonObject();
            }
        }
        throw new AssertionError("no contact " + name);
    }

    private JsonObject alarmTitled(String title) {
        for (java.util.Map.Entry<String, JsonElement> alarm : watchData("alarms").entrySet()) {
            if (title.equals(alarm.getValue().getAsJsonObject().get("title").getAsString())) {
                return alarm.getValue().getAsJsonObject();
            }
        }
        return null;
    }
}
