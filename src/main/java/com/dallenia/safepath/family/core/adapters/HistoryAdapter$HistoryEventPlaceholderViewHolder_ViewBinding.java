package com.dallenia.safepath.family.core.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import h.b.c;

import app.family.client.main.core.IdResources;

public class HistoryAdapter$HistoryEventPlaceholderViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.HistoryEventPlaceholderViewHolder target;

  public HistoryAdapter$HistoryEventPlaceholderViewHolder_ViewBinding(
      HistoryAdapter.HistoryEventPlaceholderViewHolder target, View source) {
    this.target = target;

    target.iconImageView = c.b(source, IdResources.icon_image_view, "field 'iconImageView'", ImageView.class);
    target.titleTextView = c.b(source, IdResources.title_text_view, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = c.b(source, IdResources.description_text_view, "field 'descriptionTextView'", TextView.class);
    target.openImageView = c.b(source, IdResources.open_image_view, "field 'openImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.HistoryEventPlaceholderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.openImageView = null;
  }
}
