/*
 * Runs an account-creation form with email and password fields, a terms check box, and a footer
 * whose trailing phrase is a tappable span. The continue button is enabled only when both trimmed
 * fields are non-empty and the box is checked. The click handler in
 * SprintCreateAccountActivity_ViewBinding validates the input, requests a one-time code through
 * accountService, and then calls openVerificationCode or handleError. The pending request lives in
 * disposables until onDestroy disposes it.
 */
package com.evdaro.safeandfound.activities.createaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnTextChanged;

import com.evdaro.safeandfound.activities.SprintVerificationCodeActivity;
import com.evdaro.safeandfound.exception.SprintRepositoryException;
import com.evdaro.safefound.R;

import app.analytics.AnalyticsManager;
import app.family.repository.AppConfiguration;
import app.family.repository.LegalDocumentRepository;
import app.util.GallevoUtil;
import app.di.factory.AppHelper;
import app.family.ui.history.ToolbarBuilder;
import app.setup.BaseActivity;
import app.di.login.OtpRequester;
import app.ui.createaccount.CreateAccountToLoginSpan;
import app.di.component2.ActivityInjector;

public class SprintCreateAccountActivity extends BaseActivity {


    @BindView(R.id.create_account_email_edit_text)
    public EditText emailEditText;

    @BindView(R.id.create_account_password_edit_text)
    public EditText passwordEditText;

    @BindView(R.id.create_account_check_box)
    public CheckBox checkBoxTermsAndConditions;

    @BindView(R.id.create_account_continue_button)
    public Button createButton;

    @BindView(R.id.create_account_footer_description)
    public TextView footerDescriptionTextView;

    /**
     * Keeps the one-time code request so onDestroy can cancel it while it is still running.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public OtpRequester accountService;

    public AppConfiguration passwordPolicy;

    public LegalDocumentRepository createAccountConfig;

    public AnalyticsManager analyticsTracker;


    public void showLoading(io.reactivex.disposables.Disposable subscription) {
        setLoadingWithCancel(true, null);
    }



    /**
     * Loading is turned off first in every branch, because this runs as the request's error
     * callback.
     */
    public final void handleError(Throwable throwable) {
        setLoadingWithCancel(false, null);

        if (throwable instanceof SprintRepositoryException) {
            final int errorCode = ((SprintRepositoryException) throwable).errorCode;
            // Only a SprintRepositoryException is routed by errorCode: 429 and 412 show fixed
            // messages, and 609 goes to GallevoUtil.showDuplicateAccountError with the tracker.
            // Any other code, like any other throwable, falls back to the generic dialog for the
            // mapped error kind.
            switch (errorCode) {
                case 429:
                    showMessageDialog(getString(R.string.error_to_many_requests));
                    break;
                case 412:
                    showMessageDialog(getString(R.string.validate_invalid_email));
                    break;
                case 609:
                    GallevoUtil.showDuplicateAccountError(this, analyticsTracker);
                    break;
                default:
                    showErrorDialog(AppHelper.mapErrorToType(throwable));
                    break;
            }
        } else {
            showErrorDialog(AppHelper.mapErrorToType(throwable));
        }
    }

    /**
     * Bound to both text fields and to the check box, so typing and ticking both recompute the
     * button. For example, an email of "  " keeps it disabled whatever the password, because the
     * trimmed email is empty.
     */
    @OnCheckedChanged
    @OnTextChanged
    public void emailAndPasswordEditTextChanged() {

        // allow the create button to be clicked only when the user has email, password and accepted the terms
        createButton.setEnabled(!TextUtils.isEmpty(emailEditText.getText().toString().trim())
                && !TextUtils.isEmpty(passwordEditText.getText().toString().trim())
                && checkBoxTermsAndConditions.isChecked());
    }

    /**
     * Injection comes first so createAccountConfig and analyticsTracker are ready for the
     * formatted check-box text and the page-view event below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // dependency injection
        ((ActivityInjector) getComponent()).inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sprint_create_account);

        ButterKnife.bind(this);

        AppHelper.setFormattedText(this,
                findViewById(R.id.create_account_check_box_text),
                R.string.create_account_email_checkbox,
                createAccountConfig);

        analyticsTracker.logEventOrPageView("SFNonsprintCreateAccount", true);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // first part in footer
        SpannableString str1 = new SpannableString(getString(R.string.create_account_email_footer_description));
        builder.append(str1);

        // clickable part in footer
        SpannableString str2 = new SpannableString(getString(R.string.create_account_email_footer_description_clickable));

        // span handling the click
        str2.setSpan(new CreateAccountToLoginSpan(this), 0, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The span covers only str2, from 0 to its length, so the first sentence and the joining
        // space do not react to taps. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over
        // text inserted at its edges.
        builder.append(' ').append(str2);

        // make the span clickable
        footerDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The movement method is set before the text, and without it taps on the footer would not
        // reach the span.
        footerDescriptionTextView.setText(builder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing cancels a pending one-time code request, so openVerificationCode or
        // handleError cannot run after this screen is gone.
        disposables.dispose();
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.setTitle(R.string.create_account_email_toolbar_title);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.finishOnUp = true;
        toolbarBuilder.apply();
    }

    /**
     * Runs when the one-time code request succeeds. It ends loading and passes the same email and
     * password as extras to SprintVerificationCodeActivity. This screen is not finished, so it
     * remains underneath.
     */
    public void openVerificationCode(String email, String password) {
        setLoadingWithCancel(false, null);
        Intent verificationCodeIntent = new Intent(this, SprintVerificationCodeActivity.class);
        verificationCodeIntent.putExtra("EXTRA_SPRINT_USERNAME", email);
        verificationCodeIntent.putExtra("EXTRA_EMAIL_PASSWORD", password);
        startActivity(verificationCodeIntent);
    }
}
