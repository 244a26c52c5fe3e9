/*
 * Collects a device name, a shared-secret code and an avatar, then pairs a device through
 * DeviceProvisioner. The code is either typed or returned by the scanner activity under request
 * code 2, and the avatar comes from ChooseAvatarActivity under request code 4. Text watchers keep
 * continue enabled only while name and code are both non-blank. submitPairing looks the device up
 * by code, provisions it, and passes the id to SharedSecretProvisionSuccessActivity, while errors
 * map to dialogs. Provision properties, device type, manufacturer and device image come from the
 * activity intent in onCreate and are forwarded to the success screen.
 */
package com.dallenia.safepath.family.core.fragments.provision;

import app.resources2.ResourceIds2;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.activities.invite.ChooseAvatarActivity;
import com.dallenia.safepath.family.core.activities.provision.SharedSecretProvisionScannerActivity;
import com.dallenia.safepath.family.core.activities.provision.SharedSecretProvisionSuccessActivity;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionProperties;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.Manufacturer;
import com.dallenia.safepath.family.core.exception.RequestErrorException;

import com.bumptech.glide.RequestManager;
import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.analytics.AnalyticsManager;
import app.di.factory.AppHelper;
import app.network.error.RequestError;
import app.client.family.android.core.resources.ResourceUriUtils;
import app.safezone.provision.DeviceProvisioner;
import app.client.family.android.core.tracking.EventTracker;
import app.provision.BaseProvisionTask;
import app.provision.ErrorReportConsumer;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ToolbarBuilder;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;


public class SharedSecretProvisionPairingFragment extends BaseProvisionTask {

    /**
     * Same key string as in the info fragment; it is reused when the flag is forwarded to the
     * success activity.
     */
    private static final String EXTRA_FIRST_RUN_FLOW = "EXTRA_FIRST_RUN_FLOW";
    /**
     * Passed to AvatarUtils.loadAvatar and to provisionDevice; nothing in this class assigns it.
     */
    public RequestManager imageLoader;
    @BindView(ResourceIds2.shared_secret_provision_continue_button)
    public Button continueButton;
    @BindView(ResourceIds2.shared_secret_provision_insert_code_edit_text)
    public EditText insertCodeEditText;
    @BindView(ResourceIds2.shared_secret_provision_name_edit_text)
    public EditText nameEditText;
    @BindView(ResourceIds2.shared_secret_provision_description_text_view)
    public TextView descriptionTextView;
    @BindView(ResourceIds2.transparent_shape_view)
    public ImageView transparentShapeImageView;
    @BindView(ResourceIds2.avatar_image_view)
    public CircularImageView avatarCircularImageView;
    /**
     * Supplies the scanner permission request, device lookup and provisioning; like the tracker
     * and analytics fields, it is not assigned in this class.
     */
    public DeviceProvisioner provisioner;
    public boolean isFirstRunFlow;
    public Unbinder unbinder;
    /**
     * Holds the scanner permission subscription and the pairing chain.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * selectedAvatar is what the user picks and what gets provisioned; deviceAvatar comes from the
     * intent and is only forwarded to the success screen.
     */
    public Avatar selectedAvatar, deviceAvatar;
    public Manufacturer manufacturer;
    public DeviceType deviceType;
    public DeviceProvisionProperties deviceProvisionProperties;
    public EventTracker actionTracker;
    public AnalyticsManager analytics;

