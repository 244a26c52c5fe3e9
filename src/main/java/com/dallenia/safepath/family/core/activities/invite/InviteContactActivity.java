/*
 * Lets a user invite one family member by name, phone number and optionally email, with an avatar
 * and an adult or child role, then sends the invitation and routes to the next screen. onCreate
 * fills the form from an optional contact passed in the intent and sets up the avatar picker, the
 * role toggles and the phone input. invite() validates the form, builds a single InvitationRequest
 * and sends it through invitePresenter off the main thread. The response leads to a rejection
 * dialog, an avatar upload job, or a success or manual-send dialog, and onActivityResult handles
 * the avatar picker and manual-send screens that follow. The subscription is kept in disposables,
 * which onDestroy disposes.
 */
package com.dallenia.safepath.family.core.activities.invite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.i18n.phonenumbers.NumberParseException;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.InvitationRequest;
import com.dallenia.safepath.family.core.data.model.InvitationResponse;
import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeFeature;
import com.dallenia.safepath.family.core.data.model.UIContact;
import com.dallenia.safepath.family.core.jobintentservices.SendInvitationImagesJobIntentService;

import com.afollestad.materialdialogs.MaterialDialog;
import app.compat.build.support.ExceptionMessages;
import com.bumptech.glide.RequestManager;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.resources2.StyleResources;
import app.setup.BaseActivity;
import i.s.c.a.a.ui.tabs.ServiceBundle;
import app.analytics.AnalyticsManager;
import app.family.repository.AppConfiguration;
import app.family.repository.PricePlanGateway;
import app.network.error.ErrorKind;
import apptentive.ApptentiveTracker;
import app.di.factory.AppHelper;
import app.util.DeviceUtils;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.PhoneNumberView;
import app.family.ui.history.ToolbarBuilder;

import java.util.ArrayList;
import java.util.List;

public class InviteContactActivity extends BaseActivity {
    @BindView(ResourceIds2.avatar_image_view)
    public CircularImageView avatarCircularImageView;
    @BindView(ResourceIds2.view_invite_alias_edit_text)
    public EditText nameEditText;
    /**
     * Not bound by ButterKnife; it is created in onCreate and attached to the phone number
     * container, so it is null before that point.
     */
    public PhoneNumberView phoneNumberInput;
    @BindView(ResourceIds2.view_invite_email_edit_text)
    public EditText emailEditText;
    @BindView(ResourceIds2.profile_type_text_view)
    public TextView profileTypeTitle;
    @BindView(ResourceIds2.view_invite_email_container)
    public View emailView;
    @BindView(ResourceIds2.view_invite_line_or_container)
    public View lineOrView;
    @BindView(ResourceIds2.transparent_shape_view)
    public ImageView transparentShapeImageView;
    @BindView(ResourceIds2.send_invites)
    public Button sendInviteButton;
    @BindView(ResourceIds2.circle_image_view_adult)
    public ImageView adultRadioImageView;
    @BindView(ResourceIds2.circle_image_view_child)
    public ImageView childRadioImageView;
    @BindView(ResourceIds2.radio_adult)
    public RadioButton adultRadioButton;
    @BindView(ResourceIds2.radio_child)
    public RadioButton childRadioButton;
    @BindView(ResourceIds2.reinvite_feature_phone_footer_layout)
    public View reInviteFeaturePhoneFooterView;

    /**
     * Avatar shown in the circle and attached to the invitation; onCreate sets it from the contact
     * photo or a no-photo default, and onActivityResult replaces it with the picker's result.
     */
    public Avatar avatar;
    public AppConfiguration appConfig;
    /**
     * Read from the intent; when true the phone number is locked, the footer is shown, the email
     * option is hidden and alternate titles are used.
     */
    public boolean reInviteFeaturePhone;
    /**
     * Decides where the flow goes after success or after the manual-send screen: on to the
     * invite-devices screen or simply finishing, instead of to MainActivity.
     */
    public boolean firstRunFlow;
    public AnalyticsManager analytics;
    public ApptentiveTracker activityTracker;
    public RequestManager imageRequestManager;
    /**
     * Consulted by showMessageOrUpgrade to choose between the result dialog and a price plan
     * upgrade dialog.
     */
    public PricePlanGateway deviceManager;

