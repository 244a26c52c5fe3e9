/*
 * Screen where the user enters the verification code for a feature phone being added as a device.
 * The header shows an avatar and the phone number in international format. Both come from the
 * stored device when it has phone-number data, and otherwise from the EXTRA_PHONE_NUMBER and
 * EXTRA_AVATAR intent extras. Confirming sends the code for deviceUdid. On success the app goes to
 * MainActivity in a fresh task, or to the invite-devices screen in first-run flow; each error kind
 * gets its own dialog, upgrade popup or network-error view.
 */
package com.dallenia.safepath.family.core.activities.invite;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.PhoneNumberData;
import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeFeature;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.RequestManager;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import app.family.client.android.core.R;
import app.family.client.android.core.R2;
import app.analytics.AnalyticsManager;
import app.family.repository.DeviceRegistration;
import app.family.repository.DeviceRegistrationImpl;
import app.family.repository.DeviceRepository;
import app.network.error.ErrorKind;
import app.di.factory.AppHelper;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ToolbarBuilder;
import app.util.DeviceUtils;
import app.util.SchedulerProvider;
import app.setup.PermissionStatusActivity;

import java.io.Serializable;

import javax.inject.Inject;

public class FeaturePhoneConfirmCodeActivity extends PermissionStatusActivity {

    @BindView(R2.id.code)
    public EditText codeEditText;

    @BindView(R2.id.title)
    public TextView titleTextView;

    @BindView(R2.id.avatar_image_view)
    public CircularImageView avatarCircularImageView;

    @Inject
    public AnalyticsManager analyticsTracker;

    @Inject
    public DeviceRegistration phoneRepository;

    @Inject
    public DeviceRepository deviceRepository;

    @Inject
    public SchedulerProvider schedulerProvider;

