/*
 * Screen where the user enters a code sent for a phone number or email, and which then leads on to
 * device registration or the main screen. onCreate copies intent extras into public fields that
 * the binding class also reads. That class's click handlers start the requests, and the results
 * come back through RxJava callbacks on this activity. Results can also arrive as EventBus events,
 * which are received only between onStart and onStop. The subscribed and changeAccountTypeFlow
 * flags pick the mode: subscribed sign-in runs createPresenter then registerDeviceFlow,
 * account-type change runs refreshAccountInfo then openMainWithUpsell, and plain login hands the
 * identifier and code to a job service and reacts to the UserAccount, ServiceException and
 * CredentialsHolder events it subscribes to.
 */
package com.evdaro.safeandfound.activities.otp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.account.android.data.repository.AccountRepository;
import app.di.component2.ActivityInjector;
import app.setup.BaseActivity;
import app.analytics.AnalyticsManager;
import app.di.factory.AppHelper;
import app.model.CredentialsHolder;
import app.model.ServiceException;
import app.model.UserAccount;
import app.network.error.ErrorKind;
import app.settings.DeviceSettings;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ToolbarBuilder;
import app.util.DeviceUtils;
import app.util.GallevoUtil;
import com.dallenia.safepath.family.core.activities.RegisterDeviceActivity;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.DeviceStatus;
import com.dallenia.safepath.family.core.jobintentservices.RegisterJobIntentService;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionInfoActivity;
import com.evdaro.safeandfound.activities.upsellfamily.SprintUpsellingActivity;
import com.evdaro.safeandfound.exception.SprintRepositoryException;
import com.evdaro.safefound.R;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import javax.inject.Inject;

