/*
 * Finds the single image view of a placeholder filter cell and assigns it to the holder, and
 * unbind sets it back to null. A second unbind throws IllegalStateException because the target
 * reference is cleared first.
 */
package com.dallenia.safepath.family.core.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class HistoryFilterAdapter$HistoryFilterPlaceholderViewHolder_ViewBinding
    implements Unbinder {

  public HistoryFilterAdapter.HistoryFilterPlaceholderViewHolder target;

  public HistoryFilterAdapter$HistoryFilterPlaceholderViewHolder_ViewBinding(
      HistoryFilterAdapter.HistoryFilterPlaceholderViewHolder target, View source) {
    this.target = target;

    // Fails with the quoted field name if the row has no view with this id or the view is not an
    // ImageView.
    target.filterImageView =
        Utils.findRequiredViewAsType(source, ResourceIds2.filter_image_view, "field 'filterImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryFilterAdapter.HistoryFilterPlaceholderViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.filterImageView = null;
  }
}
