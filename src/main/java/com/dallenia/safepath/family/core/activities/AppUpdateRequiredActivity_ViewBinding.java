/*
 * Attaches the update button's click handler and detaches it in unbind; no view fields are
 * assigned on the activity. The handler starts the intent that AppHelper.createAppUpdateIntent
 * builds from the activity's own package name, so the request always targets this app.
 */
package com.dallenia.safepath.family.core.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;
import app.di.factory.AppHelper;

public class AppUpdateRequiredActivity_ViewBinding implements Unbinder {
  public AppUpdateRequiredActivity target;

  public View updateButtonView;

  public AppUpdateRequiredActivity_ViewBinding(final AppUpdateRequiredActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ResourceIds2.app_update_required_button, "method 'onUpdateButtonClick'");
    updateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The package name is read at click time from the target activity.
        target.startActivity(AppHelper.createAppUpdateIntent(target.getPackageName()));
      }
    });
  }

  @Override
  public void unbind() {
    AppUpdateRequiredActivity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}
