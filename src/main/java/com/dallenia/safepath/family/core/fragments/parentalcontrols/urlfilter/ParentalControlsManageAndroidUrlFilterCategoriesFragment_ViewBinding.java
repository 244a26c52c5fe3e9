/*
 * ButterKnife Unbinder for the categories fragment. The constructor looks up the recycler view and
 * swipe layout by id and assigns them to the fragment's fields, and each lookup throws if its view
 * is missing. unbind nulls both fields.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import shared.family.client.android.core.ViewIds;

public class ParentalControlsManageAndroidUrlFilterCategoriesFragment_ViewBinding implements Unbinder {
    public ParentalControlsManageAndroidUrlFilterCategoriesFragment target;

    public ParentalControlsManageAndroidUrlFilterCategoriesFragment_ViewBinding(ParentalControlsManageAndroidUrlFilterCategoriesFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, ViewIds.url_filter_categories_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, ViewIds.list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ParentalControlsManageAndroidUrlFilterCategoriesFragment target = this.target;
        // Calling unbind a second time finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
