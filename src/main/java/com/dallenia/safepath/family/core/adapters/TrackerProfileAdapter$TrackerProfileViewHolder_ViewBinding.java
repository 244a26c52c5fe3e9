/*
 * Finds the profile image and profile name text in an inflated tracker-profile cell and stores
 * them in the holder, then nulls both on unbind. A missing or wrongly typed view makes
 * construction fail with the field name in the message. unbind clears the target first, so a
 * second call throws IllegalStateException.
 */
package com.dallenia.safepath.family.core.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class TrackerProfileAdapter$TrackerProfileViewHolder_ViewBinding implements Unbinder {

  public TrackerProfileAdapter.TrackerProfileViewHolder target;

  public TrackerProfileAdapter$TrackerProfileViewHolder_ViewBinding(
      TrackerProfileAdapter.TrackerProfileViewHolder target, View source) {
    this.target = target;

    target.profileImageView =
        Utils.findRequiredViewAsType(source, ResourceIds2.tracker_profile_image_view, "field 'profileImageView'", ImageView.class);
    target.profileTextView =
        Utils.findRequiredViewAsType(source, ResourceIds2.tracker_profile_text_view, "field 'profileTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TrackerProfileAdapter.TrackerProfileViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.profileImageView = null;
    target.profileTextView = null;
  }
}
