package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import backend.BackendRule;

import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;
import com.dallenia.safepath.family.core.activities.safezone.SafeZonesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawer's safe-zone list shows the family's zones from the backend; tapping one opens it on the safe-zone screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class, shadows = app.sdk.SetupRefusedTest.PlayServicesPresent.class)
public class SafeZonesListTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void drawerListsTheZonesAndOpensTheTappedOne() throws Exception {
        SignedIn.signIn(backend.get());
        Home.send(backend.get(), "POST", "api/safezone", "{\"name\":\"School\",\"location\":{\"latitude\":48.85,\"longitude\":2.35},\"circleRadius\":150}");
        Home.send(backend.get(), "POST", "api/safezone", "{\"name\":\"Home\",\"location\":{\"latitude\":48.86,\"longitude\":2.29},\"circleRadius\":100}");
        SafeZonesActivity list = (SafeZonesActivity) Home.click(Home.start(), R.id.map_see_geofences);
        Screens.waitFor(() -> list.adapter.getItemCount() == 2);
        AppStart.show(list);
        TextView first = (TextView) Screens.row(list.safeZoneRecyclerView, 0).itemView.findViewById(com.evdaro.safefound.R.id.cell_safezone_name_text_view);
        TextView second = (TextView) Screens.row(list.safeZoneRecyclerView, 1).itemView.findViewById(com.evdaro.safefound.R.id.cell_safezone_name_text_view);
        assertEquals("Home School", first.getText() + " " + second.getText());
        Screens.row(list.safeZoneRecyclerView, 1).itemView.findViewById(com.evdaro.safefound.R.id.cell_safezone_image_view).performClick();
        Intent opened = AppStart.nextScreen(list);
        assertEquals(SafeZoneManagementActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(list.safeZoneRepository.getSafeZones().stream().filter(z -> z.getName().equals("School")).findFirst().get().getId(),
                opened.getStringExtra("EXTRA_SAFEZONE_ID"));
    }

    /** The list's toolbar offers a new zone, which opens an empty safe-zone screen. */
    @Test
    public void toolbarOpensANewZone() throws Exception {
        SignedIn.signIn(backend.get());
        Home.send(backend.get(), "POST", "api/safezone", "{\"name\":\"School\",\"location\":{\"latitude\":48.85,\"longitude\":2.35},\"circleRadius\":150}");
        SafeZonesActivity list = (SafeZonesActivity) Home.click(Home.start(), R.id.map_see_geofences);
        Screens.waitFor(() -> list.adapter.getItemCount() == 1);
        Menu menu = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu();
        assertEquals(1, menu.size());
        menu.performIdentifierAction(R.id.menu_new_area, 0);
        Intent opened = AppStart.nextScreen(list);
        assertEquals(SafeZoneManagementActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(null, opened.getStringExtra("EXTRA_SAFEZONE_ID"));
    }
}
