/*
 * Looks up the avatar image and name text of a device filter cell by resource id and stores them
 * in the holder's fields, then clears them on unbind. Each lookup fails, with the field name in
 * the message, if the row has no view with that id or the view has a different type.
 */
package com.dallenia.safepath.family.core.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class HistoryFilterAdapter$HistoryFilterDeviceViewHolder_ViewBinding implements Unbinder {

  public HistoryFilterAdapter.HistoryFilterDeviceViewHolder target;

  public HistoryFilterAdapter$HistoryFilterDeviceViewHolder_ViewBinding(
      HistoryFilterAdapter.HistoryFilterDeviceViewHolder target, View source) {
    this.target = target;

    target.filterCircularImageView =
        Utils.findRequiredViewAsType(
            source,
            ResourceIds2.filter_image_view,
            "field 'filterCircularImageView'",
            CircularImageView.class);
    target.filterTextView =
        Utils.findRequiredViewAsType(source, ResourceIds2.filter_text_view, "field 'filterTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryFilterAdapter.HistoryFilterDeviceViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target before the fields are cleared means a second unbind call hits the null
    // check above and throws, so unbinding works once only.
    this.target = null;

    target.filterCircularImageView = null;
    target.filterTextView = null;
  }
}
