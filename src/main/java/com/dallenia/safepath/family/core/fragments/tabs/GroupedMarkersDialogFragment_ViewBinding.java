/*
 * Binds GroupedMarkersDialogFragment.recyclerView and releases it. The constructor needs a
 * RecyclerView with the grouped-devices id in the source view and throws otherwise. unbind nulls
 * the field and drops the target, so a second call throws IllegalStateException.
 */
package com.dallenia.safepath.family.core.fragments.tabs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.family.core.module.main.ResourceIds;

public class GroupedMarkersDialogFragment_ViewBinding implements Unbinder {
    public GroupedMarkersDialogFragment target;

    public GroupedMarkersDialogFragment_ViewBinding(GroupedMarkersDialogFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, ResourceIds.grouped_devices_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GroupedMarkersDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
