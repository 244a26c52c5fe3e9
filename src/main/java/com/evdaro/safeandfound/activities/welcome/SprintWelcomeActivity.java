/*
 * Onboarding screen where the user enters an invitation code to join a family or starts creating
 * one. Texts and analytics differ by whether the intent marks the device as a carrier device. The
 * view binding starts joining through AuthJobIntentService. Results return as AccountEvent,
 * AuthErrorEvent and RegisterEvent on the event bus, which onStart and onStop pass this activity
 * to, and the handlers run with ThreadMode.MAIN. A successful registration opens the shared-secret
 * provisioning info screen on a first eligible run and otherwise proceeds to the next onboarding
 * screen.
 */
package com.evdaro.safeandfound.activities.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.di.component.ActivityComponent;
import app.client.main.features.welcome.AccountMapper;
import app.client.main.features.welcome.SignInLinkSpan;
import app.client.main.features.welcome.WelcomeInteractor;
import app.resources2.ResourceIds;
import app.analytics.AnalyticsManager;
import app.model.UserAccount;
import app.model.CredentialsHolder;
import app.model.ServiceException;
import app.shared.common.family.core.plans.PlanUtils;
import app.shared.common.family.core.reporting.EventReporter;
import app.shared.common.family.core.screens.onboarding.OnboardingActivity;
import app.family.ui.history.ToolbarBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.activities.RegisterDeviceActivity;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceStatus;
import com.dallenia.safepath.family.core.jobintentservices.RegisterJobIntentService;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionInfoActivity;
import com.evdaro.safefound.R;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.NoSuchElementException;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


public class SprintWelcomeActivity extends OnboardingActivity {
    @BindView(R.id.welcome_login_top_text_view)
    public TextView welcomeLoginTopTextView;
    @BindView(R.id.welcome_login_bottom_text_view)
    public TextView welcomeLoginBottomTextView;
    @BindView(R.id.welcome_invite_edit_text)
    public EditText inviteEditText;
    @BindView(R.id.welcome_join_family_button)
    public Button joinFamilyButton;
    @BindView(R.id.toolbar)
    public View toolbarView;

    public AnalyticsManager analyticsLogger;
    public EventBus eventBus;
    public WelcomeInteractor welcomeInteractor;
    public EventReporter eventReporter;

