/*
 * Shows a blocking screen saying an app update is required. onCreate fills the title with the app
 * name, and initViews shows a toolbar with the logo and no up navigation. Back closes the whole
 * task with finishAffinity, so the user cannot return to earlier screens. The update button is
 * wired in the matching binding class.
 */
package com.dallenia.safepath.family.core.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.resources2.ResourceIds2;
import app.family.ui.history.ToolbarBuilder;
import app.setup.BaseActivity;

public class AppUpdateRequiredActivity extends BaseActivity {

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(LayoutIds.activity_app_update_required);
    ButterKnife.bind(this);

    // The title resource is formatted with the localized app name as its only argument.
    TextView appNameView = (TextView) findViewById(ResourceIds2.app_update_required_app_name);
    String appName = getString(ResourceIds3.app_name);
    appNameView.setText(getString(ResourceIds3.app_update_required_title, appName));
  }

  @Override
  public void initViews() {
    ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
    toolbarBuilder.iconResId = DrawableResources.ic_logo_toolbar;
    toolbarBuilder.apply();
  }

  @Override
  public void onBackPressed() {
    finishAffinity();
  }
}
