/*
 * Wires the activity's four views and attaches two listeners: a text watcher that enables the
 * confirm button only while the code field is non-empty, and a click handler that submits the
 * code. A click disables input, shows loading and calls fetchAccountInfo(otp, email) with the work
 * on the io scheduler and results on the ui scheduler. Success goes to onLoginSuccess and failure
 * to handleRegisterError. The subscription joins the activity's disposables, so onDestroy cancels
 * it. unbind removes both listeners and clears every bound field, and a second call throws.
 */
package com.evdaro.safeandfound.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.devices2.DeviceRegistrationChecker;
import app.model.UserAccount;
import app.di.factory.AppHelper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdaro.safefound.R;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

public class SprintVerificationCodeActivity_ViewBinding implements Unbinder {
    public SprintVerificationCodeActivity target;
    public View verificationCodeView;
    public TextWatcher verificationCodeTextWatcher;
    public View confirmButtonView;

    public SprintVerificationCodeActivity_ViewBinding(final SprintVerificationCodeActivity target, View source) {
        this.target = target;

        View view;
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.verification_code_title, "field 'titleTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.verification_code_edit_text, "field 'verificationCodeEditText' and method 'verificationCodeTextChanged'");
        target.verificationCodeEditText = Utils.castView(view, R.id.verification_code_edit_text, "field 'verificationCodeEditText'", EditText.class);
        verificationCodeView = view;
        verificationCodeTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptiness is read from the field rather than from s. Deleting the last character
                // disables the button, while whitespace-only text still counts as non-empty.
                target.confirmButton.setEnabled(!TextUtils.isEmpty(target.verificationCodeEditText.getText()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(verificationCodeTextWatcher);
        target.hereTextView = Utils.findRequiredViewAsType(source, R.id.verification_code_description, "field 'hereTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.verification_code_button, "field 'confirmButton' and method 'confirmButtonClicked'");
        target.confirmButton = Utils.castView(view, R.id.verification_code_button, "field 'confirmButton'", Button.class);
        confirmButtonView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both views stay disabled while the request is pending; handleRegisterError turns
                // them back on.
                target.verificationCodeEditText.setEnabled(false);
                target.confirmButton.setEnabled(false);

                AppHelper.hideKeyboard(target);
                target.setLoadingWithCancel(true, null);
                target.analytics.logEventOrPageView("SFNonsprintOtpContinueBtn", false);

                CompositeDisposable disposables = target.disposables;
                DeviceRegistrationChecker accountManager = target.accountManager;
                // The code is sent exactly as typed, with no trimming.
                String otp = target.verificationCodeEditText.getText().toString();
                String email = target.email;
                // Observing on the ui scheduler makes both callbacks run on the main thread, where
                // they update views.
                Single<UserAccount> registration = accountManager.sprintAccountService.fetchAccountInfo(otp, email)
                        .subscribeOn(accountManager.schedulerProvider.io())
                        .observeOn(accountManager.schedulerProvider.ui());
                // The indicator is shown again when the subscription starts. Adding the
                // subscription to disposables ties its lifetime to the activity.
                disposables.add(registration.doOnSubscribe(disposable -> target.showLoading(disposable))
                        .subscribe(result -> target.onLoginSuccess(result), error -> target.handleRegisterError(error)));
            }
        });
    }

    @Override
    public void unbind() {
        SprintVerificationCodeActivity target = this.target;
        // Fails fast on a repeated unbind, because every field has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.verificationCodeEditText = null;
        target.hereTextView = null;
        target.confirmButton = null;

        ((TextView) verificationCodeView).removeTextChangedListener(verificationCodeTextWatcher);
        verificationCodeTextWatcher = null;
        verificationCodeView = null;

        // Detaching the click listener stops a late click from reaching the released activity.
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
