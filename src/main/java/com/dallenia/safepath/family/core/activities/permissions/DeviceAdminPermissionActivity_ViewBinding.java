/*
 * ButterKnife binding for DeviceAdminPermissionActivity. The constructor assigns the two
 * description fields and wires the activate and later buttons to the activity's click handlers. It
 * keeps the button views so unbind can detach the listeners and clear every reference.
 */
package com.dallenia.safepath.family.core.activities.permissions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class DeviceAdminPermissionActivity_ViewBinding implements Unbinder {
  public DeviceAdminPermissionActivity target;

  public View activateButton;

  public View laterButton;

  public DeviceAdminPermissionActivity_ViewBinding(DeviceAdminPermissionActivity target,
      View source) {
    this.target = target;

    target.firstSectionDescriptionTextView = Utils.findRequiredViewAsType(source, ResourceIds2.device_admin_permission_first_text_view, "field 'firstSectionDescriptionTextView'", TextView.class);
    // The first view is required. The second is looked up with findViewById and castView, so a
    // layout without that id leaves the field null instead of failing the bind; the activity
    // checks for that null.
    target.secondSectionDescriptionTextView = Utils.castView(source.findViewById(ResourceIds2.device_admin_permission_second_description_text_view), ResourceIds2.device_admin_permission_second_description_text_view, "field 'secondSectionDescriptionTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, ResourceIds2.device_admin_permission_activate_button, "method 'onRequestDeviceAdminPermissionButtonClicked'");
    activateButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestDeviceAdminPermissionButtonClicked();
      }
    });
    // Both buttons are required, so a layout missing either id fails at bind time.
    view = Utils.findRequiredView(source, ResourceIds2.device_admin_permission_later_button, "method 'onSetLaterButtonClicked'");
    laterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetLaterButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAdminPermissionActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstSectionDescriptionTextView = null;
    target.secondSectionDescriptionTextView = null;

    // Removing the listeners before dropping the views means the buttons no longer hold the
    // anonymous listeners that reference target.
    activateButton.setOnClickListener(null);
    activateButton = null;
    laterButton.setOnClickListener(null);
    laterButton = null;
  }
}
