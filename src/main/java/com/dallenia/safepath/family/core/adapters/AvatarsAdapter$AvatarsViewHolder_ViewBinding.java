/*
 * Connects an avatar cell's single circular image view to its holder by id, checked against its
 * type, and clears that field again on unbind.
 */
package com.dallenia.safepath.family.core.adapters;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class AvatarsAdapter$AvatarsViewHolder_ViewBinding implements Unbinder {
    public AvatarsAdapter.AvatarsViewHolder target;

    public AvatarsAdapter$AvatarsViewHolder_ViewBinding(AvatarsAdapter.AvatarsViewHolder target, View source) {
        this.target = target;

        // Throws at bind time if the cell layout lacks this id or the view has another type.
        target.avatarCircularImageView = Utils.findRequiredViewAsType(source, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AvatarsAdapter.AvatarsViewHolder target = this.target;
        // Unbinding twice throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarCircularImageView = null;
    }
}
