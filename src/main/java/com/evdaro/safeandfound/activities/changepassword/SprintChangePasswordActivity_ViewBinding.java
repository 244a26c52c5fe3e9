/*
 * Wires SprintChangePasswordActivity's views by hand: it finds each required view by id, stores it
 * in the activity's field, and attaches listeners that call back into the activity. Both password
 * fields share one text-changed callback. The change button validates the input and sends the
 * request, and the forgot-password text opens another screen for a result. Every view and listener
 * it attaches is kept so that unbind can detach them, after which a second unbind throws.
 */
package com.evdaro.safeandfound.activities.changepassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.evdaro.safefound.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.compat.build.support.ExceptionMessages;
import app.di.factory.AppHelper;
import app.di.verification.AuthDependencies;

public class SprintChangePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public SprintChangePasswordActivity target;

    public View oldPasswordView;

    public TextWatcher oldPasswordTextWatcher;

    public View newPasswordView;

    public TextWatcher newPasswordTextWatcher;

    public View changePasswordButtonView;

    public View forgotPasswordView;

    public SprintChangePasswordActivity_ViewBinding(final SprintChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception using the given description when the layout
        // lacks this id, so every id bound here must exist in the inflated layout.
        view = Utils.findRequiredView(source, R.id.change_password_old_edit_text, "field 'oldPasswordEditText' and method 'changePasswordEditTextTextChanged'");
        target.oldPasswordEditText = Utils.castView(view, R.id.change_password_old_edit_text, "field 'oldPasswordEditText'", TextInputEditText.class);
        oldPasswordView = view;
        // Only onTextChanged does work. It fires for every edit, including the clear in
        // clearNewPasswordField, so the button state is recomputed after that clear as well.
        oldPasswordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.changePasswordEditTextTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(oldPasswordTextWatcher);
        view = Utils.findRequiredView(source, R.id.change_password_new_edit_text, "field 'newPasswordEditText' and method 'changePasswordEditTextTextChanged'");
        target.newPasswordEditText = Utils.castView(view, R.id.change_password_new_edit_text, "field 'newPasswordEditText'", TextInputEditText.class);
        newPasswordView = view;
        newPasswordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.changePasswordEditTextTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(newPasswordTextWatcher);
        view = Utils.findRequiredView(source, R.id.change_password_button, "field 'changePasswordButton' and method 'changePasswordButtonClicked'");
        target.changePasswordButton = Utils.castView(view, R.id.change_password_button, "field 'changePasswordButton'", Button.class);
        changePasswordButtonView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the first one has been
        // handled, so a quick double tap starts only one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SprintChangePasswordActivity activity = target;
                AppHelper.hideKeyboardForActivity(activity);
                String oldPassword = activity.getOldPassword();
                String newPassword = activity.getNewPassword();
                // The comparison uses trimmed values, so "secret" and " secret " count as the same
                // password and no request is sent. The new field is then emptied and focused.
                if (oldPassword.equals(newPassword)) {
                    activity.showMessageDialog(activity.getString(R.string.change_password_same));
                    activity.clearNewPasswordField(false);
                } else {
                    AuthDependencies authService = activity.authService;
                    // The Completable does nothing until it is subscribed. subscribeOn runs the
                    // request on the provider's io scheduler.
                    io.reactivex.Completable completable = authService.authService.changePassword(oldPassword, newPassword)
                            .subscribeOn(authService.schedulerProvider.io());
                    // doOnSubscribe shows loading as soon as the subscription starts. Both
                    // callbacks end the loading state in the activity. Adding the disposable to
                    // activity.disposables lets onDestroy cancel a request still in flight.
                    activity.disposables.add(ExceptionMessages.observeOnUi(authService.schedulerProvider, completable,
                            "authService.changePasswo\u2026n(schedulerProvider.ui())")
                            .doOnSubscribe(subscription -> activity.showLoading(subscription))
                            .subscribe(() -> activity.onChangePasswordSuccess(), throwable -> activity.handleError(throwable)));
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.change_password_forgot_password_text_view, "method 'forgotPasswordTextViewClicked'");
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SprintChangePasswordActivity activity = target;
                activity.analyticsTracker.logEventOrPageView("ForgotPasswordBtn", false);
                // The 6 passed here is the request code that onActivityResult checks. If the
                // forgot-password screen returns result code 6, this screen finishes too.
                activity.startActivityForResult2(R.string.ForgotPasswordActivity, null, 6);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before teardown, so a repeated call fails fast instead of touching
        // the views twice.
        SprintChangePasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.oldPasswordEditText = null;
        target.newPasswordEditText = null;
        target.changePasswordButton = null;

        ((TextView) oldPasswordView).removeTextChangedListener(oldPasswordTextWatcher);
        oldPasswordTextWatcher = null;
        oldPasswordView = null;
        ((TextView) newPasswordView).removeTextChangedListener(newPasswordTextWatcher);
        newPasswordTextWatcher = null;
        newPasswordView = null;

        // Clearing the click listeners releases the anonymous listeners, which reach the activity
        // through target.
        changePasswordButtonView.setOnClickListener(null);
        changePasswordButtonView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
    }
}
