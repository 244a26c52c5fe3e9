/*
 * Finds the three views of ContactsListFragment in an inflated layout and assigns them to its
 * fields, and unbind clears those fields again.
 */
package com.dallenia.safepath.family.core.fragments.contacts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.ViewIds;

public class ContactsListFragment_ViewBinding implements Unbinder {

    public ContactsListFragment target;

    /**
     * Each lookup throws with the quoted field description if the layout lacks the id or the view
     * has the wrong type.
     */
    public ContactsListFragment_ViewBinding(ContactsListFragment target, View source) {
        this.target = target;

        target.emptyListTextView = Utils.findRequiredViewAsType(source, ViewIds.contacts_list_empty_text_view, "field 'emptyListTextView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, ViewIds.contacts_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.contactsListEmptyView = Utils.findRequiredView(source, ViewIds.contacts_list_empty_container, "field 'contactsListEmptyView'");
    }

    @Override
    public void unbind() {
        ContactsListFragment target = this.target;
        // unbind works only once; a second call throws because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyListTextView = null;
        target.recyclerView = null;
        target.contactsListEmptyView = null;
    }
}
