/*
 * Connects the activity's fields and its continue-click handler to the inflated layout, and
 * disconnects them again. The constructor looks up each required view by id, casting it where the
 * field needs a specific type. It keeps the continue button separately so unbind can detach the
 * listener.
 */
package com.evdaro.safeandfound.activities.msisdn;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.evdaro.safefound.R;

public class SprintMsisdnActivity_ViewBinding implements Unbinder {
    public SprintMsisdnActivity target;

    public View continueButtonView;

    public SprintMsisdnActivity_ViewBinding(final SprintMsisdnActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.msisdn_continue_button, "field 'continueButton' and method 'continueButtonClicked'");
        target.continueButton = Utils.castView(view, R.id.msisdn_continue_button, "field 'continueButton'", Button.class);
        continueButtonView = view;
        // The debouncing listener ignores clicks that come in rapid succession, so a double tap
        // does not start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.continueButtonClicked();
            }
        });
        target.phoneNumberContainer = Utils.findRequiredView(source, R.id.msisdn_phonenumber_container, "field 'phoneNumberContainer'");
        target.receivePinTextView = Utils.findRequiredViewAsType(source, R.id.otp_did_not_receive_pin_text_view, "field 'receivePinTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.msisdn_title_text_view, "field 'titleTextView'", TextView.class);
        target.phoneNumberHintText = Utils.findRequiredViewAsType(source, R.id.view_phone_number_phone_number_edit_text, "field 'phoneNumberHintText'", EditText.class);
        target.toolbarTitle = Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    }

    @Override
    public void unbind() {
        SprintMsisdnActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.continueButton = null;
        target.phoneNumberContainer = null;
        target.receivePinTextView = null;
        target.titleTextView = null;
        target.phoneNumberHintText = null;
        target.toolbarTitle = null;

        // The click listener is removed so the button no longer holds a reference back to the
        // activity.
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
    }
}
