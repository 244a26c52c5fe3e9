/*
 * Sets FamilyFragment's swipeRefreshLayout and recyclerView from the inflated view by id, and
 * clears them in unbind. ButterKnife.bind in onCreateView creates it, and onDestroyView releases
 * it.
 */
package com.dallenia.safepath.family.core.fragments.tabs.family;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.safety.family.client.core.R;

public class FamilyFragment_ViewBinding implements Unbinder {
    public FamilyFragment target;

    public FamilyFragment_ViewBinding(FamilyFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FamilyFragment target = this.target;
        // Unbind works only once: target is nulled first, so a second call throws instead of
        // touching a released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
