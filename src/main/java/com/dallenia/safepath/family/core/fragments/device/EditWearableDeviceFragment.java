/*
 * Edit screen for a wearable device: it loads the device from deviceRepository2 and shows its
 * avatar, name, read-only phone number, switches, firmware and IMEI. Geofence update periods and
 * their enabled flags live in four fields that act as a working copy. bindDevice fills them from
 * the device, the location-updates screen returns new values through onActivityResult, and
 * setupViews writes them back with the switch states before calling saveProfile. Views are bound
 * in onCreateView and released in onDestroyView, so view fields are usable only between those
 * calls.
 */
package com.dallenia.safepath.family.core.fragments.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SingleDeviceData;
import com.dallenia.safepath.family.core.data.model.WearableSubDevice;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.client.core.main.base.StringIds;
import app.resources2.StyleResources;
import app.family.repository.AppConfiguration;
import app.device.edit.EditProfileFragment;
import app.device.edit.TrackerConfigHelper;
import app.di.factory.AppHelper;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.PhoneNumberView;
import app.util.DurationFormatter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier;

public class EditWearableDeviceFragment extends EditProfileFragment {

    //<editor-fold desc="Fields">
    @BindView(ResourceIds2.avatar_image_view) public CircularImageView avatarCircularImageView;
    @BindView(ResourceIds2.transparent_shape_view) public ImageView transparentShapeView;
    @BindView(ResourceIds2.location_updates_inside_safety_areas_image_view) public ImageView insideSafeZoneImageView;
    @BindView(ResourceIds2.location_updates_outside_safety_areas_image_view) public ImageView outsideSafeZoneImageView;
    @BindView(ResourceIds2.alias_edit_text) public EditText nameEditText;
    /**
     * A container handed to PhoneNumberView, which finds its own widgets inside it, so it is typed
     * as a plain View.
     */
    @BindView(ResourceIds2.phone_number_container) public View phoneNumberView;
    @BindView(ResourceIds2.swipe_refresh_layout) public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(ResourceIds2.location_updates_switch) public SwitchCompat dayTimeSwitch;
    @BindView(ResourceIds2.ringer_switch) public SwitchCompat ringerSwitch;
    @BindView(ResourceIds2.days_text_view) public TextView insideTextView;
    @BindView(ResourceIds2.hours_text_view) public TextView outsideTextView;
    @BindView(ResourceIds2.firmware_text_view) public TextView firmwareTextView;
    @BindView(ResourceIds2.imei_text_view) public TextView imeiTextView;

    public TrackerConfigHelper deviceRepository2;
    public AppConfiguration dataProvider;

    public Unbinder unbinder;
    public PhoneNumberView phoneNumberPresenter;
    public Avatar avatar;

    /**
     * Working copy of the inside/outside safe-zone settings; changes here reach the device only
     * when setupViews runs.
     */
    public long enterGeofenceUpdatePeriod;
    public long exitGeofenceUpdatePeriod;
    public boolean enterGeofenceEnabled;
    public boolean exitGeofenceEnabled;
    //</editor-fold>

