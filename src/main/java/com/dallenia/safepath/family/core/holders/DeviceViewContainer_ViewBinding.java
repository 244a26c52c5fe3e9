/*
 * Connects a DeviceViewContainer to the views under a source View and later disconnects it. The
 * constructor fills the container's seven view fields from ResourceIds2 ids, and unbind sets them
 * back to null. This is the binding that ButterKnife.bind in the container's constructor relies
 * on.
 */
package com.dallenia.safepath.family.core.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import app.resources2.ResourceIds2;

public class DeviceViewContainer_ViewBinding implements Unbinder {
  public DeviceViewContainer target;

  public DeviceViewContainer_ViewBinding(DeviceViewContainer target, View source) {
    this.target = target;

    target.avatarCircularImageView = Utils.findRequiredViewAsType(source, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
    target.placeholderImageView = Utils.findRequiredViewAsType(source, ResourceIds2.placeholder_image_view, "field 'placeholderImageView'", ImageView.class);
    // nameTextView is filled from the alias_text_view id, not from an id matching its own name.
    target.nameTextView = Utils.findRequiredViewAsType(source, ResourceIds2.alias_text_view, "field 'nameTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, ResourceIds2.status_text_view, "field 'statusTextView'", TextView.class);
    target.topLeftDecoratorImageView = Utils.findRequiredViewAsType(source, ResourceIds2.avatar_decoration_top_left_image_view, "field 'topLeftDecoratorImageView'", ImageView.class);
    target.topRightDecoratorImageView = Utils.findRequiredViewAsType(source, ResourceIds2.avatar_decoration_top_right_image_view, "field 'topRightDecoratorImageView'", ImageView.class);
    target.bottomRightDecoratorImageView = Utils.findRequiredViewAsType(source, ResourceIds2.avatar_decoration_bottom_right_image_view, "field 'bottomRightDecoratorImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceViewContainer target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the container's references to the views so they can be released
    // along with the layout.
    target.avatarCircularImageView = null;
    target.placeholderImageView = null;
    target.nameTextView = null;
    target.statusTextView = null;
    target.topLeftDecoratorImageView = null;
    target.topRightDecoratorImageView = null;
    target.bottomRightDecoratorImageView = null;
  }
}
