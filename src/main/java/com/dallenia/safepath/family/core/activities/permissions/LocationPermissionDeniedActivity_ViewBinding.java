/*
 * Binds a LocationPermissionDeniedActivity to its layout: it takes the image view and two buttons
 * from the source view and puts debounced click handlers on the buttons. The enable button passes
 * the activity to AppHelper.enableLocationPermission. The "not now" button either starts
 * MainActivity in a cleared task or sets a result and finishes, depending on a flag on the
 * activity. unbind() reverses the binding and may run only once.
 */
package com.dallenia.safepath.family.core.activities.permissions;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallenia.safepath.family.core.activities.main.MainActivity;

import app.resources2.ResourceIds2;
import app.di.factory.AppHelper;

public class LocationPermissionDeniedActivity_ViewBinding implements Unbinder {
  public LocationPermissionDeniedActivity target;

  public View enableButtonView;

  public View notNowButtonView;

  public LocationPermissionDeniedActivity_ViewBinding(LocationPermissionDeniedActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, ResourceIds2.location_permission_denied_image_view, "field 'imageView'", ImageView.class);
    View view = Utils.findRequiredView(source, ResourceIds2.location_permission_denied_enable_button, "method 'enablePermissionButtonClicked'");
    enableButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler captures the constructor parameter, not the field, so it does not depend on
        // this.target.
        AppHelper.enableLocationPermission(target);
      }
    });
    view = Utils.findRequiredView(source, ResourceIds2.location_permission_denied_not_now_button, "method 'notNowButtonClicked'");
    notNowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The flag is read at click time, so a value the activity sets after binding still
        // applies.
        if (target.openMainOnNotNow) {
          // Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
          target.launchActivity(MainActivity.class, null, 268468224, -1);
          target.finish();
        } else {
          target.setResult(5);
          target.finish();
        }
      }
    });
  }

  @Override
  public void unbind() {
    LocationPermissionDeniedActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // Removing the listeners drops the anonymous handlers, which hold the activity.
    enableButtonView.setOnClickListener(null);
    enableButtonView = null;
    notNowButtonView.setOnClickListener(null);
    notNowButtonView = null;
  }
}