    //<editor-fold desc="Lifecycle">
    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so members set by injection are in place before
        // any attach logic of the base class runs.
        getComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragment_edit_wearable_device, container, false);
        // Binding must come first: every view field used below is null until bind returns, and the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // dataProvider must already be set by the injection in onAttach; input is disabled right
        // away, so the number is display-only on this screen.
        phoneNumberPresenter = new PhoneNumberView(getActivity(), false, dataProvider);
        phoneNumberPresenter.bindViews(phoneNumberView);
        phoneNumberPresenter.disableInput();

        new SwipeRefreshLayoutStyleApplier(swipeRefreshLayout).apply(StyleResources.SafePath_SwipeRefreshLayout);
        // Pull-to-refresh reloads the device from the repository. On success or failure the
        // spinner is stopped first, then either the freshly cached device is rebound or the mapped
        // error is shown.
        swipeRefreshLayout.setOnRefreshListener(() -> subscriptions
                .add(deviceRepository2.loadDevice(deviceUdid)
                        .subscribe(() -> {
                                    // on success
                                    swipeRefreshLayout.setRefreshing(false);
                                    bindDevice(deviceRepository2.getDevice(deviceUdid));
                                },
                                error -> {
                                    // on error
                                    swipeRefreshLayout.setRefreshing(false);
                                    showError(AppHelper.mapErrorToType(error));
                                })));

        AppHelper.setDrawableLevel(transparentShapeView.getDrawable(), 22.0);

        // Binds whatever the repository already holds, so the screen has content without waiting
        // for a refresh.
        bindDevice(deviceRepository2.getDevice(deviceUdid));

        return view;
    }

    public final void bindDevice(Device device) {

        // A refresh can complete after the fragment is detached; with no activity there is nothing
        // to bind to, so the call is skipped.
        if (getActivity() == null)
            return;

        // A missing device closes the hosting activity instead of showing an empty form.
        if (device == null) {
            getActivity().finish();
            return;
        }

        Device originalDevice = device;

        avatar = AvatarUtils.fromImageUrl(getActivity(), originalDevice.getImageUrl());
        AvatarUtils.loadAvatar(imageLoader, avatarCircularImageView, avatar);

        nameEditText.setText(originalDevice.getName());

        SingleDeviceData data = originalDevice.getData(SingleDeviceData.class);
        phoneNumberPresenter.setPhoneNumber(data.getPhoneNumber());

        // The cast requires the single-device data to wrap a WearableSubDevice; any other type
        // throws ClassCastException.
        WearableSubDevice extendedDevice = (WearableSubDevice) data.getDevice();

        // These assignments overwrite any unsaved values returned by the location-updates screen,
        // so a refresh discards those edits.
        enterGeofenceUpdatePeriod = extendedDevice.getEnterGeofenceUpdatePeriod();
        exitGeofenceUpdatePeriod = extendedDevice.getExitGeofenceUpdatePeriod();
        enterGeofenceEnabled = extendedDevice.isEnterGeofenceUpdatePeriodEnabled();
        exitGeofenceEnabled = extendedDevice.isExitGeofenceUpdatePeriodEnabled();

        refreshSafeZoneViews();

        dayTimeSwitch.setChecked(extendedDevice.isDaytimeEnabled());
        ringerSwitch.setChecked(extendedDevice.isRingEnabled());

        // A null or empty firmware version falls back to the not-available string, which is then
        // placed into the firmware label.
        firmwareTextView.setText(getString(StringIds.edit_tracker_firmware, !TextUtils.isEmpty(extendedDevice.getFirmwareVersion()) ? extendedDevice.getFirmwareVersion() : getString(StringIds.extended_settings_not_available)));
        // The IMEI is read from the info map under the key "imei"; a null map or an empty value
        // both show the not-available string.
        imeiTextView.setText(getString(StringIds.extended_settings_imei, extendedDevice.getInfo() != null && !TextUtils.isEmpty((CharSequence) extendedDevice.getInfo().get("imei")) ? extendedDevice.getInfo().get("imei") : getString(StringIds.extended_settings_not_available)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and listeners; after this, bindDevice and refreshSafeZoneViews
        // must not run, since both dereference view fields.
        unbinder.unbind();
    }
    //</editor-fold>

    //<editor-fold desc="Saving">
    @Override
    public void setupViews() {
        // Fetches the device again and sets the name and wearable settings on it from the views
        // and the working-copy fields.
        Device device = deviceRepository2.getDevice(deviceUdid);

        // Leading and trailing spaces are trimmed before storing and validating, so "  Tag "
        // becomes "Tag".
        String alias = nameEditText.getText().toString().trim();
        device.setName(alias);

        WearableSubDevice extendedDevice = (WearableSubDevice) device.getData(SingleDeviceData.class).getDevice();

        extendedDevice.setDaytimeEnabled(dayTimeSwitch.isChecked());
        extendedDevice.setEnterGeofenceUpdatePeriod(enterGeofenceUpdatePeriod);
        extendedDevice.setExitGeofenceUpdatePeriod(exitGeofenceUpdatePeriod);
        extendedDevice.setEnterGeofenceUpdatePeriodEnabled(enterGeofenceEnabled);
        extendedDevice.setExitGeofenceUpdatePeriodEnabled(exitGeofenceEnabled);
        extendedDevice.setRingEnabled(ringerSwitch.isChecked());

        // Validation runs after the values are copied onto the device; when the alias is rejected,
        // the method returns before saveProfile, so nothing is sent.
        if (!AppHelper.isAliasValid(getActivity(), device.getName()))
            return;

        // An empty completion callback is passed, so nothing runs here once the save finishes.
        saveProfile(device, deviceRepository2.getDevice(deviceUdid), avatar, () -> {});
    }

    @Override
    public void onSaveComplete() {

    }
    //</editor-fold>

    //<editor-fold desc="Helper methods">
    public final void refreshSafeZoneViews() {
        // Disabled directions are dimmed to 40% opacity and labelled off instead of showing a
        // period.
        insideSafeZoneImageView.setAlpha(enterGeofenceEnabled ? 1f : 0.4f);
        insideTextView.setText(formatUpdatePeriod(enterGeofenceEnabled, enterGeofenceUpdatePeriod));
        outsideSafeZoneImageView.setAlpha(exitGeofenceEnabled ? 1f : 0.4f);
        outsideTextView.setText(formatUpdatePeriod(exitGeofenceEnabled, exitGeofenceUpdatePeriod));
    }

    public final SpannableStringBuilder formatUpdatePeriod(boolean geofenceEnabled, long updatePeriod) {
        // One span styles only the highlighted part, which is attached to the last
        // toHighlight.length() characters of the built text.
        TextAppearanceSpan updatePeriodValueSpan = new TextAppearanceSpan(getActivity(), StyleResources.SafePath_Text_Subheader_Bold_ColorC);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String toHighlight;
        if (geofenceEnabled) {
            // When enabled, the duration is formatted and inserted into the "every" string, and
            // that duration text is what gets styled.
            toHighlight = DurationFormatter.formatPeriod(getActivity(), updatePeriod, true);
            spannableStringBuilder.append(getString(StringIds.extended_settings_every, toHighlight));
        } else {
            toHighlight = getString(StringIds.extended_settings_off);
            spannableStringBuilder.append(toHighlight);
        }
        // The range counts back from the end. For example, a 25-character result whose highlighted
        // text is 9 characters long gets the style on characters 16 to 25.
        spannableStringBuilder.setSpan(updatePeriodValueSpan, spannableStringBuilder.length() - toHighlight.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 4 comes from the avatar click handler. Only RESULT_OK replaces the avatar;
        // the new one is shown at once but reaches the device only through setupViews.
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                avatar = data.getParcelableExtra("EXTRA_AVATAR");
                AvatarUtils.loadAvatar(imageLoader, avatarCircularImageView, avatar);
            }
        } else if (requestCode == 7
                && resultCode == 7
                && data != null) {
            // Request code 7 comes from the edit-location-updates click, and the values are taken
            // only when that screen returns result code 7 with data. Missing extras default to a
            // period of 0 and disabled.
            enterGeofenceUpdatePeriod = data.getLongExtra("EXTRA_ENTER_GEOFENCE_UPDATE_PERIOD", 0);
            exitGeofenceUpdatePeriod = data.getLongExtra("EXTRA_EXIT_GEOFENCE_UPDATE_PERIOD", 0);
            enterGeofenceEnabled = data.getBooleanExtra("EXTRA_RECEIVE_LOCATION_UPDATES_INSIDE_SAFEZONE_TRANSITION", false);
            exitGeofenceEnabled = data.getBooleanExtra("EXTRA_RECEIVE_LOCATION_UPDATES_OUTSIDE_SAFEZONE_TRANSITION", false);

            // Redraws only the safe-zone rows; the new values reach the device on the next
            // setupViews.
            refreshSafeZoneViews();
        }
    }
    //</editor-fold>
}