    /**
     * first supplies sendInvitations and second supplies the io and main-thread schedulers used in
     * invite().
     */
    public ServiceBundle invitePresenter;
    /**
     * Holds the invitation request subscription so it can be disposed together with the activity.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields (appConfig, analytics, the
        // image loader and the rest) are set before base-class setup and the code below use them.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        firstRunFlow = getIntent().getBooleanExtra("EXTRA_FIRST_RUN_FLOW", false);
        reInviteFeaturePhone = getIntent().getBooleanExtra("EXTRA_REINVITE_FEATURE_PHONE", false);
        setContentView(LayoutIds.activity_invite_contact);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        // The form layout is registered as the empty view and the network error layout as the
        // content view; showEmpty and showContent below switch between them.
        bindEmptyView(ResourceIds2.invite_contact_layout);
        bindContentView(ResourceIds2.network_error_layout);

        sendInviteButton.setOnClickListener(v -> invite());

        avatarCircularImageView.setOnClickListener(v -> {
            Intent intent = new Intent(this, ChooseAvatarActivity.class);
            intent.putExtra("EXTRA_AVATAR", avatar);

            startActivityForResult(intent, 656);
        });

        adultRadioButton.setOnClickListener(v -> setRoleSelected(true));
        childRadioButton.setOnClickListener(v -> setRoleSelected(false));

        // Needs appConfig from injection, so it cannot move above getComponent().inject.
        phoneNumberInput = new PhoneNumberView(this, false, appConfig);
        phoneNumberInput.bindViews(findViewById(ResourceIds2.view_invite_phone_number_container));

        if (reInviteFeaturePhone) {
            phoneNumberInput.disableEditing();
            reInviteFeaturePhoneFooterView.setVisibility(View.VISIBLE);
        }

        profileTypeTitle.setText(reInviteFeaturePhone ?
                ResourceIds3.invite_type_profile_feature_phone :
                ResourceIds3.invite_type_profile);

        AppHelper.setDrawableLevel(transparentShapeImageView.getDrawable(), 22.0);
        // Child is the starting role.
        setRoleSelected(false);
        UIContact contact = getIntent().getParcelableExtra("EXTRA_CONTACT");
        if (contact != null) {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            String number = contact.getSelectedNumber();

            if (contact.getDisplayName() != null) {
                nameEditText.setText(contact.getDisplayName());
            }
            if (number != null) {
                // If both parses fail, phoneNumber stays null and the input is given null.
                Phonenumber.PhoneNumber phoneNumber = null;
                // Parse with the configured country first, then fall back to the device's country
                try {
                    phoneNumber = phoneUtil.parse(number, appConfig.getDefaultCountryCode2());
                } catch (NumberParseException nre1) {
                    try {
                        phoneNumber = phoneUtil.parse(number, DeviceUtils.getCountryCode(this));
                    } catch (NumberParseException nre2) {
                        u.a.a.d.d(nre2);
                    }
                }

                phoneNumberInput.setPhoneNumber(phoneNumber);
            }
            if (contact.getSelectedEmail() != null) {
                this.emailEditText.setText(contact.getSelectedEmail());
            }

            if (contact.getPhotoUri() != null) {
                avatar = AvatarUtils.avatarFromUri(Uri.parse(contact.getPhotoUri()));
            }
        }
        // Falls back to the bundled no-photo drawable when neither a contact nor a contact photo
        // supplied an avatar.
        if (avatar == null) {
            avatar = AvatarUtils.avatarFromUri(DeviceUtils.getResourceUri(this, DrawableResources.ic_avatar_nophoto));
        }
        AvatarUtils.loadAvatar(imageRequestManager, avatarCircularImageView, avatar);

        // The email input and the "or" divider are shown only when invite by email is enabled and
        // this is not a feature phone re-invite.
        if (appConfig.isInviteByEmailEnabled2() && !reInviteFeaturePhone) {
            emailView.setVisibility(View.VISIBLE);
            lineOrView.setVisibility(View.VISIBLE);
        } else {
            emailView.setVisibility(View.GONE);
            lineOrView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending invitation from calling back into a destroyed activity.
        disposables.dispose();
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbar = ToolbarBuilder.from(this);
        // Reads reInviteFeaturePhone, so it relies on that flag having been read from the intent
        // first.
        toolbar.setTitle(reInviteFeaturePhone ?
                ResourceIds3.invite_toolbar_title_install_app :
                ResourceIds3.invite_toolbar_title);
        toolbar.homeUpEnabled = true;
        toolbar.finishOnUp = true;
        toolbar.apply();
    }

    @Override
    public void onBackPressed() {
        // While the network error view is showing, back returns to the form instead of leaving the
        // activity.
        if (isContentVisible()) {
            showEmpty();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 656: avatar picker, 666: screen for sending the invitation manually
        if (656 == requestCode && Activity.RESULT_OK == resultCode) {
            // The picker receives the current avatar as EXTRA_AVATAR and returns the chosen one
            // under the same key.
            avatar = data.getParcelableExtra("EXTRA_AVATAR");
            AvatarUtils.loadAvatar(imageRequestManager, avatarCircularImageView, avatar);
        } else if (666 == requestCode) {
            if (firstRunFlow) {
                finish();
            } else {
                launchActivity(MainActivity.class, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, -1);
                finish();
            }
        }
    }

    /**
     * Gives the chosen role's circle the solid ColorK style and the other one ColorF, and checks
     * exactly one radio button. For example, isAdult false gives the child circle ColorK and
     * checks only childRadioButton.
     */
    public final void setRoleSelected(boolean isAdult) {
        new android.widget.ImageViewStyleApplier(adultRadioImageView).apply(isAdult ? StyleResources.SafePath_ImageView_Circle_Solid_ColorK_Stroke_ColorH : StyleResources.SafePath_ImageView_Circle_Solid_ColorF_Stroke_ColorH);
        new android.widget.ImageViewStyleApplier(childRadioImageView).apply(!isAdult ? StyleResources.SafePath_ImageView_Circle_Solid_ColorK_Stroke_ColorH : StyleResources.SafePath_ImageView_Circle_Solid_ColorF_Stroke_ColorH);
        adultRadioButton.setChecked(isAdult);
        childRadioButton.setChecked(!isAdult);
    }

