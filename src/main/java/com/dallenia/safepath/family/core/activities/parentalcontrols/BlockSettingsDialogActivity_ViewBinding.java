/*
 * ButterKnife binding for BlockSettingsDialogActivity. The constructor finds the three views in
 * the source view and assigns them to the activity's fields, and unbind sets them back to null.
 */
package com.dallenia.safepath.family.core.activities.parentalcontrols;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class BlockSettingsDialogActivity_ViewBinding implements Unbinder {
  public BlockSettingsDialogActivity target;

  public BlockSettingsDialogActivity_ViewBinding(BlockSettingsDialogActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or the view has a different
    // type. The quoted string names the field in that error.
    target.descriptionTextView = Utils.findRequiredViewAsType(source, ResourceIds2.block_settings_header_description_text_view, "field 'descriptionTextView'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, ResourceIds2.block_settings_icon_image_view, "field 'iconImageView'", ImageView.class);
    target.footerTextView = Utils.findRequiredViewAsType(source, ResourceIds2.block_settings_footer_text_view, "field 'footerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BlockSettingsDialogActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTextView = null;
    target.iconImageView = null;
    target.footerTextView = null;
  }
}