    public static SharedSecretProvisionPairingFragment newInstance(boolean isFirstRun) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_FIRST_RUN_FLOW, isFirstRun);
        SharedSecretProvisionPairingFragment fragment = new SharedSecretProvisionPairingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        getComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged in onCreate, so a recreated fragment logs the page view again.
        analytics.logEventOrPageView("PairDevicePgView", true);
        if (getArguments() != null) {
            // extras stays null when there is no activity, and each intent-derived field below
            // then takes its fallback.
            Bundle extras = null;
            if (getActivity() != null) {
                extras = getActivity().getIntent().getExtras();
            }
            isFirstRunFlow = getArguments().getBoolean(EXTRA_FIRST_RUN_FLOW);
            deviceProvisionProperties = extras != null ? (DeviceProvisionProperties) extras.getParcelable("EXTRA_DEVICE_PROVISION_OBJECT") : null;
            deviceType = extras != null ? (DeviceType) extras.getSerializable("EXTRA_DEVICE_PROVISION_DEVICE_TYPE") : null;
            // Unlike the other fields, manufacturer falls back to Manufacturer.Unknown when there
            // are no extras; if extras exist but lack this key, it is null.
            manufacturer = extras != null ? (Manufacturer) extras.getSerializable("EXTRA_DEVICE_PROVISION_MANUFACTURER") : Manufacturer.Unknown;
            deviceAvatar = extras != null ? (Avatar) extras.getParcelable("EXTRA_DEVICE_IMAGE") : null;
        }
    }

    @Override
    public void configureToolbar() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.setTitle(ResourceIds3.shared_secret_provision_pairing_toolbar_title);
        toolbarBuilder.apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_shared_secret_provision_pairing, container, false);
        unbinder = ButterKnife.bind(this, view);
        AppHelper.applyTransparency(transparentShapeImageView.getDrawable(), 22d);
        // Opens the avatar chooser preset with the current choice; the result returns to
        // onActivityResult under request code 4.
        avatarCircularImageView.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ChooseAvatarActivity.class);
            intent.putExtra("EXTRA_AVATAR", selectedAvatar);
            startActivityForResult(intent, 4);
        });

        if (getActivity() != null) {
            // Starts from the no-photo drawable, so provisioning without a choice still sends an
            // avatar; this runs on every view creation and replaces any earlier pick.
            selectedAvatar = AvatarUtils.avatarFromUri(ResourceUriUtils.getResourceUri(getActivity(), DrawableResources.ic_avatar_nophoto));
            AvatarUtils.loadAvatar(imageLoader, avatarCircularImageView, selectedAvatar);
        }
        // deviceProvisionProperties is dereferenced directly here, so onCreate must have found it;
        // without pairing data the text view keeps its layout content.
        if (deviceProvisionProperties.getPairing() != null) {
            String topText = (deviceProvisionProperties.getPairing().getTopText() == null) ? "" : deviceProvisionProperties.getPairing().getTopText();
            // The link is added only when the more-info text and URL are both non-blank and
            // URLUtil accepts the URL; e.g. top text "Scan the code", text "More" and URL u become
            // Scan the code <a href="u">More</a>.
            boolean isUrlValid = deviceProvisionProperties != null && deviceProvisionProperties.getPairing() != null &&
                    deviceProvisionProperties.getPairing().getMoreInfoText() != null && !deviceProvisionProperties.getPairing().getMoreInfoText().trim().isEmpty() &&
                    deviceProvisionProperties.getPairing().getMoreInfoUrl() != null && !deviceProvisionProperties.getPairing().getMoreInfoUrl().trim().isEmpty() &&
                    URLUtil.isValidUrl(deviceProvisionProperties.getPairing().getMoreInfoUrl());
            if (isUrlValid) {
                topText = topText + " <a href=\"" + deviceProvisionProperties.getPairing().getMoreInfoUrl() + "\">" + deviceProvisionProperties.getPairing().getMoreInfoText() + "</a>";
            }
            // Both parts go through Html.fromHtml in legacy mode, so the appended anchor becomes a
            // link in the combined text.
            AppHelper.setCombinedText(Html.fromHtml(topText, Html.FROM_HTML_MODE_LEGACY), Html.fromHtml(getString(ResourceIds3.shared_secret_provision_pairing_description), Html.FROM_HTML_MODE_LEGACY), descriptionTextView);
        }
        return view;
    }

    /**
     * Checks run in order: AppHelper.validateName must accept the name, then the code must be
     * non-blank or a message is shown. Only then is the keyboard hidden and pairing submitted.
     * Returns silently when detached.
     */
    void onContinueButtonClicked() {
        if (getActivity() == null) return;
        String name = nameEditText.getText().toString().trim();
        if (!AppHelper.validateName(getActivity(), name)) {
            return;
        }
        if (TextUtils.isEmpty(insertCodeEditText.getText().toString().trim())) {
            AppHelper.showMessage(getActivity(), ResourceIds3.shared_secret_provision_pairing_no_secret_provided);
            return;
        }
        AppHelper.hideKeyboard(getActivity());
        submitPairing();
    }

    /**
     * The scanner starts only once the permission request emits, and errors go to
     * ErrorReportConsumer.
     */
    void onScannerClicked() {
        analytics.logEventOrPageView("PairTrackerScanBtn", false);
        disposables.add(provisioner.requestScannerPermission()
                .subscribe(SharedSecretProvisionPairingFragment.this::startScannerIfGranted, ErrorReportConsumer.INSTANCE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored for both request codes.
        if (data != null) {
            switch (requestCode) {
                case 2:
                    // A scanned code fills the field, and pairing starts at once if the name is
                    // also filled. This path checks only isFormValid, not validateName as the
                    // continue button does.
                    if (data.hasExtra("EXTRA_SHARED_SECRET")) {
                        String sharedSecret = data.getStringExtra("EXTRA_SHARED_SECRET");
                        insertCodeEditText.setText(sharedSecret);
                        if (isFormValid()) {
                            submitPairing();
                        }
                    }
                    break;
                case 4:
                    // The avatar changes only on RESULT_OK, so a cancelled chooser keeps the
                    // current choice.
                    if (resultCode == Activity.RESULT_OK) {
                        selectedAvatar = data.getParcelableExtra("EXTRA_AVATAR");
                        AvatarUtils.loadAvatar(imageLoader, avatarCircularImageView, selectedAvatar);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * Called from both text watchers, so the button follows every edit.
     */
    public final void updateContinueButton() {
        if (isFormValid()) {
            continueButton.setEnabled(true);
        } else {
            continueButton.setEnabled(false);
        }
    }

    /**
     * Checks only that both trimmed fields are non-empty; e.g. name "  " and code "AB12" give
     * false.
     */
    public final boolean isFormValid() {
        String name = nameEditText.getText().toString().trim();
        String code = insertCodeEditText.getText().toString().trim();
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(code);
    }

    /**
     * Called by the name field's text watcher.
     */
    void checkChanges() {
        updateContinueButton();
    }

    /**
     * Called by the code field's text watcher.
     */
    void onTextChanged() {
        updateContinueButton();
    }

    /**
     * Request code 2 routes the scanner result to the shared-secret branch of onActivityResult.
     */
    public void startScannerIfGranted(Boolean isPermissionGranted) {
        if (isPermissionGranted) {
            startActivityForResult(new Intent(getActivity(), SharedSecretProvisionScannerActivity.class), 2);
        }
    }

    public final void submitPairing() {
        final String sharedSecret = insertCodeEditText.getText().toString().trim();
        final String deviceName = nameEditText.getText().toString().trim();

        // Also guards the scanner path; blank input starts no request.
        if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(sharedSecret)) return;

        // Look up the device for the code, provision it, then pass its id on.
        io.reactivex.disposables.Disposable callablePairOperation = provisioner.provisionSharedSecret(sharedSecret, deviceType, manufacturer)
                .doOnSubscribe(disposable -> showOrHideWaitingDialog(true))
                .flatMap(discoveredSecret -> provisioner.uploadAvatar(imageLoader, discoveredSecret, deviceName, selectedAvatar)
                        .andThen(Single.fromCallable(() -> discoveredSecret)))
                .subscribe(SharedSecretProvisionPairingFragment.this::onProvisionSuccess, error -> {
                    // Error path: first hides the waiting dialog that was shown on subscribe, then
                    // logs the error. NOT_FOUND and NOT_ALLOWED request errors get their own
                    // dialogs; every other error gets the generic message from
                    // AppHelper.getErrorMessage.
                    showOrHideWaitingDialog(false);
                    u.a.a.d.c("onProvisionFailed");
                    u.a.a.d.b(error);
                    analytics.logEventOrPageView("PairTrackerError", false);
                    if (error instanceof RequestErrorException) {
                        RequestError requestError = ((RequestErrorException) error).requestError;
                        if (requestError == RequestError.NOT_FOUND) {
                            showErrorDialog(ResourceIds3.shared_secret_provision_pairing_not_found_error_dialog_title, ResourceIds3.shared_secret_provision_pairing_not_found_error_dialog_description);
                        } else if (requestError == RequestError.NOT_ALLOWED) {
                            showErrorDialog(ResourceIds3.shared_secret_provision_pairing_not_allowed_error_dialog_title, ResourceIds3.shared_secret_provision_pairing_not_allowed_error_dialog_description);
                        } else {
                            showOrHideErrorDialog(AppHelper.getErrorMessage(error));
                        }
                    } else {
                        showOrHideErrorDialog(AppHelper.getErrorMessage(error));
                    }
                });

        // Joins the scanner subscription in disposables, which the destroy callbacks handle.
        disposables.add(callablePairOperation);
    }

    /**
     * Receives the lookup result, emitted again after provisioning completes, as the device id.
     * Hides the waiting dialog, then sends the id, first-run flag, provision object, device type
     * and intent device image to the success activity. Finishes the host activity, first setting
     * result 3 when not in the first-run flow.
     */
    public void onProvisionSuccess(String udid) {
        u.a.a.d.c("onProvisionSuccess");
        analytics.logEventOrPageView("PairTrackerSuccess", false);
        if (getActivity() != null) {
            actionTracker.sendEvent(getActivity(), "OnboardingTrackerDoneBtn");
        }
        showOrHideWaitingDialog(false);
        boolean isFirstRun = isFirstRunFlow;
        Avatar avatar = deviceAvatar;
        DeviceProvisionProperties deviceProvision = deviceProvisionProperties;
        DeviceType deviceType = this.deviceType;
        Bundle args = new Bundle();
        args.putString("EXTRA_DEVICE_UDID", udid);
        args.putBoolean(EXTRA_FIRST_RUN_FLOW, isFirstRun);
        args.putParcelable("EXTRA_DEVICE_PROVISION_OBJECT", deviceProvision);
        args.putSerializable("EXTRA_DEVICE_PROVISION_DEVICE_TYPE", deviceType);
        args.putParcelable("EXTRA_DEVICE_IMAGE", avatar);
        Intent intent = new Intent(getContext(), SharedSecretProvisionSuccessActivity.class);
        intent.putExtras(args);
        startActivity(intent);
        if (getActivity() != null) {
            if (!isFirstRun) {
                getActivity().setResult(3);
            }
            getActivity().finish();
        }
    }

    /**
     * Skipped when detached or when the activity is finishing, so a late pairing error builds no
     * dialog on a closing screen.
     */
    public static String processSharedSecret(String sharedSecret) {
        return java.util.Objects.requireNonNull(sharedSecret, "sharedSecret");
    }

    public final void showErrorDialog(int title, int description) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity());
            builder.title(getActivity().getText(title));
            builder.content(getActivity().getText(description));
            builder.positiveText(ResourceIds3.ok);
            builder.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if called twice, so this must pair with the single bind done in
        // onCreateView.
        unbinder.unbind();
        disposables.clear();
    }
}
