package com.evdaro.safeandfound.activities.msisdn;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evdaro.safefound.R;

public class SprintMsisdnActivity_ViewBinding implements Unbinder {
    public SprintMsisdnActivity target;

    public View continueButtonView;

    public SprintMsisdnActivity_ViewBinding(final SprintMsisdnActivity target, View source) {
        this.target = target;

        View view = h.b.c.a(source, R.id.msisdn_continue_button, "field 'continueButton' and method 'continueButtonClicked'");
        target.continueButton = h.b.c.a(view, R.id.msisdn_continue_button, "field 'continueButton'", Button.class);
        continueButtonView = view;
        view.setOnClickListener(new h.b.b() {
            @Override
            public void a(View clickedView) {
                target.continueButtonClicked();
            }
        });
        target.phoneNumberContainer = h.b.c.a(source, R.id.msisdn_phonenumber_container, "field 'phoneNumberContainer'");
        target.receivePinTextView = h.b.c.b(source, R.id.otp_did_not_receive_pin_text_view, "field 'receivePinTextView'", TextView.class);
        target.titleTextView = h.b.c.b(source, R.id.msisdn_title_text_view, "field 'titleTextView'", TextView.class);
        target.phoneNumberHintText = h.b.c.b(source, R.id.view_phone_number_phone_number_edit_text, "field 'phoneNumberHintText'", EditText.class);
        target.toolbarTitle = h.b.c.a(source, R.id.toolbar_title, "field 'toolbarTitle'");
    }

    @Override
    public void unbind() {
        SprintMsisdnActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.continueButton = null;
        target.phoneNumberContainer = null;
        target.receivePinTextView = null;
        target.titleTextView = null;
        target.phoneNumberHintText = null;
        target.toolbarTitle = null;

        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
    }
}
