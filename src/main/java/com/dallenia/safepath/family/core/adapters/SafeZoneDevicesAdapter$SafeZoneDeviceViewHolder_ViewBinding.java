/*
 * Wires a safe-zone device cell to its holder. The constructor finds the avatar image and name
 * text in the inflated row by id and assigns them, and unbind sets both back to null. Lookup fails
 * when either view is absent or has another type. unbind nulls target before clearing the fields,
 * so a second call throws.
 */
package com.dallenia.safepath.family.core.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class SafeZoneDevicesAdapter$SafeZoneDeviceViewHolder_ViewBinding implements Unbinder {

  public SafeZoneDevicesAdapter.SafeZoneDeviceViewHolder target;

  public SafeZoneDevicesAdapter$SafeZoneDeviceViewHolder_ViewBinding(
      SafeZoneDevicesAdapter.SafeZoneDeviceViewHolder target, View source) {
    this.target = target;

    target.avatarCircularImageView =
        Utils.findRequiredViewAsType(
            source,
            ResourceIds2.avatar_image_view,
            "field 'avatarCircularImageView'",
            CircularImageView.class);
    // The name comes from the cell-specific text view id, not a shared one, so this layout must
    // contain that id.
    target.nameTextView =
        Utils.findRequiredViewAsType(
            source,
            ResourceIds2.cell_safezone_device_text_view,
            "field 'nameTextView'",
            TextView.class);
  }

  @Override
  public void unbind() {
    SafeZoneDevicesAdapter.SafeZoneDeviceViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.avatarCircularImageView = null;
    target.nameTextView = null;
  }
}
