/*
 * Binds SprintUpsellFamilyActivity's views and listeners and detaches them on unbind. A text
 * watcher enables the confirm button only while the password field has text. The confirm click
 * runs the password check through the activity's upgradeInteractor, handing success to
 * upgradeAccount and failure to onPasswordCheckFailed. The reset-password view starts the activity
 * named by a string resource. Views that carry listeners are stored in fields so unbind can remove
 * exactly those listeners, and unbind can run only once.
 */
package com.evdaro.safeandfound.activities.upsellfamily;

import app.compat.build.support.ExceptionMessages;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.client.main.features.upgrade.UpgradeInteractor;

import butterknife.Unbinder;

import com.evdaro.safefound.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.reactivex.disposables.CompositeDisposable;

public class SprintUpsellFamilyActivity_ViewBinding implements Unbinder {
    public SprintUpsellFamilyActivity target;

    /**
     * Kept so unbind can detach the watcher and click listeners added in the constructor, even
     * after the target fields are nulled.
     */
    public View passwordEditView;
    public TextWatcher passwordTextWatcher;
    public View confirmButtonView;
    public View resetPasswordView;

    public SprintUpsellFamilyActivity_ViewBinding(SprintUpsellFamilyActivity target, View source) {
        this.target = target;

        View view;
        // This one view both fills the target's passwordEditText field and receives the text
        // watcher below.
        view = Utils.findRequiredView(source, R.id.password_edit_text, "field 'passwordEditText' and method 'passwordEditTextTextChanged'");
        target.passwordEditText = Utils.castView(view, R.id.password_edit_text, "field 'passwordEditText'", EditText.class);
        passwordEditView = view;
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = Utils.castParam(s, "onTextChanged", 0, "passwordEditTextTextChanged", 0, Editable.class);
                // Example: typing one character gives length 1 and enables the button; clearing
                // the field gives 0 and disables it. passwordButton is read at event time, so it
                // is already assigned further down.
                target.passwordButton.setEnabled(editable.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);

        view = Utils.findRequiredView(source, R.id.password_confirm_button, "field 'passwordButton' and method 'confirmButtonClicked'");
        target.passwordButton = Utils.castView(view, R.id.password_confirm_button, "field 'passwordButton'", Button.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The password is taken from passwordEditText at click time, so each click checks
                // the current text.
                String password = target.passwordEditText.getText().toString();
                CompositeDisposable disposables = target.disposables;
                UpgradeInteractor interactor = target.upgradeInteractor;
                // The check runs with the io scheduler. showLoading fires at subscribe, success
                // continues to upgradeAccount, and any error goes to onPasswordCheckFailed; the
                // subscription joins the activity's disposables.
                io.reactivex.Completable completable = interactor.authService.checkPassword(password).subscribeOn(interactor.schedulerProvider.io());
                disposables.add(ExceptionMessages.observeOnUi(interactor.schedulerProvider, completable,
                        "authService.checkPasswor\u2026n(schedulerProvider.ui())")
                    .doOnSubscribe(disposable -> target.showLoading(disposable))
                    .subscribe(() -> target.upgradeAccount(), throwable -> target.onPasswordCheckFailed(throwable)));
            }
        });

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.password_title_text_view, "field 'titleTextView'", TextView.class);

        view = Utils.findRequiredView(source, R.id.reset_password_text_view, "method 'resetThePassword'");
        resetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The destination is resolved from the ForgotPasswordActivity string resource
                // rather than a class reference.
                target.startActivityFromResource(R.string.ForgotPasswordActivity);
            }
        });
    }

    @Override
    public void unbind() {
        SprintUpsellFamilyActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Target fields are nulled first; the listener removal below uses the saved views, so it
        // does not depend on those fields.
        target.passwordEditText = null;
        target.passwordButton = null;
        target.titleTextView = null;

        ((TextView) passwordEditView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordEditView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;
    }
}
