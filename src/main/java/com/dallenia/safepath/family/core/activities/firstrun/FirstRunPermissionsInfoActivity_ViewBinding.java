/*
 * Wires the permissions info continue button. Each click logs a submit event, then walks
 * onboardingState's checks to pick a permission screen, or restarts the task at MainActivity when
 * none applies.
 */
package com.dallenia.safepath.family.core.activities.firstrun;

import android.view.View;

import butterknife.Unbinder;

import com.dallenia.safepath.family.core.activities.main.MainActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;

public class FirstRunPermissionsInfoActivity_ViewBinding implements Unbinder {
  public FirstRunPermissionsInfoActivity target;

  public View continueButton;

  public FirstRunPermissionsInfoActivity_ViewBinding(final FirstRunPermissionsInfoActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ResourceIds2.first_run_permissions_info_button, "method 'onContinueButtonClicked'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.analyticsTracker.logEventOrPageView("SetAppPermissionsSubmit", false);
        // Order matters: isVisible is tested first, then isLoading, then isConnected, and only the
        // first true one opens its screen. For example, when both isLoading and isConnected are
        // true, the activity recognition screen opens and the overlay screen is not reached by
        // this click.
        if (target.onboardingState.isVisible()) {
          target.startPermissionActivity(ResourceIds3.LocationPermissionActivity);
        } else if (target.onboardingState.isLoading()) {
          target.startPermissionActivity(ResourceIds3.ActivityRecognitionPermissionActivity);
        } else if (target.onboardingState.isConnected()) {
          target.startPermissionActivity(ResourceIds3.OverlayPermissionActivity);
        } else {
          // 268468224 = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
          target.navigateTo(MainActivity.class, null, 268468224, -1);
          // This screen is finished here too, as startPermissionActivity does in the other
          // branches, so it closes on every path.
          target.finish();
        }
      }
    });
  }

  @Override
  public void unbind() {
    FirstRunPermissionsInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener captures target, so it is cleared along with the field.
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
