/*
 * An entry screen that offers login or account creation, plus sign-in by invite code.
 * accountInfo.isRegistrationEnabled2() decides whether the top button creates an account or logs
 * in, and whether the bottom text is clickable; it is read at creation and again on each
 * top-button click. A non-blank code enables the invite button, which opens a legal dialog, and
 * accepting it starts an OTP sign-in with the trimmed code. Results arrive as EventBus events,
 * received only between onStart and onStop: a "DEVICE_REGISTERED" ServiceException opens the main
 * screen, and matching CredentialsHolder events become error dialogs.
 */
package com.dallenia.safepath.family.core.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dallenia.safepath.family.core.jobintentservices.authentication.AuthJobIntentService;

import javax.inject.Inject;

import app.family.client.shared.core.R;
import ui.devicestatus.DeviceStatusActivity;
import app.analytics.AnalyticsManager;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.LegalDocumentRepository;
import app.model.CredentialsHolder;
import app.model.ServiceException;
import app.model.UserAccount;
import apptentive.ApptentiveTracker;
import app.di.factory.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends DeviceStatusActivity {

    @BindView(R.id.welcome_login_button_top)
    public Button loginTopButton;
    @BindView(R.id.welcome_invite_code_edit_text)
    public EditText inviteEditText;
    @BindView(R.id.welcome_invite_button)
    public Button inviteButton;
    @BindView(R.id.welcome_login_button_bottom)
    public TextView loginBottomTextView;

    @Inject
    public EventBus eventBus;
    @Inject
    public ApptentiveTracker eventTracker;
    @Inject
    public AppConfiguration accountInfo;
    @Inject
    public LegalDocumentRepository legalLinks;
    @Inject
    public AnalyticsManager analyticsTracker;
    @Inject
    public DeviceRepository deviceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the injected fields are already set while the
        // base activity is created and in every step below.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and the bound fields used below stay null until this line runs.
        ButterKnife.bind(this);

        analyticsTracker.logEventOrPageView("WelcomeScreenPgView", true);

        if (accountInfo.isRegistrationEnabled2()) {
            loginTopButton.setText(R.string.welcome_create_account);
            loginBottomTextView.setText(R.string.welcome_login_bottom);
            loginBottomTextView.setClickable(true);
        } else {
            loginTopButton.setText(R.string.welcome_login_top);
            loginBottomTextView.setText(R.string.welcome_login_bottom_description);
            loginBottomTextView.setClickable(false);
        }

        // No text change has fired yet, so this sets the starting state; an empty field leaves the
        // invite button disabled.
        updateInviteButtonState();
    }

    @Override
    public void initViews() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAccount userAccount) {
        // Any UserAccount event hands the device repository to the inherited device-status
        // handling, whatever the account holds.
        handleDeviceStatus(deviceInfo);
    }

    @OnTextChanged(R.id.welcome_invite_code_edit_text)
    public void onInviteEditTextTextChanged() {
        updateInviteButtonState();
    }

    @OnClick(R.id.welcome_login_button_top)
    public void onLoginTopButtonClicked() {
        if (accountInfo.isRegistrationEnabled2()) {
            startActivity(R.string.CreateAccountActivity);
        } else {
            startActivity(R.string.LoginActivity);
        }
    }

    @OnClick(R.id.welcome_login_button_bottom)
    public void onLoginBottomButtonClicked() {
        startActivity(R.string.LoginActivity);
    }

    @OnClick(R.id.welcome_invite_button)
    public void onInviteButtonClicked() {
        LayoutInflater inflater = getLayoutInflater();
        // The view is inflated with no parent because the dialog below becomes its host.
        View dialogView = inflater.inflate(R.layout.dialog_legal, null);

        TextView legalTextView = (TextView) dialogView.findViewById(R.id.legal_text_view);
        AppHelper.setFormattedText(this, legalTextView, R.string.legal_dialog_description, legalLinks);

        // The dialog is skipped once the activity is finishing.
        if (!isFinishing()) {
            // autoDismiss(false) keeps the dialog open after a button press, so each button
            // callback has to dismiss it itself.
            new MaterialDialog.Builder(this)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .autoDismiss(false)
                    .title(R.string.legal_title)
                    .customView(dialogView, false)
                    .positiveText(R.string.legal_accept)
                    .negativeText(R.string.legal_decline)
                    .onPositive(this::onInviteConfirmed)
                    .onNegative(WelcomeActivity::dismissDialog)
                    .show();
        }
    }

    public static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Accepting closes the dialog, hides the keyboard and starts a loading state with no cancel
     * callback, which stays until a result event clears it. The code is read fresh from the field
     * and trimmed, so "  AB12 " is sent as "AB12".
     */
    public void onInviteConfirmed(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        AppHelper.hideKeyboardForActivity(this);
        setLoadingWithCancel(true, null);
        AuthJobIntentService.startOtpSignIn(this, inviteEditText.getText().toString().trim());
    }

    public final void updateInviteButtonState() {
        // Trimming makes a code of only spaces count as empty, so "   " keeps the button disabled.
        if (inviteEditText.getText().toString().trim().isEmpty()) {
            inviteButton.setEnabled(false);
        } else {
            inviteButton.setEnabled(true);
        }
    }

    @OnClick(R.id.welcome_invite_hint_image_view)
    public void onHintImageViewClicked() {
        analyticsTracker.logEventOrPageView("InviteCodeInfo", false);

        if (!isFinishing()) {
            new MaterialDialog.Builder(this)
                    .title(R.string.welcome_invite_hint_popup_title)
                    .content(R.string.welcome_invite_hint_popup_description)
                    .positiveText(R.string.ok)
                    .show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because registration spans onStart to onStop, events posted while the activity is
        // stopped do not reach these handlers.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceException event) {
        // Only the "DEVICE_REGISTERED" value counts as success; any other ServiceException value
        // is ignored and the loading state stays.
        if ("DEVICE_REGISTERED".equals(event.value)) {
            analyticsTracker.logEventOrPageView("InviteSmartPhoneCodeSuccess", false);
            eventTracker.sendEvent(this, "InviteSmartPhoneCodeSuccess");
            setLoadingWithCancel(false, null);
            openMainScreen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CredentialsHolder holder) {
        // Both names are treated here as an invite failure. Loading is cleared before the
        // isFinishing check, so it is cleared even when no dialog can be shown.
        if ("LOGGED_IN".equals(holder.name) || "DEVICE_REGISTERED".equals(holder.name)) {
            analyticsTracker.logEventOrPageView("InviteSmartPhoneCodeError", false);
            setLoadingWithCancel(false, null);
            if (isFinishing()) return;

            // Error kinds are matched by their ordinal
            switch (holder.credentials.ordinal()) {
                // Shows the wrong-code message.
                case 16:
                    new MaterialDialog.Builder(this)
                            .content(R.string.invitation_code_validation_wrong_code)
                            .positiveText(R.string.ok)
                            .show();
                    break;

                // Shows the message for the maximum-devices case.
                case 7:
                    new MaterialDialog.Builder(this)
                            .content(R.string.invitation_code_validation_max_devices)
                            .positiveText(R.string.ok)
                            .show();
                    break;

                // Any other ordinal passes the credentials value itself to the inherited error
                // dialog.
                default:
                    showErrorDialog(holder.credentials);
                    break;
            }
        }
    }
}
