/*
 * Shared setup for contact list screens hosted by ContactsActivity. onAttach insists on that host.
 * onCreateView casts the fragment to ContactsListFragment to bind the list layout, fill in the
 * empty-state text and icon from the fragment's arguments, and wire a ContactsAdapter that routes
 * item clicks and long clicks back to the fragment. Each resume clears the host's search query and
 * focus, then reloads the contacts with the current contacts permission state.
 */
package app.contacts.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.fragments.contacts.ContactsListFragment;
import com.dallenia.safepath.family.core.holders.ContactViewHolder;

import app.resources2.LayoutIds;
import app.family.adapter.ContactsAdapter;
import app.setup.BaseActivity;
import app.setup.ContactsActivity;
import app.base.ui.TrackedFragment;

public abstract class BaseContactsFragment extends TrackedFragment implements ContactViewHolder.ClickListener, ContactViewHolder.SelectionListener {

    public ContactsActivity activity;

    public BaseContactsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            activity = (ContactsActivity) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be BaseContactsActivity");
        }
    }

    /**
     * Assumes every subclass is a ContactsListFragment; any other subclass throws
     * ClassCastException at the cast below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views of the contacts list and sets up its adapter
        ContactsListFragment fragment = (ContactsListFragment) this;
        View view = inflater.inflate(LayoutIds.fragment_contacts_list, container, false);
        // Binding must come before the uses of emptyListTextView and recyclerView below, which
        // ButterKnife fills in; the unbinder is kept on the fragment.
        fragment.unbinder = ButterKnife.bind(fragment, view);
        fragment.emptyListTextView.setText(fragment.arguments.getInt("EXTRA_EMPTY_LIST_MESSAGE"));
        // Loading the icon needs a Context, so it is skipped while none is attached; the message
        // text above is set regardless.
        if (fragment.getContext() != null) {
            int iconId = fragment.arguments.getInt("EXTRA_EMPTY_LIST_ICON");
            fragment.emptyListTextView.setCompoundDrawablesWithIntrinsicBounds(null,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(fragment.getContext(), iconId), null, null);
        }
        u.a.a.d.a("initList", new Object[0]);
        // The adapter starts with no items (null), gets the host's contactsById map, and has the
        // fragment as both its click and long-click listener.
        ContactsAdapter adapter = new ContactsAdapter(null, fragment.getActivity(), fragment.arguments, fragment.activity.contactsById, fragment.imageLoader);
        fragment.adapter = adapter;
        adapter.itemClickListener = fragment;
        adapter.itemLongClickListener = fragment;
        // Stable ids let the RecyclerView keep item views matched across reloads, which requires
        // the adapter to report consistent item ids.
        adapter.setHasStableIds(true);
        fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        // Declares that content changes never alter the RecyclerView's own size, which spares it a
        // relayout on updates.
        fragment.recyclerView.setHasFixedSize(true);
        fragment.recyclerView.setAdapter(fragment.adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing false resets the filter text without submitting a query.
        if (activity != null && activity.searchView != null) {
            activity.searchView.setQuery("", false);
            activity.searchView.clearFocus();
        }
        ContactsListFragment fragment = (ContactsListFragment) this;
        BaseActivity baseActivity = fragment.activity;
        if (baseActivity != null) {
            timber.log.Timber.tag(baseActivity.logTag).i("showBottomButton: %s", Boolean.valueOf(true));
        }
        u.a.a.d.a("loadData", new Object[0]);
        // Contacts are reloaded on every resume, passing whether permission is held right now so
        // that a grant made while away takes effect.
        fragment.reloadContacts(Boolean.valueOf(fragment.permissionChecker.hasContactsPermission()), fragment.arguments);
    }

}
