/*
 * Runs the safe zone management screen as the last step of first run, reusing
 * SafeZoneManagementActivity but changing how it ends. Closing the screen and confirming skip from
 * the toolbar menu both go through finishSetupFlow, which calls onboardingState.hide() and then
 * restarts the task at the permissions step or at MainActivity. onCreate prefills the zone name
 * and replaces the save button's click handling so that a first-zone success is logged to both
 * trackers before addZone. onCreateOptionsMenu recolors the skip menu title using
 * getSkipTextColorRes.
 */
package com.dallenia.safepath.family.core.activities.firstrun;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import apptentive.ApptentiveTracker;
import app.family.ui.history.ScreenController;
import app.family.ui.history.ToolbarBuilder;
import app.resources2.ColorResources;
import app.resources2.MenuResources;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;

public class FirstRunSafeZoneManagementActivity extends SafeZoneManagementActivity {

    public ScreenController onboardingState;
    public ApptentiveTracker successTracker;

    @Override
    public void closeScreen() {
        finishSetupFlow();
    }

    @Override
    public void setupToolbar() {
        ToolbarBuilder builder = ToolbarBuilder.from(this);
        builder.homeUpEnabled = true;
        builder.title(ResourceIds3.first_run_create_area_toolbar_title);
        builder.menuRes = MenuResources.menu_activity_first_run_safezone_management;
        // Only the skip item is handled, and other ids return false. Confirming the popup logs
        // CreateFirstAreaSkip and then takes the same exit as closeScreen.
        builder.menuItemListener = menuItem -> {
            if (menuItem.getItemId() == ResourceIds2.menu_skip) {
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
                dialogBuilder.title(ResourceIds3.first_run_create_area_skip_popup_title);
                dialogBuilder.content(ResourceIds3.first_run_create_area_skip_popup_content);
                dialogBuilder.positiveText(ResourceIds3.close);
                dialogBuilder.negativeText(ResourceIds3.skip);
                dialogBuilder.onNegative((dialog, action) -> {
                    analytics.logEventOrPageView("CreateFirstAreaSkip", false);
                    finishSetupFlow();
                });
                dialogBuilder.show();
                return true;
            }
            else {
                return false;
            }
        };
        builder.apply();
    }

    public final void finishSetupFlow() {
        // hide() is called before isChecked is read, matching the skip path in
        // FirstRunSafeZoneInfoActivity. Both branches use the new-task and clear-task flags and
        // then finish, so the first-run screens are cleared either way.
        onboardingState.hide();
        if (onboardingState.isChecked()) {
            // 268468224 = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            navigateTo(FirstRunPermissionsInfoActivity.class, null, 268468224, -1);
            finish();
        }
        else {
            navigateTo(MainActivity.class, null, 268468224, -1);
            finish();
        }
    }

    /**
     * onCreateOptionsMenu reads the skip title's color resource through this method, so a subclass
     * can override it.
     */
    public int getSkipTextColorRes() {
        return ColorResources.H;
    }

    @Override
    public void trackPageView() {
        // Supplies this screen's page-view name in place of the one the base class logs.
        analytics.logEventOrPageView("CreateFirstAreaPgView", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so that onboardingState and successTracker are set
        // before anything the base onCreate runs.
        getActivityComponent().inject(this);
        super.onCreate(savedInstanceState);

        // This runs after super.onCreate, so the base class has already set up nameSearchView and
        // saveButton.
        nameSearchView.setText(getString(ResourceIds3.safezone_management_safezone_name_example1));
        // setOnClickListener replaces any listener the base class set, so this handler alone
        // decides what a save tap does. Both success events are sent before addZone runs, whatever
        // addZone then does.
        saveButton.setOnClickListener(v -> {
            analytics.logEventOrPageView("CreateFirstAreaSuccess", false);
            successTracker.sendEvent(this, "CreateFirstAreaSuccess");
            addZone();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base menu is built first so that the skip item can be found in it.
        boolean result = super.onCreateOptionsMenu(menu);
        final MenuItem menuItem = menu.findItem(ResourceIds2.menu_skip);
        // The null check covers a menu with no skip item, in which case no title is changed.
        if (menuItem != null) {
            SpannableString s = new SpannableString(menuItem.getTitle());
            // The span runs from 0 to s.length(), so every character takes the color; a
            // four-letter title gets the range 0 to 4, with the end exclusive.
            s.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, getSkipTextColorRes())), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            menuItem.setTitle(s);
        }

        // The base result is returned unchanged, so recoloring does not affect whether the menu is
        // shown.
        return result;
    }
}