    /**
     * Runs from both the send button and the network error view's try-again button, so a retry
     * resends whatever the form holds at that moment.
     */
    @SuppressWarnings("WeakerAccess")
    @OnClick(ResourceIds2.try_again_button)
    public void invite() {
        String alias = ExceptionMessages.textOf(nameEditText);
        // Nothing happens if the name check fails.
        if (AppHelper.isValidName(this, alias)) {
            String phoneNumber = phoneNumberInput.getPhoneNumberText();
            String email = ExceptionMessages.textOf(emailEditText);

            // With email enabled, at least one of phone or email is needed and each one entered
            // must be valid; for example, an empty phone with a valid email passes. Without email,
            // the phone number alone must be valid.
            if (appConfig.isInviteByEmailEnabled2()) {
                if (TextUtils.isEmpty(phoneNumber) && TextUtils.isEmpty(email)) {
                    AppHelper.showErrorMessage(this, ResourceIds3.invite_phone_number_email_missing);
                    return;
                }

                if ((!TextUtils.isEmpty(email) && !AppHelper.isValidEmail(this, email)) ||
                    (!TextUtils.isEmpty(phoneNumber) && !AppHelper.isValidPhoneNumber(this, phoneNumberInput))) {
                    return;
                }
            } else {
                if (!AppHelper.isValidPhoneNumber(this, phoneNumberInput)) {
                    return;
                }
            }

            // A parse failure is logged and leaves number null, so the request is built without a
            // phone number, as in an email-only invite.
            Phonenumber.PhoneNumber number = null;
            try {
                number = phoneNumberInput.parsePhoneNumber();
            } catch (NumberParseException e) {
                u.a.a.d.d(e);
            }

            InvitationRequest child = new InvitationRequest.Builder(this)
                    .name(alias)
                    .avatar(avatar)
                    .email(email)
                    .role(adultRadioButton.isChecked() ? DeviceRole.ADULT : DeviceRole.CHILD)
                    .phoneNumber(number)
                    .build();

            // The list holds one request, and the response handling below reads index 0 of each
            // list on that basis.
            List<InvitationRequest> invitations = new ArrayList<>();
            invitations.add(child);

            disposables.add(invitePresenter.first
                    .sendInvitations(invitations)
                    .subscribeOn(invitePresenter.second.io())
                    .observeOn(invitePresenter.second.mainThread())
                    .doOnSubscribe(d -> setLoadingWithCancel(true, null))
                    .subscribe(invitationResult -> {
                        // Logged for every successful response, including ones that carry
                        // rejections.
                        analytics.logEventOrPageView("InviteSmartPhoneSuccess", false);
                        activityTracker.sendEvent(this, "InviteSmartPhoneSuccess");

                        showEmpty();
                        setLoadingWithCancel(false, null);

                        List<InvitationResponse> accepted = invitationResult.getAccepted();
                        List<InvitationResponse> rejected = invitationResult.getRejected();

                        // Only the first rejection's reason picks the message; an unknown or null
                        // reason falls back to the generic error text, and nothing else runs after
                        // the dialog.
                        if (rejected != null && rejected.size() > 0) {
                            String message;
                            String reason = rejected.get(0).getReason();
                            if (reason != null) {
                                switch (reason) {
                                    case "REJECTED_INVALID_PHONE_NUMBER":
                                        message = getString(ResourceIds3.invite_rejected_invalid_phone_number);
                                        break;
                                    case "REJECTED_INVALID_EMAIL":
                                        message = getString(ResourceIds3.invite_rejected_invalid_email);
                                        break;
                                    case "REJECTED_EMAIL_DUPLICATE":
                                        message = getString(ResourceIds3.invite_rejected_email_duplicate);
                                        break;
                                    case "REJECTED_PHONE_NUMBER_DUPLICATE":
                                        message = getString(ResourceIds3.invite_rejected_phone_number_duplicate);
                                        break;
                                    case "REJECTED_UNKNOWN_ERROR":
                                    default:
                                        message = getString(ResourceIds3.invite_rejected_unknown_error);
                                        break;
                                }
                            } else {
                                message = getString(ResourceIds3.invite_rejected_unknown_error);
                            }
                            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
                            dialogBuilder.content(message);
                            dialogBuilder.positiveText(ResourceIds3.ok);
                            dialogBuilder.show();
                            return;
                        }

                        if (invitations != null && invitations.size() > 0 && accepted != null && accepted.size() > 0) {
                            InvitationRequest request = invitations.get(0);
                            InvitationResponse response = accepted.get(0);

                            if (request != null) {
                                String userId = response.getUdid();
                                Avatar avatar = request.getAvatar();

                                // The image job is queued only when the server returned an id for
                                // the accepted invitee and the request carried an avatar, which is
                                // the one selected when invite() built it.
                                if (userId != null && avatar != null) {
                                    SendInvitationImagesJobIntentService.enqueue(this, userId, avatar);
                                }
                            }
                            // The invitation counts as delivered if the response says email or SMS
                            // is enabled for the invitee; otherwise the user is sent to deliver it
                            // manually.
                            boolean successfullySended = response.isEmailEnabled() || response.isSmsEnabled();
                            if (successfullySended) {
                                String message = getString(ResourceIds3.invite_response_send_success);
                                // On dismiss, first-run users go to the invite-devices screen with
                                // the stack above it cleared; others open MainActivity with a
                                // refresh-devices flag.
                                showMessageOrUpgrade(message, dialog -> {
                                    if (firstRunFlow) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("EXTRA_FIRST_RUN_FLOW", firstRunFlow);
                                        startActivityWithFlags(ResourceIds3.InviteDevicesActivity, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(this, MainActivity.class);
                                        intent.putExtra("EXTRA_REFRESH_DEVICES", true);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                String message = getString(ResourceIds3.invite_response_send_fail);
                                InvitationResponse invitationResponse = accepted.get(0);
                                // Dismissing opens the manual-send intent under request code 666,
                                // which onActivityResult answers by finishing.
                                showMessageOrUpgrade(message, dialog -> startActivityForResult(AppHelper.createInvitationIntent(this, invitationResponse), 666));
                            }
                        }
                    }, error -> {
                        ErrorKind errorType = AppHelper.mapErrorToType(error);
                        setLoadingWithCancel(false, null);
                        // A lost connection shows the network error view with its try-again
                        // button; any other error returns to the form and shows an error dialog
                        // for the mapped kind.
                        if (errorType == ErrorKind.NO_CONNECTION) {
                            showContent();
                        } else {
                            showEmpty();
                            showErrorDialogWithListener(errorType, null);
                        }
                        u.a.a.d.b(error);
                    }));
        }
    }

    public void showMessageOrUpgrade(final String message, final DialogInterface.OnDismissListener listener) {
        // blockingGet waits on the calling thread, here the main thread, for the device check. If
        // a smartphone cannot be added, the upgrade dialog is shown instead and the listener is
        // not called, so the follow-up navigation does not happen.
        if (deviceManager.canAddDevice(DeviceType.SmartPhone).blockingGet()) {
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
            dialogBuilder.content(message);
            dialogBuilder.positiveText(ResourceIds3.ok);
            dialogBuilder.dismissListener(listener);
            dialogBuilder.show();
        } else {
            AppHelper.showPricePlanUpgradeDialog(this, ResourceIds3.upgrade_price_plan_popup_title, ResourceIds3.upgrade_price_plan_popup_invite, PricePlanUpgradeFeature.ADD_MEMBER, null);
        }
    }
}
