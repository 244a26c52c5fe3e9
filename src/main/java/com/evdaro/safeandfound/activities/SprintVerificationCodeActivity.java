/*
 * Collects a verification code for the email passed in the launching intent and, once the code is
 * accepted, stores tokens and the account and starts device registration. The code is submitted by
 * the confirm-button handler in the companion binding class, which calls back into onLoginSuccess
 * or handleRegisterError. The result of registration arrives over EventBus:
 * onEvent(ServiceException) moves on to the provisioning screen or the main screen, and
 * onEvent(CredentialsHolder) turns failure kinds into dialogs. The bus is registered only between
 * onStart and onStop, so non-sticky events posted while the screen is stopped never reach it.
 * Pending subscriptions sit in disposables until onDestroy disposes them.
 */
package com.evdaro.safeandfound.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.di.component2.ActivityInjector;
import app.ui.verification.OtpRetrySpan;
import app.devices2.DeviceRegistrationChecker;
import app.di.provision.DeviceSetupHelper;
import app.setup.BaseActivity;
import app.analytics.AnalyticsManager;
import app.model.CredentialsHolder;
import app.model.ServiceException;
import app.model.UserAccount;
import app.network.error.ErrorKind;
import app.settings.DeviceSettings;
import app.di.factory.AppHelper;
import app.util.DeviceUtils;
import app.util.GallevoUtil;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ToolbarBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.jobintentservices.RegisterJobIntentService;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionInfoActivity;
import com.evdaro.safeandfound.exception.SprintRepositoryException;
import com.evdaro.safefound.R;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class SprintVerificationCodeActivity extends BaseActivity {
    @BindView(R.id.verification_code_edit_text)
    public EditText verificationCodeEditText;

    @BindView(R.id.verification_code_title)
    public TextView titleTextView;

    @BindView(R.id.verification_code_description)
    public TextView hereTextView;

    @BindView(R.id.verification_code_button)
    public Button confirmButton;

    @Inject
    public AnalyticsManager analytics;

    @Inject
    public EventBus eventBus;

    @Inject
    public DeviceRegistrationChecker accountManager;

    @Inject
    public DeviceSetupHelper sessionStore;

    public String email;
    public String password;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityInjector) getComponent()).inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sprint_verification_code);
        // Binding has to follow setContentView because it looks views up in the inflated layout.
        // The view fields used below stay null until this call.
        ButterKnife.bind(this);

        // Either extra may be missing, which leaves the field null. The email is later sent
        // together with the typed code.
        email = getIntent().getStringExtra("EXTRA_SPRINT_USERNAME");
        password = getIntent().getStringExtra("EXTRA_EMAIL_PASSWORD");

        // getString formats the email into the resource text, and a null email appears as "null".
        // The result is parsed as HTML so that markup in the resource is rendered.
        titleTextView.setText(Html.fromHtml(getString(R.string.verification_code_activity_title, email)));

        analytics.logEventOrPageView("SFNonsprintOtp", true);

        SpannableStringBuilder str = new SpannableStringBuilder();

        // The footer is the description, then one space, then the link text. OtpRetrySpan covers
        // the whole link, from 0 to linkStr.length(). For example, with a 6-character link the
        // span covers those 6 characters, placed after the description and the space.
        // EXCLUSIVE_EXCLUSIVE stops text inserted at either edge from joining the span.
        final SpannableString hereStr = new SpannableString(getString(R.string.verification_code_activity_footer_description));
        str.append(hereStr);

        final SpannableString linkStr = new SpannableString(getString(R.string.verification_code_activity_footer_description_link));
        linkStr.setSpan(new OtpRetrySpan(this), 0, linkStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.append(' ').append(linkStr);

        // Without LinkMovementMethod, taps on the clickable span are not delivered to it.
        hereTextView.setMovementMethod(LinkMovementMethod.getInstance());
        hereTextView.setText(str);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels an in-flight code check, so its callbacks cannot touch views after
        // destruction.
        disposables.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ServiceException serviceException) {
        // Only the DEVICE_REGISTERED action is acted on; any other action is ignored.
        if ("DEVICE_REGISTERED".equals(serviceException.action)) {

            // With no devices counted, the user goes to the provisioning info screen with the
            // first-run flag set. Otherwise the loading state is cleared, the button is
            // re-enabled, and MainActivity opens in a fresh task while this screen finishes.
            if (GallevoUtil.getDeviceCount() < 1) {
                Intent intent = new Intent(this, SprintSharedSecretProvisionInfoActivity.class);
                intent.putExtra("EXTRA_FIRST_RUN_TRACKER", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                setLoadingWithCancel(false, null);
                confirmButton.setEnabled(true);

                launchActivity(MainActivity.class, null,
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, -1);
                finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the two calls paired on every
        // start/stop cycle.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.setTitle(R.string.verification_code_activity_toolbar_title);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.apply();
    }

    /**
     * Undoes the disabling done by the confirm click, hides the loading indicator and logs
     * SignInError before choosing a message. For a SprintRepositoryException the HTTP-style
     * errorCode decides: 609 shows the unsupported-account dialog, 403 the wrong-code text, 409
     * the conflict text, and anything else falls to showError(errorType). For other throwables the
     * ErrorKind decides: AUTH_ERROR logs the invalid event and shows wrong-code, SERVER_ERROR
     * shows the server text, and the rest go to showError. Example: a repository exception with
     * code 403 shows the wrong-code dialog.
     */
    public final void handleRegisterError(Throwable e) {
        verificationCodeEditText.setEnabled(true);
        confirmButton.setEnabled(true);

        u.a.a.d.b(e);
        setLoadingWithCancel(false, null);

        analytics.logEventOrPageView("SignInError", false);

        if (e instanceof SprintRepositoryException) {
            SprintRepositoryException ex = (SprintRepositoryException) e;
            switch (ex.errorCode) {
                case 609:
                    GallevoUtil.showUnsupportedAccountDialog(this, analytics);
                    break;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    showMessageDialog(getString(R.string.otp_activity_wrong_code));
                    break;
                case HttpURLConnection.HTTP_CONFLICT:
                    showMessageDialog(getString(R.string.error_conflict_devices_email));
                    break;
                default:
                    showError(ex.errorType);
                    break;
            }
        } else {
            final ErrorKind err = AppHelper.getErrorKind(e);
            if (ErrorKind.AUTH_ERROR == err) {
                analytics.logEventOrPageView("SafeandfoundSubscribeOtpInvalid", false);
                showMessageDialog(getString(R.string.otp_activity_wrong_code));
            } else {
                analytics.logEventOrPageView("SafeandfoundSubscribeOtpError", false);
                if (ErrorKind.SERVER_ERROR == err) {
                    showMessageDialog(getString(R.string.otp_activity_eai_error));
                } else {
                    showError(err);
                }
            }
        }
    }

    /**
     * Only clears the loading state before choosing a message; it logs no analytics and does not
     * re-enable the input or the button. Code 429 shows the too-many-requests text, 412 the
     * invalid email/phone text, and 609 the unsupported-account dialog; all other cases go through
     * ErrorKind mapping.
     */
    public void handleError(final Throwable e) {
        setLoadingWithCancel(false, null);

        if (e instanceof SprintRepositoryException) {
            switch (((SprintRepositoryException) e).errorCode) {
                case 429:
                    showMessageDialog(getString(R.string.error_to_many_requests));
                    break;
                case 412:
                    showMessageDialog(getString(R.string.error_insert_valid_email_phone));
                    // The screen closes right after the invalid email/phone message is shown.
                    finish();
                    break;
                case 609:
                    GallevoUtil.showUnsupportedAccountDialog(this, analytics);
                    break;
                default:
                    showError(AppHelper.getErrorKind(e));
            }
        } else {
            showError(AppHelper.getErrorKind(e));
        }
    }

    public void showResendEmailSuccess() {
        setLoadingWithCancel(false, null);

        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(this);
        alertDialogBuilder.content(R.string.verification_code_activity_resent_email_success);
        alertDialogBuilder.positiveText(R.string.ok);
        alertDialogBuilder.show();
    }

    /**
     * The Disposable is ignored. The loading indicator is shown with no cancel action.
     */
    public void showResendLoading(final Disposable subs) {
        setLoadingWithCancel(true, null);
    }

    public void showLoading(final Disposable subs) {
        setLoadingWithCancel(true, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CredentialsHolder credentials) {
        // Only credential events named LOGGED_IN or DEVICE_REGISTERED are handled.
        if ("LOGGED_IN".equals(credentials.name) || "DEVICE_REGISTERED".equals(credentials.name)) {
            setLoadingWithCancel(false, null);
            confirmButton.setEnabled(true);

            // Dispatches on the enum ordinal: 0 shows the wrong-code text, 2 the server text and
            // 12 the conflict text, and any other constant goes to showError. Reordering the
            // enum's constants changes which dialog appears.
            switch (credentials.credentials.ordinal()) {
                case 0:
                    showMessageDialog(getString(R.string.otp_activity_wrong_code));
                    break;
                case 2:
                    showMessageDialog(getString(R.string.otp_activity_eai_error));
                    break;
                case 12:
                    showMessageDialog(getString(R.string.error_conflict_devices_email));
                    break;
                default:
                    showError(credentials.credentials);
            }
        }
    }

    /**
     * Stores the session and the account, then registers this device.
     */
    public final void onLoginSuccess(final UserAccount authenticationResult) {
        analytics.logEventOrPageView("SignInSuccess", false);

        DeviceSettings.setAuthToken(authenticationResult.userId);
        DeviceSettings.setRefreshToken(authenticationResult.username);

        Account account = new Account();
        // Long.parseLong throws NumberFormatException when userPhoneNumber is null or is not a
        // decimal long.
        account.setId(Long.parseLong(authenticationResult.userPhoneNumber));
        // blockingGet holds the calling thread until the save and then the refresh finish. It
        // returns null on completion, or the Throwable from whichever step failed.
        Throwable error = accountManager.accountService.saveAccount(account)
                .andThen(accountManager.accountService.refreshAccount())
                .blockingGet();

        if (error == null) {
            setLoadingWithCancel(false, null);

            // An already registered device is re-registered using the stored device. Otherwise a
            // new device is registered with the device name, a null second argument, the default
            // no-photo avatar and the ADULT role.
            if (accountManager.isRegistered()) {
                RegisterJobIntentService.registerExistingDevice(this, sessionStore.getDevice());
            } else {
                RegisterJobIntentService.registerNewDevice(this, GallevoUtil.getDeviceName(this),
                        null, AvatarUtils.fromUri(DeviceUtils.getResourceUri(this, R.drawable.ic_avatar_nophoto)),
                        DeviceRole.ADULT);
            }
            GallevoUtil.initialize(this);
        } else {
            // A failed save or refresh takes the same path as a rejected code, so the input and
            // button are re-enabled.
            handleRegisterError(error);
        }
    }
}
