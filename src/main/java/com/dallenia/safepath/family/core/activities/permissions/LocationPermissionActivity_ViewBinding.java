/*
 * ButterKnife binding for LocationPermissionActivity. It binds the subtitle view and connects the
 * request and set-later buttons to the activity's two handlers, keeping the buttons so unbind can
 * remove their listeners.
 */
package com.dallenia.safepath.family.core.activities.permissions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class LocationPermissionActivity_ViewBinding implements Unbinder {
  public LocationPermissionActivity target;

  public View requestButton;

  public View setLaterButton;

  public LocationPermissionActivity_ViewBinding(LocationPermissionActivity target, View source) {
    this.target = target;

    // All three lookups are required, so a layout missing any of these ids fails at bind time with
    // the quoted field or method name in the error.
    target.subtitleTextView = Utils.findRequiredViewAsType(source, ResourceIds2.location_permission_subtitle_text_view, "field 'subtitleTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, ResourceIds2.location_permission_button, "method 'setRequestLocationPermissionButtonClicked'");
    requestButton = view;
    // The debounced listener drops rapid repeat taps, so one double tap cannot start two
    // overlapping permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRequestLocationPermissionButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds2.location_permission_set_later_button, "method 'setLaterLocationPermissionButtonClicked'");
    setLaterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLaterLocationPermissionButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LocationPermissionActivity target = this.target;
    // A repeat unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitleTextView = null;

    // Detaching the listeners drops the buttons' hold on the anonymous listeners, which reference
    // target.
    requestButton.setOnClickListener(null);
    requestButton = null;
    setLaterButton.setOnClickListener(null);
    setLaterButton = null;
  }
}