import jonathanfinerty.once.Once;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class SprintOtpActivity extends BaseActivity {

    @BindView(R.id.otp_description_text_view) public TextView descriptionTextView;
    @BindView(R.id.otp_title_text_view) public TextView titleTextView;
    @BindView(R.id.otp_pin_edit_text) public EditText PINEditText;
    @BindView(R.id.otp_confirm_button) public Button confirmButton;
    @BindView(R.id.otp_did_not_receive_pin_text_view) public TextView didntReceivedPINTextView;

    /**
     * Filled by inject() in onCreate, which runs before the mode setup reads accountManager and
     * analyticsTracker.
     */
    @Inject public AccountRepository accountManager;
    @Inject public AnalyticsManager analyticsTracker;
    @Inject public EventBus eventBus;

    /**
     * Holds every subscription started here or by the binding's click handlers. It is disposed
     * once, in onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Each field stays null unless its extra is present. loginIdentifier is the msisdn when given,
     * otherwise the email, and is null if neither extra was passed. trackersFilter is only
     * forwarded to requestOtp.
     */
    public String msisdn = null, email = null, loginIdentifier = null, trackersFilter = null;
    /**
     * subscribed and changeAccountTypeFlow together select the mode. Both false means plain PIN
     * login.
     */
    public boolean subscribed = false;
    public boolean changeAccountTypeFlow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityInjector)this.getComponent()).inject(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sprint_otp);
        // Until bind runs, the view fields are null. Binding also attaches the PIN watcher and
        // both click listeners.
        ButterKnife.bind(this);
        // A missing extra defaults to false, so an intent with neither flag opens the login mode.
        this.subscribed = this.getIntent().getBooleanExtra("EXTRA_SUBSCRIBED", false);
        this.changeAccountTypeFlow = this.getIntent().getBooleanExtra("EXTRA_IS_CHANGE_ACCOUNT_TYPE_FLOW", false);
        if (this.getIntent().hasExtra("EXTRA_MSISDN")) {
            this.msisdn = this.getIntent().getStringExtra("EXTRA_MSISDN");
        }

        if (this.getIntent().hasExtra("EXTRA_EMAIL")) {
            this.email = this.getIntent().getStringExtra("EXTRA_EMAIL");
        }

        if (this.getIntent().hasExtra("trackersOnly")) {
            this.trackersFilter = this.getIntent().getStringExtra("trackersOnly");
        }

        String otpHintMsg;
        String btnMsg;
        // Login mode: the title shows the identifier, the hint asks for a PIN, and the link text
        // offers a forgotten-code path.
        if (!this.subscribed && !this.changeAccountTypeFlow) {
            String formattedNumber;
            if (this.msisdn != null) {
                // If formatting returns null, the raw msisdn is shown instead.
                formattedNumber = this.accountManager.formatNationalNumber(this.msisdn);
                if (formattedNumber != null) {
                    this.titleTextView.setText(formattedNumber);
                } else {
                    this.titleTextView.setText(this.msisdn);
                }
                // When both extras are present, the phone number wins over the email as the login
                // identifier.
                this.loginIdentifier = this.msisdn;
            } else {
                if (this.email != null) {
                    this.titleTextView.setText(this.email);
                    this.loginIdentifier = this.email;
                }
            }

            btnMsg = this.getString(R.string.otp_activity_description_login);
            otpHintMsg = this.getString(R.string.otp_activity_hint_login);
            String buttonMsg = this.getString(R.string.otp_activity_forgot_code);
            this.descriptionTextView.setText(btnMsg);
            this.PINEditText.setHint(otpHintMsg);
            this.didntReceivedPINTextView.setText(buttonMsg);
            this.PINEditText.setInputType(129);
            this.titleTextView.setVisibility(View.VISIBLE);
            this.analyticsTracker.logEventOrPageView("SafeandfoundInsertPinView", true);
        } else {
            btnMsg = this.getString(R.string.otp_activity_description_signin);
            otpHintMsg = this.getString(R.string.otp_activity_hint_signin);
            String noOtpReceivedMsg = this.getString(R.string.otp_activity_didnt_receive_code);
            this.descriptionTextView.setText(btnMsg);
            this.PINEditText.setHint(otpHintMsg);
            this.didntReceivedPINTextView.setText(noOtpReceivedMsg);
            this.PINEditText.setInputType(18);
            this.titleTextView.setVisibility(View.GONE);
            this.analyticsTracker.logEventOrPageView("SafeandfoundInsertOtpView", true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.disposables.dispose();
    }

    /**
     * Runs on the main thread while registered. Any UserAccount event starts registerDeviceFlow,
     * whatever its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAccount account) {
        this.registerDeviceFlow();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to while the activity
        // is started.
        this.eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.eventBus.unregister(this);
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.setTitle(R.string.msisdn_activity_toolbar_title);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.finishOnUp = true;
        toolbarBuilder.apply();
    }

    /**
     * Chooses how to register after a successful sign-in. Subscribed users get a welcome dialog
     * first. A device in PENDING_REGISTRATION counts trackers, refreshes the account, then
     * continues. Any other device status restarts registration from the stored device.
     */
    public final void registerDeviceFlow() {
        if (this.subscribed) {
            this.setLoadingWithCancel(false, null);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.content(R.string.otp_activity_welcome_dialog_message);
            builder.positiveText(R.string.ok);
            // The choice is made on dismiss rather than on the OK press, so closing the dialog any
            // way still moves the flow on. With a tracker plan the device is registered in the
            // adult role with the default avatar; without one, RegisterDeviceActivity opens and
            // this screen finishes.
            builder.dismissListener((dialog) -> {
                if (this.hasActivePricePlan()) {
                    RegisterJobIntentService.startRegistration(this, GallevoUtil.getDeviceName(this), null, AvatarUtils.avatarFromUri(DeviceUtils.getResourceUri(this, R.drawable.ic_avatar_nophoto)), DeviceRole.ADULT);
                } else {
                    this.launchActivity(RegisterDeviceActivity.class, null, 268468224, -1);
                    this.finish();
                }

            });
            (builder.build()).show();
        } else if (DeviceStatus.PENDING_REGISTRATION == this.accountManager.getDevice().getStatus()) {
            u.a.a.d.c("Device is already created but is PENDING_REGISTRATION. Register device.");
            // The count itself is not used: its completion only triggers loadAccountAndContinue.
            // On failure the spinner is cleared and the generic server error is shown.
            this.disposables.add(this.accountManager.countTrackers().subscribe(this::loadAccountAndContinue, (throwable) -> {
                this.setLoadingWithCancel(false, null);
                this.showMessageDialog(this.getString(R.string.error_server));
            }));
        } else {
            u.a.a.d.c("Device is registered. Need to update devices settings.");
            // The device already exists, so registration reuses it instead of building a new name,
            // avatar and role.
            RegisterJobIntentService.startRegistration(this, this.accountManager.getDevice());
        }

    }

    /**
     * A missing account (NoSuchElementException) is logged and counts as no plan. Other exceptions
     * propagate to the caller.
     */
    public final boolean hasActivePricePlan() {
        try {
            return GallevoUtil.hasTrackerPlan(this.accountManager.getAccount().getPricePlanCurrent());
        } catch (NoSuchElementException e) {
            u.a.a.d.b(e);
            return false;
        }
    }

    /**
     * Refreshes the account so that continueToRegistration checks the current plan. On failure an
     * error dialog is shown, and the activity finishes when it is dismissed.
     */
    public final void loadAccountAndContinue() {
        this.disposables.add(this.accountManager.refreshAccount().subscribe(this::continueToRegistration, (throwable) -> {
            this.showErrorDialog(AppHelper.mapErrorToType(throwable), (dialog) -> {
                this.finish();
            });
        }));
    }

    /**
     * Makes the same plan decision as the welcome-dialog path in registerDeviceFlow.
     */
    public final void continueToRegistration() {
        if (this.hasActivePricePlan()) {
            RegisterJobIntentService.startRegistration(this, GallevoUtil.getDeviceName(this), null, AvatarUtils.avatarFromUri(DeviceUtils.getResourceUri(this, R.drawable.ic_avatar_nophoto)), DeviceRole.ADULT);
        } else {
            this.launchActivity(RegisterDeviceActivity.class, null, 268468224, -1);
            this.finish();
        }

    }

    /**
     * Success and failure both lead to openMainWithUpsell, so a failed refresh only means the plan
     * check may read older account data.
     */
    public final void refreshAccountInfo() {
        this.setLoadingWithCancel(false, null);
        this.disposables.add(this.accountManager.refreshAccount().subscribe(() -> {
            u.a.a.d.c("Refreshed Account info");
            this.openMainWithUpsell();
        }, (throwable) -> {
            u.a.a.d.e("Refresh Account info failed...");
            this.openMainWithUpsell();
        }));
    }

    public final void openMainWithUpsell() {
        // Records the first-run tag with Once before leaving for the main screen.
        Once.markDone("ONCE_FIRST_RUN_CHECK");
        ArrayList<Intent> intents = new ArrayList<>();
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intents.add(mainIntent);
        // The upsell screen is added after main only when there is a tracker plan. It therefore
        // starts on top, and main lies beneath it.
        if (this.hasActivePricePlan()) {
            Intent upsellIntent = new Intent(this, SprintUpsellingActivity.class);
            upsellIntent.putExtra("EXTRA_TITLE", this.getString(R.string.device_detail_location_services_or_parental_controls));
            upsellIntent.putExtra("EXTRA_DESCRIPTION", this.getString(R.string.upselling_description));
            intents.add(upsellIntent);
        }

        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        } else {
            Intent[] arr = new Intent[intents.size()];
            Intent[] intentArr = intents.toArray(arr);
            // The first intent is a copy of the main intent with task flags added. Starting it
            // clears the existing task and begins a new one; the later intents stack above it in
            // array order.
            intentArr[0] = (new Intent(intentArr[0])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            ContextCompat.startActivities(this, intentArr, null);
        }
    }

    /**
     * doOnSubscribe hook for the account-type-change request; it shows the loading state.
     */
    public void onRequestStarted(Disposable disposable) {
        this.setLoadingWithCancel(true, null);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(ServiceException exception) {
        // Only the DEVICE_REGISTERED action is acted on; other actions are ignored.
        if ("DEVICE_REGISTERED".equals(exception.action)) {
            // With a tracker plan and zero tracker devices, the first-run tracker provisioning
            // screen opens. Otherwise main opens and this screen finishes.
            if (this.hasActivePricePlan() && GallevoUtil.countTrackerDevices() < 1) {
                Intent intent = new Intent(this, SprintSharedSecretProvisionInfoActivity.class);
                intent.putExtra("EXTRA_FIRST_RUN_TRACKER", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
            } else {
                this.setLoadingWithCancel(false, null);
                this.launchActivity(MainActivity.class, null, 268468224, -1);
                this.finish();
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(CredentialsHolder authResult) {
        // Only the LOGGED_IN and DEVICE_REGISTERED names are handled, and credentials carries an
        // ErrorKind. Each handled event clears loading, re-enables confirm and logs a PIN error.
        // AUTH_ERROR shows the phone text when msisdn is set, else the email text when email is
        // set. FORBIDDEN shows wrong code, and anything else falls back to the generic dialog.
        if ("LOGGED_IN".equals(authResult.name) || "DEVICE_REGISTERED".equals(authResult.name)) {
            this.setLoadingWithCancel(false, null);
            this.confirmButton.setEnabled(true);
            this.analyticsTracker.logEventOrPageView("SafeandfoundInsertPinError", false);
            if (ErrorKind.AUTH_ERROR == authResult.credentials && this.msisdn != null) {
                this.showMessageDialog(this.getString(R.string.error_authentication));
            } else if (ErrorKind.AUTH_ERROR == authResult.credentials && this.email != null) {
                this.showMessageDialog(this.getString(R.string.error_authentication_email));
            } else if (ErrorKind.FORBIDDEN == authResult.credentials) {
                this.showMessageDialog(this.getString(R.string.otp_activity_wrong_code));
            } else {
                this.showErrorDialog(authResult.credentials);
            }
        }

    }

    /**
     * Failure path of the account-type-change request. For repository exceptions errorCode picks
     * the text: 401 forbidden, 403 wrong code, 409 conflict, 609 duplicate account. Other codes
     * and other throwables go through mapErrorToType.
     */
    public final void handleRegistrationError(Throwable error) {
        this.setLoadingWithCancel(false, null);
        this.confirmButton.setEnabled(true);
        if (!(error instanceof SprintRepositoryException)) {
            this.showErrorDialog(AppHelper.mapErrorToType(error));
        } else {
            int errorCode = ((SprintRepositoryException)error).errorCode;
            switch(errorCode) {
                case 401:
                    this.showMessageDialog(this.getString(R.string.error_forbidden));
                    break;
                case 403:
                    this.showMessageDialog(this.getString(R.string.otp_activity_wrong_code));
                    break;
                case 409:
                    this.showMessageDialog(this.getString(R.string.register_user_error_conflict));
                    break;
                case 609:
                    GallevoUtil.showDuplicateAccountError(this, this.analyticsTracker);
                    break;
                default:
                    this.showErrorDialog(AppHelper.mapErrorToType(error));
            }

        }
    }

    /**
     * Success of a code-resend request; it only clears loading and confirms that a code was sent.
     */
    public final void showPhoneChangeSentDialog() {
        this.setLoadingWithCancel(false, null);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.change_phone_number_verification_fragment_sent_toast);
        builder.positiveText(R.string.ok);
        (builder.build()).show();
    }

    /**
     * Failure of a code resend. The confirm button is left as it is, because resend never disables
     * it. 412 shows the invalid email/phone text and also finishes this screen. 429 shows
     * too-many-requests, and 609 shows the duplicate-account error.
     */
    public final void handleOtpError(Throwable error) {
        this.setLoadingWithCancel(false, null);
        if (!(error instanceof SprintRepositoryException)) {
            this.showErrorDialog(AppHelper.mapErrorToType(error));
        } else {
            int errorCode = ((SprintRepositoryException)error).errorCode;
            switch(errorCode) {
                case 412:
                    this.showMessageDialog(this.getString(R.string.error_insert_valid_email_phone));
                    this.finish();
                    break;
                case 429:
                    this.showMessageDialog(this.getString(R.string.error_to_many_requests));
                    break;
                case 609:
                    GallevoUtil.showDuplicateAccountError(this, this.analyticsTracker);
                    break;
                default:
                    this.showErrorDialog(AppHelper.mapErrorToType(error));
            }

        }
    }

    /**
     * Failure of the subscribed sign-in. For other throwables, AUTH_ERROR means a wrong code and
     * SERVER_ERROR gets its own text. Repository exceptions use their own errorType rather than
     * mapErrorToType, with 609 and 403 handled first.
     */
    public final void handleSignInError(Throwable error) {
        u.a.a.d.b(error);
        this.setLoadingWithCancel(false, null);
        this.confirmButton.setEnabled(true);
        this.analyticsTracker.logEventOrPageView("SignInError", false);
        if (!(error instanceof SprintRepositoryException)) {
            ErrorKind errorKind = AppHelper.mapErrorToType(error);
            if (ErrorKind.AUTH_ERROR == errorKind) {
                this.analyticsTracker.logEventOrPageView("SafeandfoundSubscribeOtpInvalid", false);
                this.showMessageDialog(this.getString(R.string.otp_activity_wrong_code));
            } else {
                this.analyticsTracker.logEventOrPageView("SafeandfoundSubscribeOtpError", false);
                if (ErrorKind.SERVER_ERROR == errorKind) {
                    this.showMessageDialog(this.getString(R.string.otp_activity_eai_error));
                } else {
                    this.showErrorDialog(errorKind);
                }
            }
        } else {
            int errorCode = ((SprintRepositoryException)error).errorCode;
            if (errorCode == 609) {
                GallevoUtil.showDuplicateAccountError(this, this.analyticsTracker);
            } else {
                if (errorCode == 403) {
                    this.showMessageDialog(this.getString(R.string.otp_activity_wrong_code));
                    return;
                }

                this.showErrorDialog(((SprintRepositoryException)error).errorType);
            }
        }

    }

    /**
     * Success of the subscribed sign-in. userId is stored as the token and username as the refresh
     * token. An Account is saved with userPhoneNumber parsed as its id, then the flow continues to
     * registerDeviceFlow and sends account info to the wearable.
     */
    public final void createPresenter(UserAccount authenticationResult) {
        this.analyticsTracker.logEventOrPageView("SignInSuccess", false);
        DeviceSettings.setToken(authenticationResult.userId);
        DeviceSettings.setRefreshToken(authenticationResult.username);
        AccountRepository repository = this.accountManager;
        Account account = new Account();
        // A null or non-numeric userPhoneNumber makes parseLong throw here, before any save.
        account.setId(Long.parseLong(authenticationResult.userPhoneNumber));
        Throwable throwable;
        // blockingGet waits for the save and returns its error, or null on success. A non-null
        // error follows the same branches as handleSignInError.
        if ((throwable = repository.accounts.saveAccount(account).subscribeOn(repository.schedulerProvider.io()).blockingGet()) == null) {
            this.registerDeviceFlow();
            GallevoUtil.sendAccountInfoToWear(this);
        } else {
            u.a.a.d.b(throwable);
            this.setLoadingWithCancel(false, null);
            this.confirmButton.setEnabled(true);
            this.analyticsTracker.logEventOrPageView("SignInError", false);
            if (throwable instanceof SprintRepositoryException) {
                int errorCode = ((SprintRepositoryException)throwable).errorCode;
                if (errorCode == 609) {
                    GallevoUtil.showDuplicateAccountError(this, this.analyticsTracker);
                } else if (errorCode == 403) {
                    this.showMessageDialog(this.getString(R.string.otp_activity_wrong_code));
                } else {
                    this.showErrorDialog(((SprintRepositoryException)throwable).errorType);
                }
            } else {
                ErrorKind errorKind = AppHelper.mapErrorToType(throwable);
                if (ErrorKind.AUTH_ERROR == errorKind) {
                    this.analyticsTracker.logEventOrPageView("SafeandfoundSubscribeOtpInvalid", false);
                    this.showMessageDialog(this.getString(R.string.otp_activity_wrong_code));
                } else {
                    this.analyticsTracker.logEventOrPageView("SafeandfoundSubscribeOtpError", false);
                    if (ErrorKind.SERVER_ERROR == errorKind) {
                        this.showMessageDialog(this.getString(R.string.otp_activity_eai_error));
                    } else {
                        this.showErrorDialog(errorKind);
                    }
                }
            }
        }
    }

    /**
     * doOnSubscribe hooks for the subscribed sign-in (Alt) and the code resend (Alt2). Both have
     * the same effect as onRequestStarted.
     */
    public void onRequestStartedAlt(Disposable disposable) {
        this.setLoadingWithCancel(true, null);
    }

    public void onRequestStartedAlt2(Disposable disposable) {
        this.setLoadingWithCancel(true, null);
    }
}
