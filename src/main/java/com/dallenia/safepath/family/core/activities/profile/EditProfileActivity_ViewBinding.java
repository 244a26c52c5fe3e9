/*
 * Connects the save button of EditProfileActivity to its onSaveButtonClicked handler and removes
 * that connection on unbind.
 */
package com.dallenia.safepath.family.core.activities.profile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.product.client.family.core.ViewIds;

public class EditProfileActivity_ViewBinding implements Unbinder {
    public EditProfileActivity target;

    public View saveButton;

    @UiThread
    public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the handler, for the error raised when the layout has no
        // such view.
        view = Utils.findRequiredView(source, ViewIds.save_button, "method 'onSaveButtonClicked'");
        saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditProfileActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops the reference to the activity held by the anonymous
        // listener.
        saveButton.setOnClickListener(null);
        saveButton = null;
    }
}
