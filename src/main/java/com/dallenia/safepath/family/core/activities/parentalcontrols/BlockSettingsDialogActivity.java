/*
 * Shows a near-full-screen dialog telling the user a settings page is blocked, with description,
 * icon and footer chosen by one of three view types. A static factory builds the launch intent and
 * stores the type's constant name as a string extra. onCreate and onNewIntent parse that extra
 * back into settingsViewType and then call updateContent, which fills the three views bound by
 * ButterKnife. Pressing back sends the user to the home screen rather than to the previous screen
 * in the task.
 */
package com.dallenia.safepath.family.core.activities.parentalcontrols;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.setup.PermissionStatusActivity;

public class BlockSettingsDialogActivity extends PermissionStatusActivity {

    /**
     * Intent extra key whose value is a SettingsViewType constant's name as a string; the
     * factories write it and valueOf reads it back.
     */
    private static final String EXTRA_SETTINGS_VIEW_TYPE = "EXTRA_SETTINGS_VIEW_TYPE";

    /**
     * Picks which description, icon and footer updateContent shows. The constant names are the
     * extra's values, so valueOf must find an exact match.
     */
    public enum SettingsViewType {
        ACCESSIBILITY,
        INSTALL,
        ADMIN
    }

    /**
     * Filled from the launching intent before each updateContent call; updateContent switches on
     * it.
     */
    public SettingsViewType settingsViewType;
    @BindView(ResourceIds2.block_settings_header_description_text_view) public TextView descriptionTextView;
    @BindView(ResourceIds2.block_settings_icon_image_view) public ImageView iconImageView;
    @BindView(ResourceIds2.block_settings_footer_text_view) public TextView footerTextView;

    public static Intent createAccessibilityIntent(Context context) {
        Intent intent = new Intent(context, BlockSettingsDialogActivity.class);
        // NEW_TASK lets a non-activity Context start this screen, NO_HISTORY drops it once the
        // user leaves, and SINGLE_TOP sends a repeat launch to onNewIntent instead of stacking a
        // second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_SETTINGS_VIEW_TYPE, SettingsViewType.ACCESSIBILITY.name());
        return intent;
    }

    public static Intent createInstallIntent(Context context) {
        Intent intent = new Intent(context, BlockSettingsDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_SETTINGS_VIEW_TYPE, SettingsViewType.INSTALL.name());
        return intent;
    }

@Override public void initViews() {

}

    /**
     * Launching the home intent and finishing means back never returns to the activity that was
     * below this dialog.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present and must name a constant exactly; valueOf throws on null or on
        // an unknown name.
        settingsViewType = SettingsViewType.valueOf(getIntent().getStringExtra(EXTRA_SETTINGS_VIEW_TYPE));

        // Portrait is requested on every release except API 26 (O), where the request is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(LayoutIds.activity_dialog_block_settings);
        // A tap outside the window does not close it.
        setFinishOnTouchOutside(false);

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int displayHeight = displayMetrics.heightPixels;

        // The window fills the width and 96% of the display height, truncated to whole pixels; for
        // example, a 2000 px tall display gives 1920 px.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (displayHeight * 0.96));

        // Binding must come after setContentView, and updateContent after binding, because
        // updateContent writes to the bound views.
        ButterKnife.bind(this);

        updateContent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so getIntent here and later sees the new type
        // instead of the one read in onCreate.
        setIntent(intent);
        settingsViewType = SettingsViewType.valueOf(getIntent().getStringExtra(EXTRA_SETTINGS_VIEW_TYPE));

        updateContent();
    }

    /**
     * Each case sets all three views. The footer string is formatted with the app name as its
     * argument.
     */
    public final void updateContent() {
        String appName = getString(ResourceIds3.app_name);

        switch (settingsViewType) {
            case ACCESSIBILITY:
                descriptionTextView.setText(ResourceIds3.parental_controls_settings_app_blocked_description_accessibility);
                iconImageView.setImageResource(DrawableResources.ic_accessibility);
                footerTextView.setText(getString(ResourceIds3.parental_controls_settings_app_blocked_bottom_accessibility, appName));
                break;

            case INSTALL:
                descriptionTextView.setText(ResourceIds3.parental_controls_settings_app_blocked_description_install);
                iconImageView.setImageResource(DrawableResources.ic_settings);
                footerTextView.setText(getString(ResourceIds3.parental_controls_settings_app_blocked_bottom_install, appName));
                break;

            case ADMIN:
                descriptionTextView.setText(ResourceIds3.parental_controls_settings_app_blocked_description_admin);
                iconImageView.setImageResource(DrawableResources.ic_uninstall);
                footerTextView.setText(getString(ResourceIds3.parental_controls_settings_app_blocked_bottom_admin, appName));
                break;
        }
    }
}
