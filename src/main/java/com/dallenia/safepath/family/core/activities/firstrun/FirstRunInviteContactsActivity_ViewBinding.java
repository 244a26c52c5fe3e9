/*
 * Wires the first-run contacts screen's invite button. A click logs a manual-add event and calls
 * inviteContact with null, and unbind releases the listener and the target.
 */
package com.dallenia.safepath.family.core.activities.firstrun;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class FirstRunInviteContactsActivity_ViewBinding implements Unbinder {
  public FirstRunInviteContactsActivity target;

  public View inviteButton;

  public FirstRunInviteContactsActivity_ViewBinding(final FirstRunInviteContactsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ResourceIds2.first_run_invite_contacts_invite_button, "method 'addManuallyButtonClicked'");
    inviteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.analyticsTracker.logEventOrPageView("ManuallyAddContact", false);
        // Null means no contact was picked, so the invite screen receives a null EXTRA_CONTACT.
        target.inviteContact(null);
      }
    });
  }

  @Override
  public void unbind() {
    FirstRunInviteContactsActivity target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener captures target, so clearing it drops the view's hold on the activity.
    inviteButton.setOnClickListener(null);
    inviteButton = null;
  }
}
