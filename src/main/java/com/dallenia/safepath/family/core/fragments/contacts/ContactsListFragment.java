/*
 * Shows the phone's contacts in a RecyclerView, filled by a cursor loader whose query depends on
 * the list type and an optional search query. newInstance packs the display options into the
 * fragment arguments, and onCreate keeps them in arguments and builds the loader callbacks.
 * reloadContacts hands those callbacks to restartLoader together with a bundle that may carry a
 * search query. When a load finishes, the callbacks swap the cursor into the adapter and switch
 * between the list and the empty-state view. Clicks and selection changes go to the hosting
 * activity, and a click also clears the activity's search box.
 */
package com.dallenia.safepath.family.core.fragments.contacts;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dallenia.safepath.family.core.data.model.ContactsListType;
import com.dallenia.safepath.family.core.data.model.UIContact;

import com.bumptech.glide.RequestManager;
import app.ViewIds;
import app.family.adapter.ContactsAdapter;
import app.contacts.ui.BaseContactsFragment;
import app.family.ui.history.ContactLoader;
import app.access.PermissionChecker;

public class ContactsListFragment extends BaseContactsFragment {

    @BindView(ViewIds.contacts_list_empty_container)
    public View contactsListEmptyView;
    @BindView(ViewIds.contacts_list_recycler_view)
    public RecyclerView recyclerView;
    @BindView(ViewIds.contacts_list_empty_text_view)
    public TextView emptyListTextView;
    public RequestManager imageLoader;
    public ContactsAdapter adapter;
    public Bundle arguments;
    public LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
    public Unbinder unbinder;

    public PermissionChecker permissionChecker;

    /**
     * Every option is stored in the arguments Bundle under a fixed key, so it survives fragment
     * recreation. onCreateLoader reads only the list type and phone-number keys back, so any
     * bundle later given to reloadContacts must use the same key strings.
     */
    public static ContactsListFragment newInstance(ContactsListType contactsListType,
                                                   boolean showOnlyPhoneNumbers,
                                                   boolean fetchEmails,
                                                   boolean fetchPhoneNumbers,
                                                   boolean allowMultipleSelection,
                                                   int emptyListMessageId,
                                                   int emptyListMessageImageId) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_CONTACTS_LIST_TYPE", contactsListType);
        args.putBoolean("EXTRA_SHOW_ONLY_PHONE_NUMBERS", showOnlyPhoneNumbers);
        args.putBoolean("EXTRA_FETCH_EMAILS", fetchEmails);
        args.putBoolean("EXTRA_FETCH_PHONE_NUMBERS", fetchPhoneNumbers);
        args.putBoolean("EXTRA_ALLOW_MULTIPLE_SELECTION", allowMultipleSelection);
        args.putInt("EXTRA_EMPTY_LIST_MESSAGE", emptyListMessageId);
        args.putInt("EXTRA_EMPTY_LIST_ICON", emptyListMessageImageId);

        ContactsListFragment fragment = new ContactsListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the injected fields are already set when the
        // base class's onAttach runs.
        getScreenComponent().inject(this);

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callbacks are built once per fragment instance and reused by every restartLoader
        // call, so each reload goes through the same query choice and view toggling.
        loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                ContactLoader contactLoader = ContactLoader.INSTANCE;
                Context context = getContext();
                String searchQuery = args.getString("EXTRA_SEARCH_QUERY");
                // The phone-number flag defaults to true when the key is absent from the bundle.
                boolean showOnlyPhoneNumbers = args.getBoolean("EXTRA_SHOW_ONLY_PHONE_NUMBERS", true);
                ContactsListType type = (ContactsListType) args.getSerializable("EXTRA_CONTACTS_LIST_TYPE");
                // A missing list type falls back to ALL. The branch below is chosen by ordinal, so
                // reordering the ContactsListType constants changes which query each type gets.
                int ordinal = (type == null ? ContactsListType.ALL : type).ordinal();
                // Starred contacts for the first list type, contacts of visible groups otherwise
                if (ordinal == 0) {
                    // TextUtils.isEmpty treats both null and "" as empty, so a bundle without a
                    // search query loads the unfiltered starred list.
                    return !TextUtils.isEmpty(searchQuery)
                            ? contactLoader.createLoader(context, searchQuery, showOnlyPhoneNumbers, "starred = ?", new String[]{"1"})
                            : contactLoader.createLoader(context, showOnlyPhoneNumbers, "starred = ?", new String[]{"1"});
                }
                // Only ordinal 1 applies the search query to visible-group contacts. Every other
                // ordinal above 0 falls through to the unfiltered visible-group loader even when a
                // query is present.
                if (ordinal == 1 && !TextUtils.isEmpty(searchQuery)) {
                    return contactLoader.createLoader(context, searchQuery, showOnlyPhoneNumbers, "in_visible_group = ?", new String[]{"1"});
                }
                return contactLoader.createLoader(context, showOnlyPhoneNumbers, "in_visible_group = ? ", new String[]{"1"});
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                u.a.a.d.a("onLoadFinished", new Object[0]);
                // A null cursor and a cursor with zero rows both show the empty-state container.
                // Only a cursor with at least one row shows the list.
                if (cursor != null && cursor.getCount() > 0) {
                    contactsListEmptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    contactsListEmptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // The cursor is handed to the adapter in both cases, so the old rows are replaced
                // even when the new result is empty.
                adapter.swapCursor(cursor);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                u.a.a.d.a("onLoaderReset", new Object[0]);
                // Drops the adapter's reference to the previous cursor when the loader is reset.
                adapter.swapCursor(null);
            }
        };

        arguments = getArguments();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void initViews() {
        // Nothing to do here
    }

    /**
     * When reload is true, loader id 1 is restarted with the given bundle, so onCreateLoader runs
     * again with the new query and the previous result is discarded. When reload is false, the
     * host activity is finished if the fragment is still attached.
     */
    public void reloadContacts(Boolean reload, Bundle arguments) {
        if(reload) {
            getLoaderManager().restartLoader(1, arguments, loaderCallbacks);
        } else if(getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onItemClicked(UIContact item) {
        // The activity is told about the click first. The query is then cleared with submit set to
        // false, so clearing it does not trigger a search submission.
        activity.onContactClicked(item);

        SearchView searchView = activity.searchView;
        if (searchView != null) {
            searchView.setQuery("", false);
            activity.searchView.clearFocus();
        }
    }

    @Override
    public void onSelectionChanged(UIContact uiContact, boolean selected) {
        // Selection changes are forwarded unchanged; this fragment keeps no selection state of its
        // own.
        activity.onContactSelectionChanged(uiContact, selected);
    }
}
