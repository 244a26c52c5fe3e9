/*
 * Edit screen for a smartphone device. Besides the avatar, name and phone number, it offers
 * adult/child role radios, notification and tracking switches, and a device admin row, and it
 * saves them. onCreateView binds the views, wires refresh and the role radios, then calls
 * populateForm. populateForm looks the device up by deviceUdid, lets updateRoleVisibility decide
 * which controls are shown based on the role of this phone's own device from deviceApi, and fills
 * the controls. setupViews validates the name and, when this phone's own child profile is being
 * switched to adult, runs a password step through avatarHelper before saveDevice. saveDevice
 * copies the form into the device, calls saveProfile and logs an analytics event for each switch
 * that changed. onActivityResult handles request codes 3, 2 and 4.
 */
package com.dallenia.safepath.family.core.fragments.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;

import ext.outline.support.generated.ExceptionMessages;
import app.resources2.LayoutIds;
import app.StringIds;
import app.resources2.StyleResources;
import app.di.factory.AppHelper;
import app.device.edit.EditProfileFragment;
import app.ui.signout.SignOutContract;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.PhoneNumberView;
import app.access.AdminReceiver;

import java.util.Objects;

public class EditSmartPhoneFragment extends EditProfileFragment {

    @BindView(com.evdaro.safefound.R.id.avatar_image_view)
    public CircularImageView avatarCircularImageView;
    @BindView(com.evdaro.safefound.R.id.alias_edit_text)
    public EditText nameEditText;
    @BindView(com.evdaro.safefound.R.id.phone_number_container)
    public View phoneNumberView;
    @BindView(com.evdaro.safefound.R.id.profile_type_text_view)
    public TextView profileTypeTitleTextView;
    @BindView(com.evdaro.safefound.R.id.radio_adult)
    public RadioButton adultRadioButton;
    @BindView(com.evdaro.safefound.R.id.circle_image_view_adult)
    public ImageView adultRadioImageView;
    @BindView(com.evdaro.safefound.R.id.radio_child)
    public RadioButton childRadioButton;
    @BindView(com.evdaro.safefound.R.id.circle_image_view_child)
    public ImageView childRadioImageView;
    @BindView(com.evdaro.safefound.R.id.receive_notifications_from_others_switch)
    public SwitchCompat receiveNotificationsFromOthersSwitch;
    @BindView(com.evdaro.safefound.R.id.receive_own_notifications_switch)
    public SwitchCompat receiveNotificationsOwnSwitch;
    @BindView(com.evdaro.safefound.R.id.transparent_shape_view)
    public ImageView transparentShapeView;
    @BindView(com.evdaro.safefound.R.id.edit_phone_number_text_view)
    public TextView editPhoneNumberTextView;
    @BindView(com.evdaro.safefound.R.id.edit_text_view)
    public TextView avatarEditTextView;
    @BindView(com.evdaro.safefound.R.id.adult_group)
    public Group adultGroup;
    @BindView(com.evdaro.safefound.R.id.edit_device_admin_text_view)
    public TextView deviceAdminEditTextView;
    @BindView(com.evdaro.safefound.R.id.device_admin_group)
    public Group deviceAdminGroup;
    @BindView(com.evdaro.safefound.R.id.track_this_phone_switch)
    public SwitchCompat trackThisPhoneSwitch;
    @BindView(com.evdaro.safefound.R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    public Unbinder unbinder;
    public Avatar avatar;
    public PhoneNumberView phoneNumberPresenter;

    @Override
    public void onAttach(Context context) {
        getScreenComponent().inject(this);

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_edit_smartphone, container, false);

        unbinder = ButterKnife.bind(this, view);
        phoneNumberPresenter = new PhoneNumberView(getActivity(), false, deviceRepository);
        phoneNumberPresenter.bindViews(phoneNumberView);
        // The phone number is shown read-only here; case 2 in onActivityResult refreshes it after
        // a reload.
        phoneNumberPresenter.disableInput();

        Drawable background = transparentShapeView.getDrawable();
        AppHelper.setDrawableLevel(background, 22.0);

        new androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier(swipeRefreshLayout).apply(StyleResources.SafePath_SwipeRefreshLayout);
        // A refresh stops the spinner on both outcomes, and only success repopulates the whole
        // form, which includes recomputing visibility.
        swipeRefreshLayout.setOnRefreshListener(() ->
                subscriptions.add(trackerHelper.loadDevice(deviceUdid).subscribe(
                        () -> {
                            swipeRefreshLayout.setRefreshing(false);
                            populateForm();
                        },
                        e -> {
                            swipeRefreshLayout.setRefreshing(false);
                            showError(AppHelper.mapErrorToType(e));
                        }))
        );

        profileTypeTitleTextView.setText(StringIds.edit_profile_type_title);
        // Radio clicks go through setRoleSelection, so each click restyles both circle images and
        // leaves exactly one radio checked.
        adultRadioButton.setOnClickListener(v -> setRoleSelection(true));
        childRadioButton.setOnClickListener(v -> setRoleSelection(false));

        // Called last because it touches every bound view and the presenter.
        populateForm();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Visibility depends on the role of this phone's own device from deviceApi, not on the edited
     * device. An adult viewer gets a clickable avatar, a focusable name, the phone edit link, the
     * role group and possibly the tracking switch and device admin row. A child viewer gets those
     * controls hidden or locked.
     */
    public final void updateRoleVisibility(Context context, Device device) {
        if (trackerHelper.deviceApi.get().getRole() == DeviceRole.ADULT) {

            transparentShapeView.setVisibility(View.VISIBLE);
            avatarEditTextView.setVisibility(View.VISIBLE);
            avatarCircularImageView.setClickable(true);
            nameEditText.setFocusable(true);
            editPhoneNumberTextView.setVisibility(View.VISIBLE);
            // The tracking switch appears only when trackerHelper supports the edited device,
            // which matches the check saveDevice uses when storing tracking.
            trackThisPhoneSwitch.setVisibility(trackerHelper.isSupported(device) ? View.VISIBLE : View.GONE);
            adultGroup.setVisibility(View.VISIBLE);

            // The device admin row is visible only when trackerHelper.isEditable(device) is true.
            // Its text offers enabling when admin is inactive and disabling when it is active.
            updateDeviceAdminText(trackerHelper.isEditable(device), AdminReceiver.isDeviceAdminActive(context));
        } else {

            transparentShapeView.setVisibility(View.GONE);
            avatarEditTextView.setVisibility(View.GONE);
            avatarCircularImageView.setClickable(false);
            nameEditText.setFocusable(false);
            editPhoneNumberTextView.setVisibility(View.GONE);
            trackThisPhoneSwitch.setVisibility(View.GONE);

            // For a child viewer, the admin row is hidden once admin is active. While admin is
            // inactive, the row follows the editable rule and always shows the enable text.
            if (!AdminReceiver.isDeviceAdminActive(context)) {
                updateDeviceAdminText(trackerHelper.isEditable(device), AdminReceiver.isDeviceAdminActive(context));
            } else {
                deviceAdminGroup.setVisibility(View.GONE);
            }

            // The role group is only ever hidden in this branch and never set visible, so it keeps
            // its previous visibility whenever role change is allowed.
            if (!deviceRepository.isRoleChangeAllowed()) {
                adultGroup.setVisibility(View.GONE);
            }
        }
    }

    public final void populateForm() {
        if (getActivity() == null) {
            return;
        }

        Device device = trackerHelper.getDevice(deviceUdid);

        if (device == null) {
            getActivity().finish();
            return;
        }

        // Visibility is settled before values are written, so it is based on current admin and
        // role state.
        updateRoleVisibility(getActivity(), device);

        this.avatar = AvatarUtils.avatarFor(getActivity(), device.getImageUrl());
        AvatarUtils.loadAvatar(imageLoader, avatarCircularImageView, avatar);
        nameEditText.setText(device.getName());
        phoneNumberPresenter.setPhoneNumber(device.getData(SmartPhoneData.class).getPhoneNumber());
        // The radios reflect the edited device's own role, unlike updateRoleVisibility, which
        // looks at this phone's device.
        setRoleSelection(device.getRole() == DeviceRole.ADULT);
        receiveNotificationsFromOthersSwitch.setChecked(device.getData(SmartPhoneData.class).isReceivePushAlerts());
        receiveNotificationsOwnSwitch.setChecked(device.getData(SmartPhoneData.class).isReceiveOwnPushAlerts());
        // Each feature check is waited on with blockingGet, and because of || a later check runs
        // only when the earlier ones return false.
        DeviceType type = device.getType();
        // The own notifications switch is shown when the device type supports any of these alert features
        boolean ownNotificationsSupported = trackerHelper.featureChecker.supportsPushAlerts(type).blockingGet()
                || trackerHelper.featureChecker.supportsLocationAlerts(type).blockingGet()
                || trackerHelper.featureChecker.supportsDeviceAlerts(type).blockingGet();
        receiveNotificationsOwnSwitch.setVisibility(ownNotificationsSupported ? View.VISIBLE : View.GONE);
        // The switch shows the stored value even when updateRoleVisibility has hidden it.
        trackThisPhoneSwitch.setChecked(device.getData(SmartPhoneData.class).isTrackPosition());
    }

    /**
     * The chosen side gets the ColorK fill and the other the ColorF fill, both with the ColorH
     * stroke. For example, true styles the adult circle with ColorK and the child circle with
     * ColorF. Both radios are set explicitly, so exactly one ends up checked.
     */
    public final void setRoleSelection(boolean isAdultSelected) {
        new android.widget.ImageViewStyleApplier(adultRadioImageView)
                .apply(isAdultSelected
                        ? StyleResources.SafePath_ImageView_Circle_Solid_ColorK_Stroke_ColorH
                        : StyleResources.SafePath_ImageView_Circle_Solid_ColorF_Stroke_ColorH);
        new android.widget.ImageViewStyleApplier(childRadioImageView)
                .apply(!isAdultSelected
                        ? StyleResources.SafePath_ImageView_Circle_Solid_ColorK_Stroke_ColorH
                        : StyleResources.SafePath_ImageView_Circle_Solid_ColorF_Stroke_ColorH);
        adultRadioButton.setChecked(isAdultSelected);
        childRadioButton.setChecked(!isAdultSelected);
    }

    @Override
    public void setupViews() {
        String deviceName = ExceptionMessages.getText(nameEditText);

        boolean isValid = AppHelper.isAliasValid(getActivity(), deviceName);

        // A rejected alias aborts before any password step or save.
        if (!isValid) {
            return;
        }

        // The device is fetched before the check so the same instance is used later by saveDevice.
        // Example: on this phone, a child profile with the adult radio checked requires the
        // password, while a child-to-child edit or another phone's device saves directly.
        Device device = trackerHelper.getDevice(deviceUdid);
        // Turning this phone's own child profile into an adult one asks for the password first
        boolean requiresPassword = Objects.equals(device.getUdid(), trackerHelper.deviceApi.get().getUdid())
                && DeviceRole.CHILD == device.getRole()
                && DeviceRole.ADULT == (adultRadioButton.isChecked() ? DeviceRole.ADULT : DeviceRole.CHILD);

        if (requiresPassword) {
            // saveDevice runs only from the callback given to avatarHelper.signOut for the
            // PASSWORD step, so nothing is saved unless that callback is invoked.
            avatarHelper.signOut(subscriptions, SignOutContract.SignOutStep.PASSWORD, () -> saveDevice(device, deviceName));
        } else {
            saveDevice(device, deviceName);
        }
    }

    public final void saveDevice(Device device, String deviceName) {
        device.setName(deviceName);
        device.getData(SmartPhoneData.class).setReceiveOwnPushAlerts(receiveNotificationsOwnSwitch.isChecked());
        device.getData(SmartPhoneData.class).setReceivePushAlerts(receiveNotificationsFromOthersSwitch.isChecked());
        // Tracking is saved as true only when the device is supported and the switch is checked,
        // so a switch hidden for an unsupported device cannot turn tracking on.
        device.getData(SmartPhoneData.class).setTrackPosition(trackerHelper.isSupported(trackerHelper.getDevice(deviceUdid)) && trackThisPhoneSwitch.isChecked());
        // The role comes from the adult radio alone; any state other than adult checked is saved
        // as CHILD.
        device.setRole(adultRadioButton.isChecked() ? DeviceRole.ADULT : DeviceRole.CHILD);

        // deviceToUpdate, a separate lookup by the same deviceUdid, is the baseline the callback
        // compares against after saveProfile finishes. For each of the three flags, a difference
        // logs an Enabled or Disabled event according to the new value. For example,
        // push-from-others false before and true now logs ReceivePushNotifFromOthersEnabled, and
        // unchanged flags log nothing.
        Device deviceToUpdate = trackerHelper.getDevice(deviceUdid);
        saveProfile(device, deviceToUpdate, avatar, () -> {
            SmartPhoneData dateDeviceToUpdate = deviceToUpdate.getData(SmartPhoneData.class);
            SmartPhoneData dateDeviceToUpload = device.getData(SmartPhoneData.class);

            if (dateDeviceToUpdate.isReceivePushAlerts() != dateDeviceToUpload.isReceivePushAlerts()) {
                if (dateDeviceToUpload.isReceivePushAlerts()) {
                    analyticsTracker.logEvent("ReceivePushNotifFromOthersEnabled", false);
                } else {
                    analyticsTracker.logEvent("ReceivePushNotifFromOthersDisabled", false);
                }
            }
            if (dateDeviceToUpdate.isTrackPosition() != dateDeviceToUpload.isTrackPosition()) {
                if (dateDeviceToUpload.isTrackPosition()) {
                    analyticsTracker.logEvent("ShareThisPhoneLocationEnabled", false);
                } else {
                    analyticsTracker.logEvent("ShareThisPhoneLocationDisabled", false);
                }
            }
            if (dateDeviceToUpdate.isReceiveOwnPushAlerts() != dateDeviceToUpload.isReceiveOwnPushAlerts()) {
                if (dateDeviceToUpload.isReceiveOwnPushAlerts()) {
                    analyticsTracker.logEvent("ReceiveMyOwnNotifEnabled", false);
                } else {
                    analyticsTracker.logEvent("ReceiveMyOwnNotifDisabled", false);
                }
            }
        });
    }

    /**
     * Does nothing when the fragment is detached. featureAvailable controls whether the row is
     * shown, and featureEnabled picks the label: false shows the enable text, true shows the
     * disable text.
     */
    public final void updateDeviceAdminText(boolean featureAvailable, boolean featureEnabled) {
        if (getActivity() != null) {
            deviceAdminGroup.setVisibility(featureAvailable ? View.VISIBLE : View.GONE);
            deviceAdminEditTextView.setText(!featureEnabled ?
                    StringIds.edit_profile_enable_device_admin_enable : StringIds.edit_profile_enable_device_admin_disable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 3 recomputes visibility, which rereads admin status. Code 2 reloads the device and
        // then updates only the phone number, showing an error on failure. Code 4 takes a chosen
        // avatar on an OK result. Other codes are ignored.
        switch (requestCode) {
            case 3:
                if (getActivity() != null) {
                    updateRoleVisibility(getActivity(), trackerHelper.getDevice(deviceUdid));
                }
                break;
            case 2:
                subscriptions.add(trackerHelper.loadDevice(deviceUdid).subscribe(
                        () -> {
                            Device device = trackerHelper.getDevice(deviceUdid);
                            phoneNumberPresenter.setPhoneNumber(device.getData(SmartPhoneData.class).getPhoneNumber());
                        },
                        e -> {
                            showError(AppHelper.mapErrorToType(e));
                        }));
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    avatar = data.getParcelableExtra("EXTRA_AVATAR");
                    AvatarUtils.loadAvatar(imageLoader, avatarCircularImageView, avatar);
                }
        }
    }

    @Override
    public void onProfileUpdated() {}

    /**
     * Forwards directly to updateDeviceAdminText, so it follows the same detached check and label
     * rule.
     */
    public void showDevice(boolean featureAvailable, boolean featureEnabled) {
        updateDeviceAdminText(featureAvailable, featureEnabled);
    }
}
