/*
 * Connects a ContactActionsViewContainer to its layout. It assigns the container view and wires
 * the contact-list image and text views, both of which start ContactListActivity for the
 * container's current device. unbind reverses this and may run only once.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.content.Intent;
import android.view.View;

import butterknife.Unbinder;

import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.activities.details.contactlist.ContactListActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContactActionsViewContainer_ViewBinding implements Unbinder {
  public ContactActionsViewContainer target;

  /**
   * Kept, like contactListTextView, so unbind can remove the listener it received.
   */
  public View contactListImageView;

  public View contactListTextView;

  public ContactActionsViewContainer_ViewBinding(final ContactActionsViewContainer target,
      View source) {
    this.target = target;

    View view;
    target.contactActionsContainer = Utils.findRequiredView(source, R.id.contact_actions_container, "field 'contactActionsContainer'");
    view = Utils.findRequiredView(source, R.id.contact_list_action_image_view, "method 'onContactListGroupViewClicked'");
    contactListImageView = view;
    // deviceUdid is read when the view is clicked, not when the listener is set, so the UDID
    // loaded in onCreate is the one passed along as "EXTRA_DEVICE_UDID".
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        Intent intent = new Intent(target.activity, ContactListActivity.class);
        intent.putExtra("EXTRA_DEVICE_UDID", target.deviceUdid);
        target.activity.startActivity(intent);
      }
    });
    // Same action as the image view, so tapping either the icon or its label opens the contact
    // list.
    view = Utils.findRequiredView(source, R.id.contact_list_action_text_view, "method 'onContactListGroupViewClicked'");
    contactListTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        Intent intent = new Intent(target.activity, ContactListActivity.class);
        intent.putExtra("EXTRA_DEVICE_UDID", target.deviceUdid);
        target.activity.startActivity(intent);
      }
    });
  }

  @Override
  public void unbind() {
    ContactActionsViewContainer target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails with
    // IllegalStateException instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactActionsContainer = null;

    // Removing the listeners drops the anonymous classes, which captured the final target
    // parameter.
    contactListImageView.setOnClickListener(null);
    contactListImageView = null;
    contactListTextView.setOnClickListener(null);
    contactListTextView = null;
  }
}
