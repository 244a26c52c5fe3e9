/*
 * Looks up the contact row's four views by their ResourceIds and assigns them to the holder's
 * fields. unbind clears those fields again and may be called only once.
 */
package com.dallenia.safepath.family.core.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.family.client.android.core.ResourceIds;

public class ContactViewHolder_ViewBinding implements Unbinder {
  public ContactViewHolder target;

  public ContactViewHolder_ViewBinding(ContactViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type. The quoted field
    // name appears in that error.
    target.contactImageView = Utils.findRequiredViewAsType(source, ResourceIds.contact_item_image_view, "field 'contactImageView'", ImageView.class);
    target.displayNameFirstLetterTextView = Utils.findRequiredViewAsType(source, ResourceIds.contact_item_display_name_first_letter_textview, "field 'displayNameFirstLetterTextView'", TextView.class);
    target.displayNameTextView = Utils.findRequiredViewAsType(source, ResourceIds.contact_item_display_name_textview, "field 'displayNameTextView'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, ResourceIds.contact_item_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ContactViewHolder target = this.target;
    // A second unbind throws IllegalStateException, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated call is detected even if clearing a
    // field fails.
    this.target = null;

    target.contactImageView = null;
    target.displayNameFirstLetterTextView = null;
    target.displayNameTextView = null;
    target.checkBox = null;
  }
}
