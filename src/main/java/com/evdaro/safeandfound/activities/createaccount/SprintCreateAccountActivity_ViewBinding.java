/*
 * Wires SprintCreateAccountActivity's views by hand: it finds each required view by id, stores it
 * in the activity's field, and attaches listeners. The two text fields and the terms check box all
 * call emailAndPasswordEditTextChanged to recompute the button state. The continue button reads
 * the input, checks the email and then the password length, and only then requests a one-time
 * code, passing the result to openVerificationCode or handleError. The footer view is bound
 * without a listener. unbind detaches everything that was attached and throws if it is called
 * again.
 */
package com.evdaro.safeandfound.activities.createaccount;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evdaro.safefound.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afollestad.materialdialogs.MaterialDialog;

import app.compat.build.support.ExceptionMessages;
import app.di.factory.AppHelper;

public class SprintCreateAccountActivity_ViewBinding implements Unbinder {
    public SprintCreateAccountActivity target;

    public View emailView;

    public TextWatcher emailTextWatcher;

    public View passwordView;

    public TextWatcher passwordTextWatcher;

    public View termsCheckBoxView;

    public View continueButtonView;

    /**
     * Views are bound in a fixed order, and the footer is bound last. Any missing id makes
     * findRequiredView throw before the later views are bound.
     */
    public SprintCreateAccountActivity_ViewBinding(final SprintCreateAccountActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.create_account_email_edit_text, "field 'emailEditText' and method 'emailAndPasswordEditTextChanged'");
        target.emailEditText = Utils.castView(view, R.id.create_account_email_edit_text, "field 'emailEditText'", EditText.class);
        emailView = view;
        // Only onTextChanged does work. It fires for every edit, so the button state follows each
        // keystroke.
        emailTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.emailAndPasswordEditTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(emailTextWatcher);
        view = Utils.findRequiredView(source, R.id.create_account_password_edit_text, "field 'passwordEditText' and method 'emailAndPasswordEditTextChanged'");
        target.passwordEditText = Utils.castView(view, R.id.create_account_password_edit_text, "field 'passwordEditText'", EditText.class);
        passwordView = view;
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.emailAndPasswordEditTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        // The check box uses an OnCheckedChangeListener rather than a text watcher, but it calls
        // the same method. A CompoundButton holds a single such listener, so this one replaces any
        // set earlier.
        view = Utils.findRequiredView(source, R.id.create_account_check_box, "field 'checkBoxTermsAndConditions' and method 'emailAndPasswordEditTextChanged'");
        target.checkBoxTermsAndConditions = Utils.castView(view, R.id.create_account_check_box, "field 'checkBoxTermsAndConditions'", CheckBox.class);
        termsCheckBoxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.emailAndPasswordEditTextChanged();
            }
        });
        view = Utils.findRequiredView(source, R.id.create_account_continue_button, "field 'createButton' and method 'continueButtonClicked'");
        target.createButton = Utils.castView(view, R.id.create_account_continue_button, "field 'createButton'", Button.class);
        continueButtonView = view;
        // The debouncing listener drops clicks that arrive before the first one has been handled,
        // so a double tap cannot send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SprintCreateAccountActivity activity = target;
                AppHelper.hideKeyboardForActivity(activity);
                // The analytics event is logged on each handled click, before any validation runs.
                activity.analyticsTracker.logEventOrPageView("SFNonsprintCreateAccountCreateBtn", false);

                final String password = ExceptionMessages.textOf(activity.passwordEditText);
                final String email = ExceptionMessages.textOf(activity.emailEditText);

                // Checks stop at the first failure. An email rejected by AppHelper.validateEmail
                // only moves focus to the email field. Otherwise a password below the policy
                // minimum shows a dialog: with a minimum of 8, a 5-character password gives the
                // short-password message with 8 filled in.
                if (!AppHelper.validateEmail(activity, email)) {
                    activity.emailEditText.requestFocus();
                } else if (password.length() < activity.passwordPolicy.getPasswordMinimumLength2()) {
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
                    dialogBuilder.content(R.string.register_user_short_password,
                            new Object[]{activity.passwordPolicy.getPasswordMinimumLength2()});
                    dialogBuilder.positiveText(R.string.ok);
                    dialogBuilder.show();
                } else {
                    // Loading is switched on here and again through showLoading in doOnSubscribe,
                    // and both make the same setLoadingWithCancel(true, null) call.
                    activity.setLoadingWithCancel(true, null);
                    // requestOtp takes the password first and the email second. On success,
                    // openVerificationCode receives the same captured values. The disposable is
                    // kept in activity.disposables so onDestroy can cancel it.
                    activity.disposables.add(activity.accountService.requestOtp(password, email, null)
                            .doOnSubscribe(subscription -> activity.showLoading(subscription))
                            .subscribe(() -> activity.openVerificationCode(email, password), throwable -> activity.handleError(throwable)));
                }
            }
        });
        // No listener is attached here, because taps on the footer are handled by the span that
        // onCreate sets.
        target.footerDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.create_account_footer_description, "field 'footerDescriptionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a second unbind finds null and throws instead of
        // detaching listeners twice.
        SprintCreateAccountActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.emailEditText = null;
        target.passwordEditText = null;
        target.checkBoxTermsAndConditions = null;
        target.createButton = null;
        target.footerDescriptionTextView = null;

        ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
        emailTextWatcher = null;
        emailView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;
        ((CompoundButton) termsCheckBoxView).setOnCheckedChangeListener(null);
        termsCheckBoxView = null;
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
    }
}
