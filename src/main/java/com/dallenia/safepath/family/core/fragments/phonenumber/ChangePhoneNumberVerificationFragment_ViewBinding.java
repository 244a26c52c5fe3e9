/*
 * Binds the views of ChangePhoneNumberVerificationFragment and attaches three behaviours. A text
 * watcher enables the confirm button when the code is non-empty. A click on the description
 * resends the code by issuing a new change request for the same device and number. A click on the
 * confirm button calls submitVerificationCode. unbind clears the fields and removes every
 * listener, and can run only once.
 */
package com.dallenia.safepath.family.core.fragments.phonenumber;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import app.resources2.ResourceIds2;
import api.ApiClient;
import app.di.factory.AppHelper;
import app.net.phone.ChangePhoneRequest;
import app.phone.verify.VerificationListener;

public class ChangePhoneNumberVerificationFragment_ViewBinding implements Unbinder {
    public ChangePhoneNumberVerificationFragment target;

    public View verificationCodeView;
    /**
     * Kept so unbind can remove exactly this watcher from the code field.
     */
    public TextWatcher codeTextWatcher;
    public View descriptionView;
    public View confirmButtonView;

    public ChangePhoneNumberVerificationFragment_ViewBinding(
            final ChangePhoneNumberVerificationFragment target, View source) {
        this.target = target;

        target.titleTextView = Utils
                .findRequiredViewAsType(source, ResourceIds2.change_phone_number_verification_title, "field 'titleTextView'", TextView.class);

        View view = Utils.findRequiredView(source, ResourceIds2.change_phone_number_verification_opt_edit_text,
                "field 'verificationCodeEditText' and method 'verificationCodeTextChanged'");
        target.verificationCodeEditText = Utils.castView(view, ResourceIds2.change_phone_number_verification_opt_edit_text, "field 'verificationCodeEditText'",
                        EditText.class);
        verificationCodeView = view;
        // The watcher reads target.confirmButton, which is only assigned further down. This works
        // because the watcher first fires on a later edit, after the constructor has finished.
        codeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the button, including spaces, unlike the trimmed
                // check on the previous screen.
                target.confirmButton.setEnabled(!TextUtils.isEmpty(target.verificationCodeEditText.getText()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(codeTextWatcher);

        view = Utils.findRequiredView(source, ResourceIds2.change_phone_number_verification_description,
                "field 'descriptionTextView' and method 'resendTextViewClicked'");
        target.descriptionTextView = Utils.castView(view, ResourceIds2.change_phone_number_verification_description,
                "field 'descriptionTextView'", TextView.class);
        descriptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Resend the verification code to the same number
                if (target.getActivity() != null) {
                    // Resends using the E.164 form of the number the fragment received in its
                    // arguments, with results delivered to a VerificationListener built around the
                    // fragment.
                    ChangePhoneRequest changePhoneRequest = new ChangePhoneRequest(target.getActivity(), target.deviceUdid,
                            PhoneNumberUtil.getInstance().format(target.phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164),
                            new VerificationListener(target));
                    AppHelper.hideKeyboardForView(target.getActivity(), target.verificationCodeEditText);
                    // Progress is shown here, and turning it off is left to the listener passed to
                    // the request.
                    target.setProgressVisible(true);

                    ApiClient.createDefault().createApiService()
                            .changePhoneNumber(changePhoneRequest.number, changePhoneRequest.code)
                            .enqueue(changePhoneRequest);
                }
            }
        });

        // Clicks on the confirm button are debounced so several quick taps do not each submit the
        // code.
        view = Utils.findRequiredView(source, ResourceIds2.change_phone_number_verification_button,
                "field 'confirmButton' and method 'confirmButtonClicked'");
        target.confirmButton = Utils
                .castView(view, ResourceIds2.change_phone_number_verification_button, "field 'confirmButton'", Button.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitVerificationCode();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneNumberVerificationFragment target = this.target;
        // The target is cleared first, so a repeated call fails instead of running on cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are cleared first, and the listeners are then removed through the
        // views this binding kept, since those views no longer reach the fragment's fields.
        target.titleTextView = null;
        target.verificationCodeEditText = null;
        target.descriptionTextView = null;
        target.confirmButton = null;

        ((TextView) verificationCodeView).removeTextChangedListener(codeTextWatcher);
        verificationCodeView = null;
        codeTextWatcher = null;
        descriptionView.setOnClickListener(null);
        descriptionView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
