/*
 * ButterKnife binding for the account-list fragment. It finds the required recycler view and
 * assigns it to the fragment field. unbind nulls that field and marks the binding as cleared.
 */
package com.dallenia.safepath.family.core.fragments.provision.usernamepassword;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class UsernamePasswordProvisionAccountListFragment_ViewBinding implements Unbinder{
    public UsernamePasswordProvisionAccountListFragment target;

    public UsernamePasswordProvisionAccountListFragment_ViewBinding(UsernamePasswordProvisionAccountListFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, ResourceIds2.account_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UsernamePasswordProvisionAccountListFragment target = this.target;
        // Calling unbind a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
    }
}
