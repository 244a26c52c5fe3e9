/*
 * Runs a change-password screen with an old and a new password field and a button that is enabled
 * only while both trimmed fields are non-empty. The click handler in
 * SprintChangePasswordActivity_ViewBinding starts the request, calls showLoading on subscribe, and
 * then calls onChangePasswordSuccess or handleError. The subscription stays in disposables until
 * onDestroy disposes it. The forgot-password screen is opened with request code 6, and a result
 * code of 6 from it closes this screen too.
 */
package com.evdaro.safeandfound.activities.changepassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputEditText;
import com.evdaro.safefound.R;

import app.analytics.AnalyticsManager;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;
import app.family.ui.history.ToolbarBuilder;
import app.setup.BaseActivity;
import app.di.verification.AuthDependencies;
import app.di.component2.ActivityInjector;

public class SprintChangePasswordActivity extends BaseActivity {

    @BindView(R.id.change_password_button)
    public Button changePasswordButton;

    @BindView(R.id.change_password_new_edit_text)
    public TextInputEditText newPasswordEditText;

    @BindView(R.id.change_password_old_edit_text)
    public TextInputEditText oldPasswordEditText;

    /**
     * Holds the change-password request so onDestroy can cancel it and keep its callbacks away
     * from a destroyed activity.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public AuthDependencies authService;

    public AnalyticsManager analyticsTracker;



    public void showLoading(io.reactivex.disposables.Disposable subscription) {
        setLoadingWithCancel(true, null);
    }



    /**
     * Called from the request's error callback, so the loading state is turned off before any
     * dialog appears.
     */
    public final void handleError(Throwable throwable) {

        // show an error dialog
        setLoadingWithCancel(false, null);

        ErrorKind errorKind = AppHelper.mapErrorToType(throwable);
        // FORBIDDEN is reported as a wrong current password, so focus goes to the old password
        // field. PASSWORD_TOO_SHORT puts the configured minimum length into the message and keeps
        // focus on the new password field.
        switch (errorKind) {
            case FORBIDDEN:
                showMessageDialog(getString(R.string.change_password_invalid_password));
                clearNewPasswordField(true);
                break;
            case PASSWORD_TOO_SHORT:
                showMessageDialog(getString(R.string.change_password_short_password,
                        authService.clientConfigurationService.getPasswordMinimumLength2()));
                clearNewPasswordField(false);
                break;
            default:
                showErrorDialogWithListener(errorKind, null);
        }

    }

    /**
     * Always empties the new password field. The flag only chooses focus: true moves it to the old
     * password field and false to the new one.
     */
    public final void clearNewPasswordField(boolean isOldPasswordField) {
        if (newPasswordEditText.getText() != null) {
            newPasswordEditText.getText().clear();
        }
        if (isOldPasswordField) {
            oldPasswordEditText.requestFocus();
        } else {
            newPasswordEditText.requestFocus();
        }
    }

    /**
     * Because both getters trim, a field holding only spaces still counts as empty and keeps the
     * button disabled.
     */
    @OnTextChanged
    public void changePasswordEditTextTextChanged() {

        // allow the button to be clicked only when both the old and the new password are entered
        changePasswordButton.setEnabled(!TextUtils.isEmpty(getOldPassword()) && !TextUtils
                .isEmpty(getNewPassword()));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code 6 is the one used to open the forgot password screen
        if (requestCode == 6) {
            if (resultCode == 6) {
                finish();
            }
        }

    }

    /**
     * Injection runs before super.onCreate so authService and analyticsTracker are set early.
     * ButterKnife.bind must follow setContentView because it looks the views up in the inflated
     * layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // dependency injection
        ((ActivityInjector) getComponent()).inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        disposables.dispose();
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.setTitle(R.string.change_password_toolbar_title);
        toolbarBuilder.finishOnUp = true;
        toolbarBuilder.apply();
    }

    /**
     * Trimmed, so " pass1 " becomes "pass1", and an old "abc" and a new "abc " compare equal in
     * the click handler.
     */
    public String getNewPassword() {
        return newPasswordEditText.getText() == null ?
                "" : newPasswordEditText.getText().toString().trim();
    }

    public String getOldPassword() {
        return oldPasswordEditText.getText() == null ?
                "" : oldPasswordEditText.getText().toString().trim();
    }

    /**
     * Ends the loading state, shows a long toast and finishes this screen.
     */
    public final void onChangePasswordSuccess() {
        setLoadingWithCancel(false, null);

        Toast.makeText(this, R.string.change_password_change_success, Toast.LENGTH_LONG).show();
        finish();
    }
}
