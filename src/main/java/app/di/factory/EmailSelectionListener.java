/*
 * When an entry is picked in a MaterialDialog list, stores its text as the contact's selected
 * email and then notifies an optional SuccessListener.
 */
package app.di.factory;

import android.view.View;

import com.dallenia.safepath.family.core.data.model.UIContact;

import app.dialog.SuccessListener;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Listener for email selection dialog;
 * gets called when email is selected
 */
public final class EmailSelectionListener implements MaterialDialog.ListCallback {

    private final UIContact contact;
    private final SuccessListener callback;

    public EmailSelectionListener(UIContact contact, SuccessListener callback) {
        this.contact = contact;
        this.callback = callback;
    }

    @Override
    public final void onSelection(MaterialDialog dialog, View selectedView, int selectedPosition, CharSequence selectedItem) {
        // The contact is updated before the callback runs, and the callback is skipped when null.
        contact.setSelectedEmail(selectedItem.toString());
        if (callback != null) {
            callback.onSuccess();
        }
    }

}
