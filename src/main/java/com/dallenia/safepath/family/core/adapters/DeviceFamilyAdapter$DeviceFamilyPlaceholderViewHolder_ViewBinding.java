/*
 * Connects the four views of a family-list placeholder cell (avatar image, placeholder image, name
 * text and status text) to its holder by id, each checked against its expected type. unbind clears
 * all four fields again.
 */
package com.dallenia.safepath.family.core.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class DeviceFamilyAdapter$DeviceFamilyPlaceholderViewHolder_ViewBinding implements Unbinder {
    public DeviceFamilyAdapter.DeviceFamilyPlaceholderViewHolder target;

    public DeviceFamilyAdapter$DeviceFamilyPlaceholderViewHolder_ViewBinding(DeviceFamilyAdapter.DeviceFamilyPlaceholderViewHolder target, View source) {
        this.target = target;

        // Any of these lookups throws at bind time if the cell lacks that id or the view has
        // another type, and the message names the field.
        target.avatarCircularImageView = Utils.findRequiredViewAsType(source, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
        target.placeHolderImageView = Utils.findRequiredViewAsType(source, ResourceIds2.placeholder_image_view, "field 'placeHolderImageView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, ResourceIds2.alias_text_view, "field 'nameTextView'", TextView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, ResourceIds2.status_text_view, "field 'statusTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceFamilyAdapter.DeviceFamilyPlaceholderViewHolder target = this.target;
        // Clearing is allowed once; a second unbind finds no target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarCircularImageView = null;
        target.placeHolderImageView = null;
        target.nameTextView = null;
        target.statusTextView = null;
    }
}
