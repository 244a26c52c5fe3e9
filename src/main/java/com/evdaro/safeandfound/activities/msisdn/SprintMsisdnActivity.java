/*
 * Collects a phone number or e-mail address and sends the user to the next onboarding screen. On
 * each continue click the input is classified as a valid phone number with libphonenumber, or as
 * an e-mail with Android's address pattern. One of four paths is then taken: the
 * change-account-type flow updates the account and opens OTP entry, the direct check and the
 * eligibility check look up account status for a phone number, and an e-mail goes straight to the
 * status lookup. The status result opens the subscribe screen for an unregistered number or the
 * OTP screen for a registered user. Every RxJava subscription here goes into one
 * CompositeDisposable that onDestroy disposes, and each path shows progress on subscribe and hides
 * it in its result handler.
 */
package com.evdaro.safeandfound.activities.msisdn;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.i18n.phonenumbers.NumberParseException;
import com.evdaro.safeandfound.activities.otp.SprintOtpActivity;
import com.evdaro.safeandfound.activities.subscribefamily.SprintSubscribeActivity;
import com.evdaro.safeandfound.activities.welcome.SprintWelcomeActivity;
import com.evdaro.safeandfound.data.model.SprintStatus;
import com.evdaro.safeandfound.exception.SprintRepositoryException;
import com.evdaro.safefound.R;

import app.account.android.data.repository.AccountRepository;
import app.di.component2.ActivityInjector;
import app.platform.client.android.core.analytics.AnalyticsTracker;
import app.platform.client.android.core.common.ui.UiUtils;
import app.family.repository.AppConfiguration;
import app.setup.BaseActivity;
import app.platform.client.android.core.utils.AccountUtils;
import app.platform.client.android.core.view.PhoneNumberViewHelper;
import app.family.ui.history.ToolbarBuilder;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;


public class SprintMsisdnActivity extends BaseActivity {

