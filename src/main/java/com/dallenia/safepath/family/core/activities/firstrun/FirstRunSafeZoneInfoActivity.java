/*
 * Presents the first-run step that introduces safe zones and handles its skip path. The binding
 * opens the zone management screen from the main button and calls onSkipConfirmed when skip is
 * confirmed in the footer popup. onSkipConfirmed logs the skip, calls onboardingState.hide(), then
 * uses isChecked to go to the permissions step or straight to MainActivity, finishing this screen
 * either way.
 */
package com.dallenia.safepath.family.core.activities.firstrun;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.activities.main.MainActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.analytics.AnalyticsManager;
import app.family.ui.history.ScreenController;
import app.resources2.LayoutIds;
import app.setup.PermissionStatusActivity;

public class FirstRunSafeZoneInfoActivity extends PermissionStatusActivity {

    public ScreenController onboardingState;
    public AnalyticsManager analyticsTracker;

    public void onSkipConfirmed(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        analyticsTracker.logEventOrPageView("CreateYourFirstAreaSkip", false);
        onboardingState.hide();
        // hide() runs before isChecked is read. Both destinations start a cleared task, so no
        // first-run screen remains behind them.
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

    @Override
    public void setupToolbar() {
        // empty
    }

    /** Opens the screen whose class name the string resource viewId holds. */
    public void openScreen(int viewId) {
        startActivityByName(viewId);
    }

    /*
    LIFECYCLE section
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivityComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_first_run_safezone_info);
        ButterKnife.bind(this);
        analyticsTracker.logEventOrPageView("CreateYourFirstAreaPgView", true);
    }
}