    @Inject
    public RequestManager imageLoader;

    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Taken from EXTRA_DEVICE_UDID; it selects the stored device and is sent along with the code.
     */
    public String deviceUdid;
    /**
     * Chooses where a successful confirmation navigates, and is handed on to the next screen in
     * first-run flow.
     */
    public boolean firstRunFlow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_phone_confirm_code);
        ButterKnife.bind(this);

        analyticsTracker.logEventOrPageView("VerificationCodePgView", true);

        // The network-error layout is registered as content and the code form as the empty view,
        // so showContent brings up the error and showEmpty the form.
        bindContentView(R.id.network_error_layout);
        bindEmptyView(R.id.feature_phone_confirm_code_layout);

        // The keyboard is shown, after a post, only if the field actually took focus.
        if (codeEditText.requestFocus()) {
            codeEditText.post(() -> AppHelper.showKeyboardDelayed(codeEditText, this));
        }

        Intent intent = getIntent();
        firstRunFlow = intent.getBooleanExtra("EXTRA_FIRST_RUN_FLOW", false);
        deviceUdid = intent.getStringExtra("EXTRA_DEVICE_UDID");

        // A stored device with phone-number data takes precedence over the intent extras.
        Device targetDevice = deviceRepository.findDevice(deviceUdid);
        if (targetDevice != null && targetDevice.getData() instanceof PhoneNumberData) {
            PhoneNumberData deviceData = (PhoneNumberData) targetDevice.getData();

            AvatarUtils.loadAvatarUrl(imageLoader, avatarCircularImageView, targetDevice.getImageUrl());
            showPhoneNumber(deviceData.getPhoneNumber());
        } else {
            Serializable serializablePhoneNumber = intent.getSerializableExtra("EXTRA_PHONE_NUMBER");
            Phonenumber.PhoneNumber phoneNumber = (Phonenumber.PhoneNumber) serializablePhoneNumber;

            Avatar avatar = (Avatar) intent.getParcelableExtra("EXTRA_AVATAR");
            // Without a passed avatar, the bundled no-photo image is shown.
            if (avatar == null) {
                avatar = AvatarUtils.avatarFromUri(DeviceUtils.getResourceUri(this, R.drawable.ic_avatar_nophoto));
            }
            AvatarUtils.loadAvatar(imageLoader, avatarCircularImageView, avatar);
            showPhoneNumber(phoneNumber);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        disposables.dispose();
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.setTitle(R.string.family_add_featurephone_title);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.menu = R.menu.menu_fragment_confirm_phone;
        toolbarBuilder.onMenuItemClickListener = item -> {
            if (item.getItemId() == R.id.menu_add_featurephone_confirm_code_ok) {
                confirmCode();
                return true;
            }
            return false;
        };
        toolbarBuilder.apply();
    }

    @Override
    public void onBackPressed() {
        // Back from the network-error view returns to the code form instead of leaving the screen.
        if (isContentVisible()) {
            showEmpty();
        } else {
            super.onBackPressed();
        }
    }

    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // Shows the loading state when a request subscribes.
        setLoadingWithCancel(true, null);
    }

    public void onResendCodeSuccess() {
        analyticsTracker.logEventOrPageView("FeaturePhoneResendCodeSuccess", false);
        setLoadingWithCancel(false, null);
        Toast.makeText(this, R.string.family_add_featurephone_code_resend_success, Toast.LENGTH_LONG).show();
    }

    public void onResendCodeError(Throwable error) {
        analyticsTracker.logEventOrPageView("FeaturePhoneResendCodeError", false);
        ErrorKind errorKind = AppHelper.mapErrorToType(error);
        setLoadingWithCancel(false, null);
        // A conflicting device gets a plain dialog; any other kind is passed to createPresenter.
        if (errorKind == ErrorKind.DEVICE_ALREADY_REGISTERED) {
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
            dialogBuilder.content(R.string.error_conflict_devices);
            dialogBuilder.positiveText(R.string.ok);
            dialogBuilder.show();
        } else {
            createPresenter(errorKind);
        }
    }

    @OnClick(R2.id.confirm_code)
    public void confirmCode() {

        String code = codeEditText.getText().toString();
        // An empty code shows a dialog and sends nothing.
        if (TextUtils.isEmpty(code)) {
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
            dialogBuilder.content(R.string.family_add_featurephone_code_empty);
            dialogBuilder.positiveText(R.string.ok);
            dialogBuilder.show();

            return;
        }

        // The concrete DeviceRegistrationImpl is needed to reach registrationApi; the confirm call
        // runs through handleRegistration.
        DeviceRegistrationImpl registration = (DeviceRegistrationImpl) phoneRepository;
        disposables.add(registration.handleRegistration(registration.deviceApi.confirmFeaturePhone(deviceUdid, code))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnSubscribe(b -> {
                    // On subscribe the keyboard is hidden and the loading state starts.
                    AppHelper.hideKeyboardForActivity(this);
                    onSubscribe(b);
                })
                .subscribe(() -> {
                    analyticsTracker.logEventOrPageView("InviteFeaturePhoneCodeSuccess", false);
                    setLoadingWithCancel(false, null);
                    // Outside first run, MainActivity replaces the whole task. In first run, the
                    // invite-devices screen is started with CLEAR_TOP and gets the flag back. This
                    // screen finishes either way.
                    if (!firstRunFlow) {
                        launchActivity(MainActivity.class, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, -1);
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("EXTRA_FIRST_RUN_FLOW", firstRunFlow);
                        startActivityWithFlags(
                                R.string.InviteDevicesActivity, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                    }
                }, error -> {
                    ErrorKind errorKind = AppHelper.mapErrorToType(error);
                    // Loading stops before any branch runs. Every branch except NO_CONNECTION
                    // returns to the code form first.
                    setLoadingWithCancel(false, null);
                    if (errorKind == ErrorKind.INVALID_OTP) {
                        analyticsTracker.logEventOrPageView("InviteFeaturePhoneCodeError", false);
                        showEmpty();
                        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
                        dialogBuilder.content(R.string.error_invalid_verification_code);
                        dialogBuilder.positiveText(R.string.ok);
                        dialogBuilder.show();
                    } else if (errorKind == ErrorKind.SUBSCRIPTION_FEATURE_NOT_ALLOWED) {
                        analyticsTracker.logEventOrPageView("FeaturePhoneCodeError", false);
                        showEmpty();
                        AppHelper.showPricePlanUpgradePopup(this, R.string.upgrade_price_plan_popup_add_feature_phone,
                                PricePlanUpgradeFeature.ADD_MEMBER);
                    } else if (errorKind == ErrorKind.DEVICE_ALREADY_REGISTERED) {
                        analyticsTracker.logEventOrPageView("FeaturePhoneCodeError", false);
                        showEmpty();
                        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
                        dialogBuilder.content(R.string.error_conflict_devices);
                        dialogBuilder.positiveText(R.string.ok);
                        dialogBuilder.show();
                    } else if (errorKind == ErrorKind.NO_CONNECTION) {
                        analyticsTracker.logEventOrPageView("FeaturePhoneCodeError", false);
                        showContent();
                    } else {
                        analyticsTracker.logEventOrPageView("FeaturePhoneCodeError", false);
                        showEmpty();
                        createPresenter(errorKind);
                    }
                }));
    }

    public final void showPhoneNumber(Phonenumber.PhoneNumber phoneNumber) {
        // The number is formatted in INTERNATIONAL style and inserted into the message_sent
        // string, which is then rendered as HTML.
        String formattedPhoneNumber = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        String title = getString(R.string.family_add_featurephone_message_sent, formattedPhoneNumber);

        titleTextView.setText(Html.fromHtml(title));
    }

}