    /**
     * Intent extra keys shared with the screens started from here; onCreate reads only
     * EXTRA_IS_CHANGE_ACCOUNT_TYPE_FLOW.
     */
    public static final String EXTRA_MSISDN = "EXTRA_MSISDN";
    public static final String EXTRA_EMAIL = "EXTRA_EMAIL";
    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_IS_CHANGE_ACCOUNT_TYPE_FLOW = "EXTRA_IS_CHANGE_ACCOUNT_TYPE_FLOW";
    /**
     * These four collaborators are filled by the inject call at the top of onCreate, except the
     * view helper, which onCreate builds itself.
     */
    public AppConfiguration phoneConfig;
    public AccountRepository accountRepository;
    public AnalyticsTracker analyticsTracker;
    public PhoneNumberViewHelper phoneNumberViewHelper;
    /**
     * Bound views are null until ButterKnife.bind in onCreate and are nulled again by the
     * binding's unbind.
     */
    @BindView(R.id.msisdn_continue_button)
    public Button continueButton;
    @BindView(R.id.msisdn_phonenumber_container)
    public View phoneNumberContainer;
    @BindView(R.id.msisdn_title_text_view)
    public TextView titleTextView;
    @BindView(R.id.otp_did_not_receive_pin_text_view)
    public TextView receivePinTextView;
    @BindView(R.id.view_phone_number_phone_number_edit_text)
    public EditText phoneNumberHintText;
    @BindView(R.id.toolbar_title)
    public View toolbarTitle;
    /**
     * Set only in the change-account-type flow just before updateAccount, and read later by
     * navigateToOtp.
     */
    public String msisdn = null;
    public boolean isChangeAccountTypeFlow = false;
    /**
     * Both flags are recomputed on every continue click and read again inside the status callback,
     * so they reflect the most recent click rather than the one that started the request.
     */
    public boolean isEmail;
    public boolean isPhoneNumber;
    /**
     * Loaded once in onCreate; when both are on, the direct check wins because it is tested first.
     */
    public boolean directAccountCheckEnabled = false;
    public boolean eligibilityCheckEnabled = false;
    /**
     * Holds the three request subscriptions so onDestroy can dispose them and no callback runs
     * against a destroyed activity.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityInjector) getComponent()).inject(this);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        isChangeAccountTypeFlow = intent.getBooleanExtra(EXTRA_IS_CHANGE_ACCOUNT_TYPE_FLOW, false);

        setContentView(R.layout.activity_sprint_msisdn);
        // Binding must come after setContentView because it finds views in the inflated layout;
        // any bound field used before it would be null.
        ButterKnife.bind(this);

        // The change-account-type flow swaps the bottom text, hint and title for phone-only
        // wording and shows the toolbar title view.
        if (isChangeAccountTypeFlow) {
            receivePinTextView.setText(R.string.non_subscriber_user_bottom_text_view);
            phoneNumberHintText.setHint(R.string.phone_number_hint_text);
            titleTextView.setText(getString(R.string.msisdn_activity_phonenumber_description));
            toolbarTitle.setVisibility(View.VISIBLE);
        }

        // The helper takes over the container; its phoneNumberEditText is used right below, so
        // setup must run first.
        phoneNumberViewHelper = new PhoneNumberViewHelper(this, false, phoneConfig);
        phoneNumberViewHelper.attachTo(phoneNumberContainer);
        phoneNumberViewHelper.setup();

        phoneNumberViewHelper.phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptiness is checked here; format validation waits for the click.
                continueButton.setEnabled(editable.length() > 0);
            }
        });

        if (isChangeAccountTypeFlow) {
            // The change flow asks only for digits, while the default input type also lets the
            // user type an e-mail.
            phoneNumberHintText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        directAccountCheckEnabled = AccountUtils.isDirectAccountCheckEnabled(this);
        eligibilityCheckEnabled = AccountUtils.isEligibilityCheckEnabled(this);

        // The watcher fires only on later edits, so the starting state is set by hand, e.g.
        // disabled for an empty field.
        continueButton.setEnabled(phoneNumberViewHelper.phoneNumberEditText.getText().length() > 0);
        analyticsTracker.track("SafeandfoundInsertMsisdnView", true);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void setupToolbar() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.with(this);
        toolbarBuilder.setTitle(R.string.msisdn_activity_toolbar_title);
        toolbarBuilder.homeAsUpEnabled = true;
        toolbarBuilder.titleVisible = true;
        toolbarBuilder.build();
    }

    @OnClick(R.id.msisdn_continue_button)
    public void continueButtonClicked() {
        UiUtils.hideKeyboard(this);
        analyticsTracker.track("SafeandfoundInsertMsisdnBtn", false);
        boolean isValidPhoneNumber;
        // Empty text is not a phone number and skips parsing; a parse failure also counts as not
        // valid.
        if (!TextUtils.isEmpty(phoneNumberViewHelper.getPhoneNumberText())) {
            try {
                // getPhoneNumber() may fail with NumberParseException without declaring it
                if (false) {
                    throw (NumberParseException) null;
                }
                Phonenumber.PhoneNumber phoneNumber = phoneNumberViewHelper.getPhoneNumber();
                isValidPhoneNumber = PhoneNumberUtil.getInstance().isValidNumber(phoneNumber);
            } catch (NumberParseException e) {
                u.a.a.d.d(e);
                isValidPhoneNumber = false;
            }
        } else {
            isValidPhoneNumber = false;
        }
        isPhoneNumber = isValidPhoneNumber;
        String phoneNumberText = phoneNumberViewHelper.getPhoneNumberText();
        isEmail = !TextUtils.isEmpty(phoneNumberText) && Patterns.EMAIL_ADDRESS.matcher(phoneNumberText).matches();

        // Order matters: the change flow is taken regardless of classification, then the direct
        // check, then eligibility, then e-mail, and any other input only gets a toast.
        if (isChangeAccountTypeFlow) {
            // The change flow validates through UiUtils instead of the isPhoneNumber flag computed
            // above.
            if (UiUtils.isPhoneNumberValid(this, phoneNumberViewHelper)) {
                msisdn = phoneNumberViewHelper.getPhoneNumberText();
                // Success opens OTP entry with the stored msisdn; failures go to
                // onUpdateAccountError.
                disposables.add(accountRepository.updateAccount(null, msisdn, null)
                        .doOnSubscribe(this::showLoadingForSubscription)
                        .subscribe(this::navigateToOtp, this::onUpdateAccountError)
                );
            }
        } else if (isPhoneNumber && directAccountCheckEnabled) {
            // The status lookup uses the E.164 form, a plus sign followed by country code and
            // number; if parsing throws, formattedNumber stays null and is passed on as is.
            String formattedNumber = null;
            try {
                // getPhoneNumber() may fail with NumberParseException without declaring it
                if (false) {
                    throw (NumberParseException) null;
                }
                Phonenumber.PhoneNumber phoneNumber = phoneNumberViewHelper.getPhoneNumber();
                formattedNumber = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
            checkAccountStatus(formattedNumber);
        } else if (isPhoneNumber && eligibilityCheckEnabled) {
            // Eligibility uses the raw typed text, not E.164; success runs the status lookup with
            // that same text, and failure leaves for the welcome screen.
            String phoneNumbeer = phoneNumberViewHelper.getPhoneNumberText();
            io.reactivex.Completable b1 = accountRepository.accountService.checkEligibility(phoneNumbeer)
                    .subscribeOn(accountRepository.schedulerProvider.io());
            disposables.add(b1
                    .observeOn(accountRepository.schedulerProvider.ui())
                    .doOnSubscribe(this::showLoading)
                    .subscribe(() -> retryCheckAccountStatus(phoneNumbeer), this::navigateToWelcomeOnError));
        } else if (isEmail) {
            checkAccountStatus(phoneNumberViewHelper.getPhoneNumberText());
        } else {
            UiUtils.showToast(this, R.string.error_insert_valid_email_phone);
        }
    }

    /**
     * Hides progress and then maps repository error codes to messages: 412 shows the
     * invalid-number text, 429 the too-many-requests text, and 609 goes to
     * AccountUtils.handleAccountError. Other codes and other exception types show a generic
     * message.
     */
    public final void onUpdateAccountError(Throwable error) {
        showProgress(false, null);
        if (error instanceof SprintRepositoryException) {
            int code = ((SprintRepositoryException) error).code;

            switch (code) {
                case 412:
                    showErrorMessage(getString(R.string.validate_invalid_phone_number));
                    break;
                case 429:
                    showErrorMessage(getString(R.string.error_to_many_requests));
                    break;
                case 609:
                    AccountUtils.handleAccountError(this, analyticsTracker);
                    break;
                default:
                    showError(UiUtils.getErrorMessage(error));
                    break;
            }
        } else {
            showError(UiUtils.getErrorMessage(error));
        }
    }

