/*
 * Turns a contacts Cursor into ContactViewHolder rows; CursorRecyclerAdapter reads the cursor and
 * binds each row. The constructor reads the fetch flags and the multiple-selection flag from an
 * optional Bundle and keeps the caller's selection map. onCreateViewHolder passes these values to
 * each new holder, together with the click listeners and the RequestManager.
 */
package app.family.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dallenia.safepath.family.core.data.model.UIContact;
import com.dallenia.safepath.family.core.holders.ContactViewHolder;

import app.resources2.LayoutIds;
import com.bumptech.glide.RequestManager;

import java.util.HashMap;

public class ContactsAdapter extends CursorRecyclerAdapter {
    public boolean allowPhoneNumbers;
    public boolean allowEmails;
    public boolean allowMultipleSelection;
    public Context context;
    public LayoutInflater inflater;
    public ContactViewHolder.ClickListener itemClickListener;
    public ContactViewHolder.SelectionListener itemLongClickListener;

    /**
     * This is the same map object the caller passed in as registry, and each holder receives this
     * reference.
     */
    public HashMap<String, UIContact> selectedContacts;
    public RequestManager selectionCallback;

    public ContactsAdapter(Cursor cursor,
                           Context context,
                           Bundle contactSelectionBundle,
                           HashMap<String, UIContact> registry,
                           RequestManager selectionCallback) {
        super(cursor);
        this.context = context;
        inflater = LayoutInflater.from(context);
        selectedContacts = registry;

        // Without a Bundle, all three flags keep their default value of false.
        if(contactSelectionBundle != null) {
            allowPhoneNumbers = contactSelectionBundle.getBoolean("EXTRA_FETCH_PHONE_NUMBERS");
            allowEmails = contactSelectionBundle.getBoolean("EXTRA_FETCH_EMAILS");
            allowMultipleSelection = contactSelectionBundle.getBoolean("EXTRA_ALLOW_MULTIPLE_SELECTION");
        }

        this.selectionCallback = selectionCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.cell_contacts_item, parent, false);
        // The listeners are read when a holder is created, so itemClickListener and
        // itemLongClickListener must be set before rows are created to reach those holders.
        ContactViewHolder holder = new ContactViewHolder(context,
                view,
                allowMultipleSelection,
                allowEmails,
                allowPhoneNumbers,
                this.selectedContacts,
                itemClickListener,
                itemLongClickListener,
                this.selectionCallback);

        return holder;
    }
}
