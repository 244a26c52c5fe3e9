/*
 * Binds a contact row that, besides the click and selection callbacks passed to ContactViewHolder,
 * reports a click on the item to a ContactSelectionListener with the contact the holder currently
 * shows.
 */
package app.contacts3;

import android.content.Context;
import android.view.View;

import com.dallenia.safepath.family.core.data.model.UIContact;
import com.dallenia.safepath.family.core.holders.ContactViewHolder;

import com.bumptech.glide.RequestManager;

import java.util.HashMap;

public class ContactInviteViewHolder extends ContactViewHolder
{
    public interface ContactSelectionListener
    {
        void onContactSelected(final UIContact contact);
    }
    
    public ContactSelectionListener listener;
    
    public ContactInviteViewHolder(
            final Context context, final View view,
            final boolean json,
            final boolean json2,
            final boolean b, final HashMap<String, UIContact> hashMap,
            final ClickListener viewClickListener,
            final SelectionListener viewSelectionListener,
            final ContactSelectionListener listener,
            final RequestManager imageLoader)
    {
        super(context, view, json, json2, b, hashMap, viewClickListener, viewSelectionListener, imageLoader);
        this.listener = listener;
    }
    
    /**
     * Passes the inherited contact field to the listener. With no listener set, a click does
     * nothing here. The field is public, so the listener can be replaced after construction.
     */
    @Override
    public void notifyItemClicked() {
        if (this.listener != null) {
            this.listener.onContactSelected(this.contact);
        }
    }
}
