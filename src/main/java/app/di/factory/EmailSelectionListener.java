package app.di.factory;

import android.view.View;

import com.dallenia.safepath.family.core.data.model.UIContact;

import app.dialog.SuccessListener;

import i.a.a.g_2;

/**
 * Listener for email selection dialog;
 * gets called when email is selected
 */
public final class EmailSelectionListener implements g_2.d {

    private final UIContact contact;
    private final SuccessListener callback;

    public EmailSelectionListener(UIContact contact, SuccessListener callback) {
        this.contact = contact;
        this.callback = callback;
    }

    @Override
    public final void a(g_2 dialog, View selectedView, int selectedPosition, CharSequence selectedItem) {
        contact.setSelectedEmail(selectedItem.toString());
        if (callback != null) {
            callback.onSuccess();
        }
    }

}
