/*
 * Binds four ParentalControlsFragment fields to views in the source layout and wires the invite
 * button to open the invite-devices screen. The button is held here rather than on the fragment so
 * unbind can detach its listener. unbind also sets the fragment's bound fields to null and throws
 * if called a second time.
 */
package com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;

public class ParentalControlsFragment_ViewBinding implements Unbinder
{
    public ParentalControlsFragment target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    public View inviteButton;

    public ParentalControlsFragment_ViewBinding(ParentalControlsFragment target, View source)
    {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, ResourceIds2.list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView       = Utils.findRequiredViewAsType(source, ResourceIds2.items_list, "field 'recyclerView'", RecyclerView.class);
        target.emptyStateView     = Utils.findRequiredView(source, ResourceIds2.view_parental_controls_empty_state, "field 'emptyStateView'");
        target.bottomGuideline    = Utils.findRequiredViewAsType(source, ResourceIds2.bottom_container_guideline, "field 'bottomGuideline'", Guideline.class);

        // The quoted text appears only in the error thrown when the button id is missing.
        inviteButton = Utils.findRequiredView(source, ResourceIds2.pre_invite_button, "method 'onInviteButtonClicked'");
        // DebouncingOnClickListener ignores repeat taps until it re-enables itself on the main
        // thread, so a quick double tap opens the screen once.
        inviteButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                target.openActivity(ResourceIds3.InviteDevicesActivity, null);
            }
        });
    }

    @Override
    public void unbind()
    {
        ParentalControlsFragment target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView       = null;
        target.emptyStateView     = null;
        target.bottomGuideline    = null;

        // Removing the listener drops the fragment reference that the click handler captured.
        inviteButton.setOnClickListener(null);
        inviteButton = null;
    }
}
