/*
 * Connects the four view fields of a HistoryAdapter placeholder-event row holder to views in its
 * row layout, and clears them again. Each lookup is typed and fails at once on a missing or
 * mistyped view, naming the field in its message.
 */
package com.dallenia.safepath.family.core.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.family.client.main.core.IdResources;

public class HistoryAdapter$HistoryEventPlaceholderViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.HistoryEventPlaceholderViewHolder target;

  public HistoryAdapter$HistoryEventPlaceholderViewHolder_ViewBinding(
      HistoryAdapter.HistoryEventPlaceholderViewHolder target, View source) {
    this.target = target;

    // This is the same id as the device row's avatar, but here any ImageView is accepted.
    target.iconImageView = Utils.findRequiredViewAsType(source, IdResources.icon_image_view, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, IdResources.title_text_view, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, IdResources.description_text_view, "field 'descriptionTextView'", TextView.class);
    target.openImageView = Utils.findRequiredViewAsType(source, IdResources.open_image_view, "field 'openImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.HistoryEventPlaceholderViewHolder target = this.target;
    // Nulling target first makes a repeated unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.openImageView = null;
  }
}
