/*
 * Connects InviteDevicesActivity to its layout: it fills recyclerView and webView and makes the
 * try-again button re-run fetchDeviceGroups. unbind clears those fields and the listener, and a
 * second call throws IllegalStateException because target is already null.
 */
package com.dallenia.safepath.family.core.activities.invite;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import app.safety.family.mobile.core.ResId;

public class InviteDevicesActivity_ViewBinding implements Unbinder
{
    public InviteDevicesActivity target;
    public View tryAgainButton;
    
    public InviteDevicesActivity_ViewBinding(final InviteDevicesActivity target, final View view) {
        this.target = target;
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(view, ResId.device_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.webView = butterknife.internal.Utils.findRequiredViewAsType(view, ResId.web_view, "field 'webView'", WebView.class);
        (this.tryAgainButton = butterknife.internal.Utils.findRequiredView(view, ResId.try_again_button, "method 'fetchDeviceGroups'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.fetchDeviceGroups();
            }
        });
    }
    
    @Override
    public void unbind() {
        final InviteDevicesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.webView = null;
        // Removing the listener drops the inner class's reference to the activity.
        this.tryAgainButton.setOnClickListener(null);
        this.tryAgainButton = null;
    }
}
