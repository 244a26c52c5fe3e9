/*
 * Connects the single day-label field of a HistoryAdapter section row to its view, and clears it
 * once through unbind.
 */
package com.dallenia.safepath.family.core.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.family.client.main.core.IdResources;

public class HistoryAdapter$HistorySectionViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.HistorySectionViewHolder target;

  public HistoryAdapter$HistorySectionViewHolder_ViewBinding(
      HistoryAdapter.HistorySectionViewHolder target, View source) {
    this.target = target;

    target.sectionTextView = Utils.findRequiredViewAsType(source, IdResources.section_text_view, "field 'sectionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.HistorySectionViewHolder target = this.target;
    // A repeated call throws here, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTextView = null;
  }
}