    /* Checks whether an account exists for the given phone number or e-mail address */
    public void checkAccountStatus(String phoneNumber) {
        // The lookup runs on the io scheduler and delivers on the ui scheduler, so the callback
        // can start activities and touch views.
        disposables.add(accountRepository.accountService.fetchStatus(phoneNumber)
                .subscribeOn(accountRepository.schedulerProvider.io())
                .observeOn(accountRepository.schedulerProvider.ui())
                .doOnSubscribe(this::showLoading)
                .subscribe(status -> {
                            showProgress(false, null);
                            // if user not registered then create
                            if (status.getStatus() == SprintStatus.Status.USER_NOT_REGISTERED) {
                                // An unregistered number goes to the subscribe screen, while an
                                // unregistered e-mail only gets an error message.
                                if (isPhoneNumber) {
                                    Intent intent = new Intent(this, SprintSubscribeActivity.class);
                                    intent.putExtra(EXTRA_MSISDN, phoneNumber);
                                    startActivity(intent);
                                } else {
                                    showErrorMessage(getString(R.string.email_account_not_exist));
                                }
                            } else if (status.getStatus() == SprintStatus.Status.USER_REGISTERED) {
                                // if user registered then login

                                String name = status.getName();
                                Intent intent = new Intent(SprintMsisdnActivity.this, SprintOtpActivity.class);

                                // The identifier goes under EXTRA_EMAIL or EXTRA_MSISDN depending
                                // on how the last click classified it; in the direct-check path it
                                // is the E.164 form.
                                if (isEmail) {
                                    intent.putExtra(EXTRA_EMAIL, phoneNumber);
                                }
                                if (isPhoneNumber) {
                                    intent.putExtra(EXTRA_MSISDN, phoneNumber);
                                }
                                intent.putExtra(EXTRA_NAME, name);
                                startActivity(intent);
                            }

                        }
                        , this::onAccountStatusError
                ));
        showProgress(true, null);
    }

    public void retryCheckAccountStatus(String phoneNumber) {
        checkAccountStatus(phoneNumber);
    }

    /**
     * finishAffinity closes this activity and those below it in the task, so back cannot return
     * here from the welcome screen.
     */
    public final void navigateToWelcomeOnError(Throwable t) {
        showProgress(false, null);
        startActivity(new Intent(this, SprintWelcomeActivity.class));
        finishAffinity();
    }

    public void navigateToOtp() {
        showProgress(false, null);
        Intent intent = new Intent(SprintMsisdnActivity.this, SprintOtpActivity.class);
        intent.putExtra(EXTRA_MSISDN, msisdn);

        // The flow flag is passed on so the OTP screen knows it follows an account update.
        if (isChangeAccountTypeFlow) {
            intent.putExtra(EXTRA_IS_CHANGE_ACCOUNT_TYPE_FLOW, true);
        }
        startActivity(intent);
    }

    /**
     * Every repository exception first records the same analytics event. There is no 429 case
     * here, so that code falls through to the generic message.
     */
    public final void onAccountStatusError(Throwable t) {
        showProgress(false, null);
        if (t instanceof SprintRepositoryException) {
            SprintRepositoryException sprintRepositoryException = (SprintRepositoryException) t;

            analyticsTracker.track("SafeandfoundInsertMsisdnNotsprint", false);
            int errorCode = sprintRepositoryException.code;
            switch (errorCode) {
                case 412:
                    showErrorMessage(getString(R.string.register_user_error_invalid_number));
                    break;
                case 609:
                    AccountUtils.handleAccountError(this, analyticsTracker);
                    break;
                default:
                    showError(UiUtils.getErrorMessage(t));
                    break;
            }
        } else {
            showError(UiUtils.getErrorMessage(t));
            analyticsTracker.track("SafeandfoundInsertMsisdnError", false);
        }
    }

    /**
     * The Disposable argument is unused; it exists only so the method fits doOnSubscribe.
     */
    public void showLoading(io.reactivex.disposables.Disposable disposable) {
        showProgress(true, null);
    }

    public void showLoadingForSubscription(io.reactivex.disposables.Disposable disposable) {
        showProgress(true, null);
    }
}
