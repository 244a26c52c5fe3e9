/*
 * Connects the view fields of a HistoryAdapter device-event row holder to the views in its row
 * layout, and clears them again. The constructor finds each id under the source view with a typed
 * lookup that fails at once when a view is missing or has another type. unbind then drops every
 * reference, and it can be called only once.
 */
package com.dallenia.safepath.family.core.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

import app.family.client.main.core.IdResources;

public class HistoryAdapter$HistoryEventDeviceViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.HistoryEventDeviceViewHolder target;

  public HistoryAdapter$HistoryEventDeviceViewHolder_ViewBinding(
      HistoryAdapter.HistoryEventDeviceViewHolder target, View source) {
    this.target = target;

    // The view with id icon_image_view must be a CircularImageView in this layout, not just an
    // ImageView, or the lookup throws.
    target.avatarCircularImageView = Utils.findRequiredViewAsType(source, IdResources.icon_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, IdResources.title_text_view, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, IdResources.description_text_view, "field 'descriptionTextView'", TextView.class);
    target.openImageView = Utils.findRequiredViewAsType(source, IdResources.open_image_view, "field 'openImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.HistoryEventDeviceViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarCircularImageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.openImageView = null;
  }
}
