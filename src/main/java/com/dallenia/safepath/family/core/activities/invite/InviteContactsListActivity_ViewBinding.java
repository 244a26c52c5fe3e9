package com.dallenia.safepath.family.core.activities.invite;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

/**
 * Assigns InviteContactsListActivity's addManuallyButton from the inflated layout and clears it in
 * unbind(), which throws if called a second time because target is nulled on the first call.
 */
public class InviteContactsListActivity_ViewBinding implements Unbinder {
  public InviteContactsListActivity target;

  public InviteContactsListActivity_ViewBinding(InviteContactsListActivity target, View source) {
    this.target = target;

    // Throws if the layout has no add-manually button.
    target.addManuallyButton = Utils.findRequiredViewAsType(source, ResourceIds2.invite_contact_add_manually_button, "field 'addManuallyButton'", Button.class);
  }

  @Override
  public void unbind() {
    InviteContactsListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.addManuallyButton = null;
  }
}
