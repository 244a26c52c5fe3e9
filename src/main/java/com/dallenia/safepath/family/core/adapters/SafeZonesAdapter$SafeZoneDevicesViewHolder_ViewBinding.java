/*
 * Binds the five views of a safe-zone list cell to the holder's fields when constructed with the
 * inflated row: the map screenshot, zone name, degraded text, edit layout and nested device list.
 * unbind clears all five again. Each lookup goes by resource id and needs the view to exist with
 * the named type; otherwise it fails and the message names the field. unbind drops the target
 * first, so it works once and throws on any later call.
 */
package com.dallenia.safepath.family.core.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class SafeZonesAdapter$SafeZoneDevicesViewHolder_ViewBinding implements Unbinder {

  public SafeZonesAdapter.SafeZoneDevicesViewHolder target;

  public SafeZonesAdapter$SafeZoneDevicesViewHolder_ViewBinding(
      SafeZonesAdapter.SafeZoneDevicesViewHolder target, View source) {
    this.target = target;

    target.screenshotImageView =
        Utils.findRequiredViewAsType(
            source,
            ResourceIds2.cell_safezone_image_view,
            "field 'screenshotImageView'",
            ImageView.class);
    target.nameTextView =
        Utils.findRequiredViewAsType(
            source,
            ResourceIds2.cell_safezone_name_text_view,
            "field 'nameTextView'",
            TextView.class);
    target.degradedTextView =
        Utils.findRequiredViewAsType(
            source,
            ResourceIds2.cell_safezone_devices_degraded,
            "field 'degradedTextView'",
            TextView.class);
    target.constraintLayout =
        Utils.findRequiredViewAsType(
            source,
            ResourceIds2.cell_safezone_edit,
            "field 'constraintLayout'",
            ConstraintLayout.class);
    // This nested RecyclerView later gets its own layout manager and device adapter from the
    // holder's bind method.
    target.recyclerView =
        Utils.findRequiredViewAsType(
            source,
            ResourceIds2.cell_safezone_devices_recycler_view,
            "field 'recyclerView'",
            RecyclerView.class);
  }

  @Override
  public void unbind() {
    SafeZonesAdapter.SafeZoneDevicesViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.screenshotImageView = null;
    target.nameTextView = null;
    target.degradedTextView = null;
    target.constraintLayout = null;
    target.recyclerView = null;
  }
}