    /**
     * Read once from the intent in onCreate, defaulting to false. The binding's click handlers
     * also read it to pick analytics names and the create-family destination.
     */
    public boolean isCarrierDevice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityComponent) getActivityComponent()).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sprint_welcome);
        ButterKnife.bind(this);

        isCarrierDevice = getIntent().getBooleanExtra("IS_SPRINT_OR_TMOBILE_DEVICE", false);
        // Carrier devices get the carrier create-family text and no bottom line. Other devices get
        // a bottom line made of the sign-in text, a space and a clickable SignInLinkSpan.
        if (isCarrierDevice) {
            analyticsLogger.logEventOrPageView("SafeandfoundCreateOrInvitationcodeView", true);
            welcomeLoginTopTextView.setText(getString(R.string.welcome_activity_create_family_sprint_phone_text));
            welcomeLoginBottomTextView.setVisibility(View.GONE);
        } else {
            analyticsLogger.logEventOrPageView("SFNoncarrierCreateOrInvitationcodeView", true);
            welcomeLoginTopTextView.setText(getString(R.string.welcome_activity_create_family_not_sprint_phone_text));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String signInText = getString(R.string.welcome_activity_create_family_sign_in);
            builder.append(new SpannableString(signInText));
            SpannableString signInClickableSpan = new SpannableString(getString(R.string.welcome_activity_create_family_sign_in_clickable));
            SignInLinkSpan clickableSpan = new SignInLinkSpan(this);
            // The span runs from 0 to the clickable string's length, covering all of it;
            // EXCLUSIVE_EXCLUSIVE keeps it from spreading onto text inserted at either edge.
            signInClickableSpan.setSpan(clickableSpan, 0, signInClickableSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(' ').append(signInClickableSpan);
            // A TextView passes taps to the spans it shows only with a LinkMovementMethod set.
            welcomeLoginBottomTextView.setMovementMethod(LinkMovementMethod.getInstance());
            welcomeLoginBottomTextView.setText(builder);
        }

        // The toolbar view is shown only when the debug_enabled boolean resource is true;
        // initToolbar checks the same flag before configuring it.
        if (getResources().getBoolean(ResourceIds.debug_enabled)) {
            toolbarView.setVisibility(View.VISIBLE);
        } else {
            toolbarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initToolbar() {
        if (getResources().getBoolean(ResourceIds.debug_enabled)) {
            ToolbarBuilder b = ToolbarBuilder.with(this);
            b.logoResId = R.drawable.ic_logo_toolbar;
            b.visible = true;
            b.homeEnabled = true;
            b.apply();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with eventBus.unregister(this) in onStop.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAccount userAccount) {
        Device device = welcomeInteractor.deviceService.get();
        boolean deviceCreated = DeviceStatus.PENDING_REGISTRATION == device.getStatus();
        if (deviceCreated) {
            u.a.a.d.c("Device is already created but is PENDING_REGISTRATION. Register device.");
            setLoadingWithCancel(false, null);
            openActivity(RegisterDeviceActivity.class, null, Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, -1);
            finish();
        } else {
            u.a.a.d.c("Device is registered. Update devices settings.");
            RegisterJobIntentService.start(this, device);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CredentialsHolder authEvent) {
        // Only errors for the LOGGED_IN or DEVICE_REGISTERED actions are handled. Loading is
        // cleared before the finishing check, so it ends up off even when no message follows.
        if ("LOGGED_IN".equals(authEvent.name) || "DEVICE_REGISTERED".equals(authEvent.name)) {
            analyticsLogger.logEventOrPageView("InviteSmartPhoneCodeError", false);
            setLoadingWithCancel(false, null);
            if (isFinishing()) {
                return;
            }

            // Branches on the ErrorCode ordinal: 7 builds the
            // invitation_code_validation_max_devices message and 16 builds
            // invitation_code_validation_wrong_code, each with an ok button, while everything else
            // goes to handleError. Reordering the ErrorCode constants changes which codes land in
            // these cases.
            switch (authEvent.credentials.ordinal()) {
                case 7:
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.content(R.string.invitation_code_validation_max_devices);
                    builder.positiveText(R.string.ok);
                    builder.show();
                    break;
                case 16:
                    builder = new MaterialDialog.Builder(this);
                    builder.content(R.string.invitation_code_validation_wrong_code);
                    builder.positiveText(R.string.ok);
                    builder.show();
                    break;
                default:
                    handleError(authEvent.credentials);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceException registerEvent) {
        // Only the DEVICE_REGISTERED action continues; the success is logged and reported before
        // loading is cleared.
        if ("DEVICE_REGISTERED".equals(registerEvent.value)) {
            analyticsLogger.logEventOrPageView("InviteSmartPhoneCodeSuccess", false);
            eventReporter.report(this, "InviteSmartPhoneCodeSuccess");
            setLoadingWithCancel(false, null);

            boolean isFirstApply = false;
            try {
                // isFirstApply becomes true only when an account is present and PlanUtils finds
                // its current price plan eligible. A NoSuchElementException from the lookup is
                // logged and leaves it false.
                Account account = welcomeInteractor.accountProvider.get().onErrorResumeNext(AccountMapper.INSTANCE).blockingFirst();
                if (PlanUtils.isEligiblePlan(account.getPricePlanCurrent())) {
                    isFirstApply = true;
                }
            } catch (NoSuchElementException ex) {
                u.a.a.d.b(ex);
            }

            // Example: an eligible plan with provision count 0 opens
            // SprintSharedSecretProvisionInfoActivity with EXTRA_FIRST_RUN_TRACKER true and
            // finishes this screen. Count 1, or an ineligible plan, goes to proceedToNextScreen
            // instead.
            if (isFirstApply && PlanUtils.getProvisionCount() < 1) {
                Intent intent = new Intent(this, SprintSharedSecretProvisionInfoActivity.class);
                intent.putExtra("EXTRA_FIRST_RUN_TRACKER", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                proceedToNextScreen();
            }

        }
    }
}
