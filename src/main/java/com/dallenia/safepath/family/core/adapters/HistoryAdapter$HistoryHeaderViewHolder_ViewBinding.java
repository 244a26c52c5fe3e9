/*
 * Connects the title text and avatar image of a HistoryAdapter header row to views in its layout,
 * and clears them once through unbind.
 */
package com.dallenia.safepath.family.core.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

import app.family.client.main.core.IdResources;

public class HistoryAdapter$HistoryHeaderViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.HistoryHeaderViewHolder target;

  public HistoryAdapter$HistoryHeaderViewHolder_ViewBinding(
      HistoryAdapter.HistoryHeaderViewHolder target, View source) {
    this.target = target;

    // The header_image_view view must be a CircularImageView, or the typed lookup throws.
    target.headerCircularImageView = Utils.findRequiredViewAsType(source, IdResources.header_image_view, "field 'headerCircularImageView'", CircularImageView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, IdResources.header_text_view, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.HistoryHeaderViewHolder target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerCircularImageView = null;
    target.headerTextView = null;
  }
}
