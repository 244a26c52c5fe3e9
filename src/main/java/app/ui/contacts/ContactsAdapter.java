/*
 * RecyclerView adapter that shows contacts as invite rows with stable ids. Rows are inflated from
 * one layout; each holder is created with the selection listener and image loader the adapter
 * holds at that moment, then bound by position from the contacts list.
 */
package app.ui.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dallenia.safepath.family.core.data.model.UIContact;
import com.dallenia.safepath.family.core.holders.ContactViewHolder;
import com.evdaro.safefound.R;

import com.bumptech.glide.RequestManager;

import app.contacts3.ContactInviteViewHolder;
import app.resources2.SafeApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {
    /**
     * Handed to each holder as it is created, so it must be set before rows are first laid out;
     * holders already made keep the old value.
     */
    public ContactInviteViewHolder.ContactSelectionListener contactActions;
    public List<UIContact> contacts = new ArrayList();
    public Context context;
    public LayoutInflater inflater;
    public RequestManager presenterProvider;

    public ContactsAdapter(Context context) {
        setHasStableIds(true);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.presenterProvider = SafeApp.instance.injector.imageLoader();
    }

    @Override
    public int getItemCount() {
        List<UIContact> list = this.contacts;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        List<UIContact> list;
        // The id is the position itself: the contact at index 3 gets id 3, so ids follow
        // positions, not contacts, and out-of-range positions get -1.
        if (hasStableIds() && (list = this.contacts) != null && i < list.size()) {
            return (long) i;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ContactViewHolder contactViewHolder = (ContactInviteViewHolder) holder;
        UIContact contact = this.contacts.get(i);
        // A null entry leaves the holder showing whatever it was last bound to.
        if (contact != null) {
            contactViewHolder.bindContact(contact);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = this.inflater.inflate(R.layout.cell_contacts_item, viewGroup, false);
        // Every holder gets the same fixed false flags, a fresh empty map and two nulls; only the
        // listener and image loader come from the adapter.
        return new ContactInviteViewHolder(this.context, view, false, false, false, new HashMap(), null, null, this.contactActions, this.presenterProvider);
    }
}
