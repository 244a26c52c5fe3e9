/*
 * Binds the device list fragment's recycler view, empty layout, manage-accounts text and tracker
 * image, and puts a click handler on the manage-accounts view. The manage-accounts view is kept so
 * that its listener can be removed when a is called; a second call throws because target is
 * already null.
 */
package com.dallenia.safepath.family.core.fragments.provision.usernamepassword;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import app.client.shared.family.core.R;

import butterknife.internal.DebouncingOnClickListener;

public class UsernamePasswordProvisionDeviceListFragment_ViewBinding implements Unbinder {
    public UsernamePasswordProvisionDeviceListFragment target;

    public View manageAccountView;

    public UsernamePasswordProvisionDeviceListFragment_ViewBinding(UsernamePasswordProvisionDeviceListFragment target,
            View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.device_recycler_view,
                "field 'recyclerView'", RecyclerView.class);
        target.emptyListLayout = Utils.findRequiredViewAsType(source, R.id.empty_list_layout,
                "field 'emptyListLayout'", ConstraintLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.manage_accounts,
                "field 'manageAccount' and method 'onManageAccountsClick'");
        target.manageAccount = Utils.castView(view, R.id.manage_accounts,
                "field 'manageAccount'", TextView.class);
        manageAccountView = view;
        // manufacturerUrl is read and checked with URLUtil.isValidUrl at click time, so a null or
        // empty URL opens nothing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (URLUtil.isValidUrl(target.manufacturerUrl))
                    target.openUrl(target.manufacturerUrl);
            }
        });
        target.trackerDeviceImage = Utils.findRequiredViewAsType(source, R.id.tracker_device_image, "field 'trackerDeviceImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        UsernamePasswordProvisionDeviceListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the fields assigned in the constructor are nulled, and then the stored view's
        // listener is removed.
        target.recyclerView = null;
        target.emptyListLayout = null;
        target.manageAccount = null;
        target.trackerDeviceImage = null;

        manageAccountView.setOnClickListener(null);
        manageAccountView = null;
    }
}
