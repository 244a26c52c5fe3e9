/*
 * Looks up the five views ChooseAvatarActivity needs by their layout ids, assigns them to its
 * fields, and clears those fields again on unbind.
 */
package com.dallenia.safepath.family.core.activities.invite;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

import app.family.client.android.core.R;

public class ChooseAvatarActivity_ViewBinding implements Unbinder {
  public ChooseAvatarActivity target;

  public ChooseAvatarActivity_ViewBinding(ChooseAvatarActivity target, View source) {
    this.target = target;

    target.avatarCircularImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_avatar, "field 'saveButton'", Button.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_avatar_types_view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.view_contacts_tabs, "field 'tabLayout'", TabLayout.class);
    target.uploadPhotoTextView = Utils.findRequiredViewAsType(source, R.id.upload_photo_button, "field 'uploadPhotoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseAvatarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarCircularImageView = null;
    target.saveButton = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.uploadPhotoTextView = null;
  }
}
