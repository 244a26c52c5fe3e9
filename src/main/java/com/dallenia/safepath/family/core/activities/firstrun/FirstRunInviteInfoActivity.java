/*
 * Explains inviting family members at the start of first run, then either opens the device-invite
 * screen or moves on once the skip popup is confirmed. The binding class routes the invite button
 * to inviteButtonClicked and the footer text to a popup whose callback is onSkipConfirmed.
 * onSkipConfirmed calls onboardingState.start() and then reads its flags to pick the next screen.
 */
package com.dallenia.safepath.family.core.activities.firstrun;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallenia.safepath.family.core.activities.main.MainActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.family.ui.history.ScreenController;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.setup.PermissionStatusActivity;

public class FirstRunInviteInfoActivity extends PermissionStatusActivity {

    public ScreenController onboardingState;

    @OnClick
    public void inviteButtonClicked() {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_FIRST_RUN_FLOW", true);
        // EXTRA_FIRST_RUN_FLOW marks the invite as part of first run. No finish is called here,
        // unlike on the skip path.
        navigateToScreen(ResourceIds3.InviteDevicesActivity, args, -1);
    }

    public void onSkipConfirmed(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        // The checks run in order: isActive wins over isChecked, and when neither is true the flow
        // ends at MainActivity.
        onboardingState.start();
        if (onboardingState.isActive()) {
            // No intent flags are passed, so the safe zone info screen joins the existing task,
            // and finish removes this screen from it.
            navigateTo(FirstRunSafeZoneInfoActivity.class, null, -1, -1);
            finish();
        }
        else if (onboardingState.isChecked()) {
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

    /*
    LIFECYCLE section
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivityComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_pre_invite);
        ButterKnife.bind(this);
    }
}
