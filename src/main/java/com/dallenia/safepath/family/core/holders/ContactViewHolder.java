/*
 * Binds a contact to a RecyclerView row showing a photo or initial letter, the name and an
 * optional checkbox. Clicks either toggle the contact in the selectedContacts map, which is passed
 * in and keyed by contact id, or report a plain click through ClickListener. Before selecting or
 * reporting, emails and numbers are loaded through ContactLoader and a default number and email
 * are picked. The change then waits for the callback given to AppHelper.chooseContactTarget.
 * bindContact must run before any click, because every handler reads the contact field.
 */
package com.dallenia.safepath.family.core.holders;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.data.model.UIContact;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.di.factory.AppHelper;
import app.family.ui.history.ContactLoader;

import java.util.HashMap;
import java.util.Locale;

public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(com.evdaro.safefound.R.id.contact_item_image_view)
    public ImageView contactImageView;
    @BindView(com.evdaro.safefound.R.id.contact_item_display_name_first_letter_textview)
    public TextView displayNameFirstLetterTextView;
    @BindView(com.evdaro.safefound.R.id.contact_item_display_name_textview)
    public TextView displayNameTextView;
    @BindView(com.evdaro.safefound.R.id.contact_item_checkbox)
    public CheckBox checkBox;

    public ClickListener clickListener;
    public SelectionListener selectionListener;
    /**
     * This map is passed in rather than created here, so every change made by setSelected is
     * visible to whoever else holds it. On each bind the checkbox state is read back from it.
     */
    public HashMap<String, UIContact> selectedContacts;
    public RequestManager requestManager;
    public boolean emailsEnabled;
    public boolean numbersEnabled;
    public boolean selectable;
    public Context context;
    public UIContact contact;

    public ContactViewHolder(Context context, View itemView, boolean selectable, boolean emailsEnabled, boolean numbersEnabled, HashMap<String, UIContact> selectedContacts, ClickListener clickListener, SelectionListener selectionListener, RequestManager requestManager) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.selectable = selectable;
        this.emailsEnabled = emailsEnabled;
        this.numbersEnabled = numbersEnabled;
        this.clickListener = clickListener;
        this.selectionListener = selectionListener;
        this.requestManager = requestManager;
        this.selectedContacts = selectedContacts;
        // Visibility is fixed once per holder. GONE also removes the checkbox's space from the
        // layout.
        if (selectable)
            checkBox.setVisibility(View.VISIBLE);
        else
            checkBox.setVisibility(View.GONE);
        itemView.setOnClickListener(this);
    }

    public void bindContact(UIContact contact) {
        this.contact = contact;
        displayNameTextView.setText(contact.getDisplayName());

        if (this.contact.getPhotoUri() != null) {
            // Both branches set both views' visibility, so a recycled row never keeps the photo or
            // letter from the contact it showed before.
            displayNameFirstLetterTextView.setVisibility(View.INVISIBLE);
            contactImageView.setVisibility(View.VISIBLE);
            requestManager
                    .load(Uri.parse(this.contact.getPhotoUri()))
                    .apply(RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .into(contactImageView);
        } else {
            // Takes the first character and uppercases it in the default locale, so "anna" gives
            // "A". An empty or null name gives an empty string.
            String displayNameFirstLetter =
                    TextUtils.isEmpty(contact.getDisplayName()) ? "" : contact.getDisplayName().substring(0, 1).toUpperCase(Locale.getDefault());
            displayNameFirstLetterTextView.setVisibility(View.VISIBLE);
            displayNameFirstLetterTextView.setText(displayNameFirstLetter);
            contactImageView.setVisibility(View.INVISIBLE);
        }

        if (selectable) {
            // The checkbox is resynced from the map on every bind, because recycled rows would
            // otherwise keep an earlier contact's tick.
            checkBox.setChecked(selectedContacts.containsKey(this.contact.getContactId()));
            // Calls setSelected on every bind, so the selection listener is notified for this row
            // whenever it is bound, not only when it is clicked.
            setSelected(this.contact, selectedContacts.containsKey(this.contact.getContactId()));
        }
    }

    public void notifyItemClicked() {
        if (clickListener != null) {
            clickListener.onItemClicked(contact);
        }
    }

    /**
     * Reads the contact field, so it needs a prior bindContact. When a list is enabled it is
     * always cleared and reloaded, unlike setSelected, which loads only empty lists. The selected
     * number and email are then defaulted to the first entries if none were chosen.
     */
    public final void prepareContact() {
        if (emailsEnabled) {
            contact.getEmails().clear();
            ContactLoader.INSTANCE.loadEmails(context, contact);
        }
        if (numbersEnabled) {
            contact.getNumbers().clear();
            ContactLoader.INSTANCE.loadPhoneNumbers(context, contact);
        }
        if (contact.getSelectedNumber() == null) {
            contact.setSelectedNumber(contact.getFirstNumber());
        }
        if (contact.getSelectedEmail() == null) {
            contact.setSelectedEmail(contact.getFirstEmail());
        }
    }

    @Override
    public void onClick(View view) {
        if (selectable) {
            // Unticking removes the contact at once. Ticking happens only inside the callback
            // passed to chooseContactTarget, so the box stays unticked until that callback runs.
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                setSelected(contact, false);
            } else {
                prepareContact();
                AppHelper.chooseContactTarget(context, contact, () -> {
                    checkBox.setChecked(true);
                    setSelected(contact, true);
                });
            }
        } else {
            prepareContact();
            // The click reaches clickListener only through this callback, after the contact has
            // been prepared.
            AppHelper.chooseContactTarget(context, contact, this::notifyItemClicked);
        }
    }

    public interface ClickListener {
        void onItemClicked(UIContact contact);
    }

    public interface SelectionListener {
        void onSelectionChanged(UIContact contact, boolean selected);
    }

    /**
     * On select, emails and numbers are loaded only when their lists are empty, so a contact
     * already prepared by a click is not reloaded. The selected number and email are then
     * defaulted, and the contact is stored under its id. A second contact with the same id
     * replaces the first. On deselect the id is removed. The listener is told in both cases.
     */
    public void setSelected(UIContact contact, boolean selected) {
        if (selected) {
            if (emailsEnabled && (contact.getEmails() == null || contact.getEmails().isEmpty())) {
                contact.getEmails().clear();
                ContactLoader.INSTANCE.loadEmails(context, contact);
            }
            if (numbersEnabled && (contact.getNumbers() == null || contact.getNumbers().isEmpty())) {
                contact.getNumbers().clear();
                ContactLoader.INSTANCE.loadPhoneNumbers(context, contact);
            }
            if (contact.getSelectedNumber() == null) {
                contact.setSelectedNumber(contact.getFirstNumber());
            }
            if (contact.getSelectedEmail() == null) {
                contact.setSelectedEmail(contact.getFirstEmail());
            }
            selectedContacts.put(contact.getContactId(), contact);
        } else {
            selectedContacts.remove(contact.getContactId());
        }

        if (selectionListener != null)
            selectionListener.onSelectionChanged(contact, selected);
    }
}
