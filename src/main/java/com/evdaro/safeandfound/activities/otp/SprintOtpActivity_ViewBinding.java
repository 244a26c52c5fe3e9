/*
 * Connects the activity's views and click handling. Each required view is looked up and stored in
 * the activity's public fields. Confirm is enabled only while the trimmed code is non-empty, and a
 * confirm click starts one of three requests chosen by the mode flags. The other link opens
 * forgot-password in login mode and otherwise requests a new code. Each subscription goes into the
 * activity's disposables and reports back through its handler methods.
 */
package com.evdaro.safeandfound.activities.otp;

import app.compat.build.support.ExceptionMessages;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.account.android.data.repository.AccountRepository;
import app.di.factory.AppHelper;
import app.model.UserAccount;
import com.dallenia.safepath.family.core.jobintentservices.authentication.AuthJobIntentService;
import com.evdaro.safefound.R;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import io.reactivex.Single;

public class SprintOtpActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value is how a second unbind is detected.
     */
    public SprintOtpActivity target;
    /**
     * These views and the watcher are kept only so that unbind can detach the listeners.
     */
    public View confirmButtonView;
    public TextWatcher pinTextWatcher;
    public View pinEditTextView;
    public View didNotReceivePinView;

    public SprintOtpActivity_ViewBinding(SprintOtpActivity target, View source) {
        this.target = target;
        target.descriptionTextView = (TextView)Utils.findRequiredViewAsType(source, R.id.otp_description_text_view, "field 'descriptionTextView'", TextView.class);
        target.titleTextView = (TextView)Utils.findRequiredViewAsType(source, R.id.otp_title_text_view, "field 'titleTextView'", TextView.class);
        // Fails with the quoted description if the layout has no view with this id.
        View view = Utils.findRequiredView(source, R.id.otp_pin_edit_text, "field 'PINEditText' and method 'phoneNumberEditTextTextChanged'");
        target.PINEditText = (EditText)Utils.castView(view, R.id.otp_pin_edit_text, "field 'PINEditText'", EditText.class);
        this.pinEditTextView = view;
        this.pinTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the trimmed length: "  " gives 0, so the button is disabled; " 12" gives 2,
                // so it is enabled.
                target.confirmButton.setEnabled(((Editable) Utils.castParam(s, "onTextChanged", 0, "phoneNumberEditTextTextChanged", 0, Editable.class)).toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView)view).addTextChangedListener(this.pinTextWatcher);
        view = Utils.findRequiredView(source, R.id.otp_confirm_button, "field 'confirmButton' and method 'confirmButtonClicked'");
        target.confirmButton = (Button)Utils.castView(view, R.id.otp_confirm_button, "field 'confirmButton'", Button.class);
        this.confirmButtonView = view;
        // The debouncing listener drops clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Disabled so the same code cannot be sent twice. The sign-in, registration and
                // login-event error handlers enable it again.
                target.confirmButton.setEnabled(false);
                AppHelper.hideKeyboard(target);
                target.setLoadingWithCancel(true, null);
                if (target.subscribed) {
                    target.analyticsTracker.logEventOrPageView("SafeandfoundInsertOtpBtn", false);
                    CompositeDisposable disposables = target.disposables;
                    AccountRepository repository = target.accountManager;
                    String otp = target.PINEditText.getText().toString();
                    String mdn = target.msisdn;
                    // Subscribed mode sends the untrimmed code and msisdn, with work on io and
                    // results on ui. Success goes to createPresenter and failure to
                    // handleSignInError.
                    Single registerRequest = repository.accountService.fetchAccountDetails(otp, mdn).subscribeOn(repository.schedulerProvider.io()).observeOn(repository.schedulerProvider.ui());
                    disposables.add(registerRequest.doOnSubscribe((Consumer<Disposable>)(o) -> {
                        target.onRequestStartedAlt(o);
                    }).subscribe((o) -> {
                        target.createPresenter((UserAccount)o);
                    }, (o) -> {
                        target.handleSignInError((Throwable)o);
                    }));
                } else if (target.changeAccountTypeFlow) {
                    // Account-type-change mode sends the untrimmed code and msisdn to
                    // updateUsername. Completion refreshes account info, and failure goes to
                    // handleRegistrationError.
                    String otp = target.PINEditText.getText().toString();
                    CompositeDisposable disposables = target.disposables;
                    AccountRepository repository = target.accountManager;
                    String phoneNumber = target.msisdn;
                    Completable changeRequest = repository.accountService.updateUsername(otp, phoneNumber).subscribeOn(repository.schedulerProvider.io());
                    disposables.add(ExceptionMessages.observeOnUi(repository.schedulerProvider, changeRequest, "carrierAccountService.cha\u2026n(schedulerProvider.ui())").doOnSubscribe((o) -> {
                        target.onRequestStarted(o);
                    }).subscribe(() -> {
                        target.refreshAccountInfo();
                    }, (o) -> {
                        target.handleRegistrationError(o);
                    }));
                } else {
                    // Login mode is the only one that trims the code. No subscription is kept
                    // here, because the outcome reaches the activity through its event handlers.
                    target.analyticsTracker.logEventOrPageView("SafeandfoundInsertPinBtn", false);
                    AuthJobIntentService.startLogin(target, target.loginIdentifier, target.PINEditText.getText().toString().trim());
                }

            }
        });
        view = Utils.findRequiredView(source, R.id.otp_did_not_receive_pin_text_view, "field 'didntReceivedPINTextView' and method 'didNotReceivePinClicked'");
        target.didntReceivedPINTextView = (TextView)Utils.castView(view, R.id.otp_did_not_receive_pin_text_view, "field 'didntReceivedPINTextView'", TextView.class);
        this.didNotReceivePinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // In login mode this opens forgot-password, and the username is flagged as a phone
                // number whenever no email extra was given.
                if (!target.subscribed && !target.changeAccountTypeFlow) {
                    target.analyticsTracker.logEventOrPageView("SafeandfoundResetPasswordBtn", false);
                    Bundle extras = new Bundle();
                    if (target.email == null) {
                        extras.putBoolean("isUsernamePhoneNumber", true);
                    }

                    target.startActivityWithFlags(R.string.ForgotPasswordActivity, extras, -1);
                } else {
                    // The other modes request a new code for msisdn with the trackers filter,
                    // passing null as the first argument.
                    target.disposables.add(target.accountManager.requestOtp(null, target.msisdn, target.trackersFilter).doOnSubscribe((o) -> {
                        target.onRequestStartedAlt2(o);
                    }).subscribe(() -> {
                        target.showPhoneChangeSentDialog();
                    }, (o) -> {
                        target.handleOtpError((Throwable)o);
                    }));
                }

            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws. The first clears the activity's view fields and removes the
        // watcher and both click listeners.
        SprintOtpActivity boundTarget = this.target;
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            boundTarget.descriptionTextView = null;
            boundTarget.titleTextView = null;
            boundTarget.PINEditText = null;
            boundTarget.confirmButton = null;
            boundTarget.didntReceivedPINTextView = null;
            ((TextView)this.pinEditTextView).removeTextChangedListener(this.pinTextWatcher);
            this.pinTextWatcher = null;
            this.pinEditTextView = null;
            this.confirmButtonView.setOnClickListener(null);
            this.confirmButtonView = null;
            this.didNotReceivePinView.setOnClickListener(null);
            this.didNotReceivePinView = null;
        }
    }
}
