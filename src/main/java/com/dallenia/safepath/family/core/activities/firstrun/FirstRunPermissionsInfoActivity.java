/*
 * Shows a first-run screen about app permissions. The continue button in its binding picks the
 * next permission screen from onboardingState, and startPermissionActivity opens that screen and
 * closes this one. The page view is logged in onCreate after injection and binding.
 */
package com.dallenia.safepath.family.core.activities.firstrun;

import android.os.Bundle;

import butterknife.ButterKnife;

import app.analytics.AnalyticsManager;
import app.family.ui.history.ScreenController;
import app.resources2.LayoutIds;
import app.setup.PermissionStatusActivity;

public class FirstRunPermissionsInfoActivity extends PermissionStatusActivity {

    public ScreenController onboardingState;
    public AnalyticsManager analyticsTracker;

    public final void startPermissionActivity(int activityId) {
        // Calling finish right after navigating keeps this info screen out of the back stack, so
        // back from the permission screen does not return here.
        navigateToScreen(activityId, null, -1);
        finish();
    }

    @Override
    public void setupToolbar() {
        // empty
    }

    /*
    LIFECYCLE section
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivityComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_first_run_permissions_info);
        ButterKnife.bind(this);
        analyticsTracker.logEventOrPageView("SetAppPermissionsPgView", true);
    }
}
