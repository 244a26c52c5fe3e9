/*
 * Binds the sign-in views into the activity. Both text fields get watchers that rerun the
 * button-enable check, and the continue button and password link get debounced click handlers. The
 * continue handler hides the keyboard, logs, and validates the email. An invalid email only
 * refocuses the field; a valid one shows loading and starts the authentication service. unbind
 * clears the activity's view fields and removes every watcher and listener this constructor
 * attached.
 */
package com.evdaro.safeandfound.activities.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dallenia.safepath.family.core.jobintentservices.authentication.AuthJobIntentService;
import com.evdaro.safefound.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.di.factory.AppHelper;

public class SprintLoginActivity_ViewBinding implements Unbinder {
    /**
     * Each findRequiredView fails with the given description if its id is missing from the layout.
     */
    public SprintLoginActivity_ViewBinding(final SprintLoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.login_user_email_edit_text, "field 'emailEditText' and method 'emailAndPasswordEditTextChanged'");
        target.emailEditText = Utils.castView(view, R.id.login_user_email_edit_text, "field 'emailEditText'", EditText.class);
        // Kept so unbind can remove this exact watcher from the email field.
        viewSource = view;
        // Only onTextChanged acts; the other two callbacks are empty.
        emailTextWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                target.emailAndPasswordEditTextChanged();
            }

            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            public void afterTextChanged(Editable p1) {
            }
        };
        ((TextView) view).addTextChangedListener(emailTextWatcher);

        view = Utils.findRequiredView(source, R.id.login_user_password_edit_text, "field 'passwordEditText' and method 'emailAndPasswordEditTextChanged'");
        target.passwordEditText = Utils.castView(view, R.id.login_user_password_edit_text, "field 'passwordEditText'", EditText.class);
        // Kept so unbind can remove this exact watcher from the password field.
        passwordView = view;
        passwordTextWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                target.emailAndPasswordEditTextChanged();
            }

            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            public void afterTextChanged(Editable p1) {
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);

        // R.id.login_user_continue_button

        view = Utils.findRequiredView(source, R.id.login_user_continue_button, "field 'createButton' and method 'continueButtonClicked'");
        target.createButton = Utils.castView(view, R.id.login_user_continue_button, "field 'createButton'", Button.class);
        continueButtonView = view;
        // The debouncing listener collapses rapid repeat taps into one sign-in attempt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                SprintLoginActivity activity = target;
                AppHelper.hideKeyboard(activity);
                activity.analytics.logEventOrPageView("SFNonsprintSigninSigninBtn", false);
                String email = activity.emailEditText.getText().toString();
                String password = activity.passwordEditText.getText().toString();
                // An invalid email only refocuses the field, with no loading and no request. The
                // password gets no check here beyond the button being enabled, and both values are
                // sent untrimmed.
                if (!AppHelper.isValidEmail(activity, email)) {
                    activity.emailEditText.requestFocus();
                } else {
                    // Loading is shown before the service starts; the activity's CredentialsHolder
                    // handler clears it for the login and registration names.
                    activity.setLoading(true, null);
                    AuthJobIntentService.start(activity, email, password);
                }
            }
        });

        // R.id.login_user_footer_description

        target.footerDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.login_user_footer_description, "field 'footerDescriptionTextView'", TextView.class);

        // R.id.login_user_password_link

        view = Utils.findRequiredView(source, R.id.login_user_password_link, "method 'resetThePasswordClicked'");
        forgotPasswordLinkView = view;
        // Logs the tap and opens the forgot-password screen with isUsernamePhoneNumber set to
        // false.
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p1) {
                        SprintLoginActivity activity = target;
                        activity.analytics.logEventOrPageView("SFNonsprintSigninForgotPasswordBtn", false);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isUsernamePhoneNumber", false);
                        activity.startActivityWithFlags(R.string.ForgotPasswordActivity, bundle, -1);
            }
        });
    }

    /**
     * Nulls the target before clearing, so a repeated call throws "Bindings already cleared."
     */
    @Override
    public void unbind() {
        SprintLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.emailEditText = null;
        target.passwordEditText = null;
        target.createButton = null;
        target.footerDescriptionTextView = null;

        ((TextView) viewSource).removeTextChangedListener(emailTextWatcher);
        emailTextWatcher = null;
        viewSource = null;

        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;

        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
        forgotPasswordLinkView.setOnClickListener(null);
        forgotPasswordLinkView = null;
    }


    /**
     * Set in the constructor and cleared in unbind.
     */
    public SprintLoginActivity target;
    public TextWatcher emailTextWatcher;
    public TextWatcher passwordTextWatcher;
    public View continueButtonView;
    public View forgotPasswordLinkView;

    /**
     * Hold the email and password views so their watchers can be removed during unbind.
     */
    public View viewSource;
    public View passwordView;
}
