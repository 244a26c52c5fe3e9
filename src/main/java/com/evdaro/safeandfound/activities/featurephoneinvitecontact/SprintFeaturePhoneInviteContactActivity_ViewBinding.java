/*
 * Binds the recycler view and the empty container from the layout into the activity, and fails if
 * either id is missing from the layout; unbind clears both again.
 */
package com.evdaro.safeandfound.activities.featurephoneinvitecontact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evdaro.safefound.R;

import butterknife.internal.Utils;

public class SprintFeaturePhoneInviteContactActivity_ViewBinding implements Unbinder {
    public SprintFeaturePhoneInviteContactActivity target;

    public SprintFeaturePhoneInviteContactActivity_ViewBinding(SprintFeaturePhoneInviteContactActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.invite_no_permissions_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.contactsListEmptyContainer = Utils.findRequiredView(source, R.id.invite_no_permissions_list_empty_container, "field 'contactsListEmptyContainer'");
    }

    /**
     * Nulls the held target first, so a second call throws instead of clearing twice.
     */
    @Override
    public void unbind() {
        SprintFeaturePhoneInviteContactActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.contactsListEmptyContainer = null;
    }
}
