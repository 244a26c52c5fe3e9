/*
 * Wires the master-password screen's views to the activity. Each text change in either password
 * field re-runs the activity's button-enable check. The save button runs the save flow: it hides
 * the keyboard, checks that both entries match, then calls `setMasterPassword` off the main
 * thread. Success continues with `startRegistration`, and errors go to `handleRegistrationError`.
 * `unbind` reverses all of this once; a second call throws.
 */
package com.dallenia.safepath.family.core.activities.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.shared.client.family.core.R;
import app.di.factory.AppHelper;

public class MasterPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`, which is how a repeated `unbind` is detected.
     */
    public MasterPasswordActivity target;

    /**
     * The views and watchers are kept only so that `unbind` can detach exactly what was attached.
     */
    public View saveButtonView;
    public View passwordView;
    public TextWatcher passwordTextWatcher;
    public View confirmPasswordView;
    public TextWatcher confirmPasswordTextWatcher;

    public MasterPasswordActivity_ViewBinding(final MasterPasswordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.master_password_password_edit_text, "field 'passwordTextInputEditText' and method 'changePasswordEditTextTextChanged'");
        target.passwordTextInputEditText = Utils.castView(view, R.id.master_password_password_edit_text, "field 'passwordTextInputEditText'", TextInputEditText.class);
        passwordView = view;
        // Only `onTextChanged` forwards to the activity; the other two callbacks do nothing.
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.changePasswordEditTextTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        view = Utils.findRequiredView(source, R.id.master_password_confirm_password_edit_text, "field 'confirmPasswordTextInputEditText' and method 'changePasswordEditTextTextChanged'");
        target.confirmPasswordTextInputEditText = Utils.castView(view, R.id.master_password_confirm_password_edit_text, "field 'confirmPasswordTextInputEditText'", TextInputEditText.class);
        confirmPasswordView = view;
        confirmPasswordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.changePasswordEditTextTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(confirmPasswordTextWatcher);
        view = Utils.findRequiredView(source, R.id.master_password_save_button, "field 'saveButton' and method 'saveButtonClicked'");
        target.saveButton = Utils.castView(view, R.id.master_password_save_button, "field 'saveButton'", Button.class);
        saveButtonView = view;
        // The debouncing listener filters rapid repeated taps, so one burst of taps starts at most
        // one save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MasterPasswordActivity activity = target;
                // The keyboard is hidden before either a dialog or the loader appears.
                AppHelper.hideKeyboard(activity);
                String password = activity.passwordTextInputEditText.getText().toString().trim();
                // Compares the trimmed values, so "abc " and "abc" match, and the trimmed password
                // is what gets sent.
                if (!activity.confirmPasswordTextInputEditText.getText().toString().trim().equals(password)) {
                    // On a mismatch, both fields are cleared, which disables the save button
                    // again, and focus returns to the first field.
                    activity.showMessageDialog(activity.getString(R.string.master_password_not_match));
                    activity.passwordTextInputEditText.getText().clear();
                    activity.confirmPasswordTextInputEditText.getText().clear();
                    activity.passwordTextInputEditText.requestFocus();
                } else {
                    // The loader stays up until `handleRegistrationError` or an EventBus handler
                    // hides it.
                    activity.setLoadingWithCancel(true, null);
                    // The call runs on the io scheduler and reports on the ui scheduler. Adding it
                    // to `disposables` lets `onDestroy` cancel it.
                    activity.disposables.add(activity.deviceRegistrar.setMasterPassword(activity.registrationToken, password)
                            .subscribeOn(activity.schedulers.io()).observeOn(activity.schedulers.ui())
                            .subscribe(() -> activity.startRegistration(), throwable -> activity.handleRegistrationError(throwable)));
                }
            }
        });
    }

    @Override
    public void unbind() {
        MasterPasswordActivity target = this.target;
        // A second `unbind` fails loudly instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields, then detaches both watchers and the click listener,
        // so the views no longer call into the activity.
        target.passwordTextInputEditText = null;
        target.confirmPasswordTextInputEditText = null;
        target.saveButton = null;

        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;
        ((TextView) confirmPasswordView).removeTextChangedListener(confirmPasswordTextWatcher);
        confirmPasswordTextWatcher = null;
        confirmPasswordView = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
