/*
 * Fills AvatarFragment.recyclerView from an inflated view and later clears it. The constructor
 * looks up the required RecyclerView by id, and unbind nulls both the field and the target, so a
 * second call throws.
 */
package com.dallenia.safepath.family.core.fragments.tabs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.family.core.module.main.ResourceIds;

public class AvatarFragment_ViewBinding implements Unbinder {
    public AvatarFragment target;

    public AvatarFragment_ViewBinding(AvatarFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, ResourceIds.avatars_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AvatarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
