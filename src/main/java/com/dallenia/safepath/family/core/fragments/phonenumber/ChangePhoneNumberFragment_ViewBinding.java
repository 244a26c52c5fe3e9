/*
 * Finds the views of ChangePhoneNumberFragment in the inflated layout and assigns them to its
 * fields. A click on the send button is routed to sendVerificationCode. unbind reverses all of
 * this once, clearing the fields and the click listener.
 */
package com.dallenia.safepath.family.core.fragments.phonenumber;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class ChangePhoneNumberFragment_ViewBinding implements Unbinder {
    public ChangePhoneNumberFragment target;

    /**
     * Kept so unbind can detach the click listener after the fragment's field has already been
     * cleared.
     */
    public View sendCodeButtonView;

    public ChangePhoneNumberFragment_ViewBinding(
            final ChangePhoneNumberFragment target, View source) {
        this.target = target;

        View view;
        target.phoneNumberView = Utils
                .findRequiredView(source, ResourceIds2.change_phone_number_view_phone_number, "field 'phoneNumberView'");
        // The description string names the field and method for the error raised when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, ResourceIds2.change_phone_number_button, "field 'sendCodeButton' and method 'onChangePhoneNumberButtonClicked'");
        target.sendCodeButton = Utils.castView(view, ResourceIds2.change_phone_number_button, "field 'sendCodeButton'", Button.class);
        sendCodeButtonView = view;
        // The debouncing listener guards against several quick taps each starting a request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendVerificationCode();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneNumberFragment target = this.target;
        // The target is cleared first, so a second call fails here instead of touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneNumberView = null;
        target.sendCodeButton = null;

        sendCodeButtonView.setOnClickListener(null);
        sendCodeButtonView = null;
    }
}
