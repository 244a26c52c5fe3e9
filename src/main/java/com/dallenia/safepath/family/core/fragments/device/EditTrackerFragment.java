/*
 * Edits one tracker's settings: its name, avatar, tracking profile, enter and exit geofence update
 * periods, light sensor and live tracking switches. It also shows firmware, IMEI and an estimated
 * battery usage. The shared working state is editedProfile. bindDevice builds it from the device
 * and its stored profile, then seek bars, switches and profile taps change it, and setupViews
 * copies it onto the device and saves. onAttach injects dependencies before the superclass runs,
 * and onCreateView binds views and listeners before the first bindDevice. Between onStart and
 * onStop the fragment listens on the EventBus for a localization refresh, which relabels the seek
 * bars and the profile list.
 */
package com.dallenia.safepath.family.core.fragments.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.adapters.TrackerProfileAdapter;
import app.analytics.EventParams;
import app.family.ui.history.AvatarUtils;
import app.di.factory.AppHelper;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SingleDeviceData;
import com.dallenia.safepath.family.core.data.model.TrackerProfile;
import com.dallenia.safepath.family.core.data.model.TrackerSubDevice;
import com.dallenia.safepath.family.core.data.model.TrackerUpdatePeriod;
import apptentive.ApptentiveTracker;
import app.model.ServiceException;
import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.LocalizationJobIntentService;
import app.family.repository.AppConfiguration;
import app.settings.DeviceSettings;
import app.device.edit.EditProfileFragment;
import app.util.DurationFormatter;
import com.warkiz.widget.IndicatorSeekBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen controller that is also the profile list's listener, so taps in TrackerProfileAdapter
 * arrive at onProfileSelected with updateDevice chosen by the adapter.
 */
public class EditTrackerFragment
    extends EditProfileFragment
    implements TrackerProfileAdapter.TrackerProfileListener {


    @BindView(R.id.transparent_shape_view)
    public ImageView transparentShapeView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.avatar_circular_image_view)
    public CircularImageView avatarCircularImageView;

    @BindView(R.id.name_edit_text)
    public EditText nameEditText;

    @BindView(R.id.battery_usage_text_view)
    public TextView batteryUsageTextView;

    @BindView(R.id.first_section_title_text_view)
    public TextView firstSectionTitleTextView;

    @BindView(R.id.first_section_seek_bar)
    public IndicatorSeekBar firstSectionSeekBar;

    @BindView(R.id.first_section_min_value_text_view)
    public TextView firstSectionMinValueTextView;

    @BindView(R.id.first_section_max_value_text_view)
    public TextView firstSectionMaxValueTextView;

    @BindView(R.id.seconds_section_title_text_view)
    public TextView secondsSectionTitleTextView;

    @BindView(R.id.second_section_seek_bar)
    public IndicatorSeekBar secondSectionSeekBar;

    @BindView(R.id.second_section_min_value_text_view)
    public TextView secondSectionMinValueTextView;

    @BindView(R.id.second_section_max_value_text_view)
    public TextView secondSectionMaxValueTextView;

    @BindView(R.id.light_sensor_title_text_view)
    public TextView lightSensorTitleTextView;

    @BindView(R.id.light_sensor_switch)
    public SwitchCompat lightSensorSwitch;

    @BindView(R.id.live_tracking_switch)
    public SwitchCompat liveTrackingSwitch;

    @BindView(R.id.live_tracking_text_view)
    public TextView liveTrackingTextView;

    @BindView(R.id.profile_types_recycler_view)
    public RecyclerView profileTypesRecyclerView;

    @BindView(R.id.profile_usage_apply_default_text_view)
    public TextView profileUsageApplyDefaultTextView;

    @BindView(R.id.firmware_version_text_view)
    public TextView firmwareTextView;

    @BindView(R.id.imei_text_view)
    public TextView imeiTextView;

    @Inject
    public EventBus eventBus;

    @Inject
    public AppConfiguration appConfiguration;

    @Inject
    public ApptentiveTracker apptentiveTracker;

    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * Created in onCreateView with this fragment as listener; refilled by updateProfileAdapter
     * after each bind and after a localization refresh.
     */
    public TrackerProfileAdapter profileAdapter;


    /**
     * Avatar to save. bindDevice derives it from the device image URL, and a successful picker
     * result in onActivityResult replaces it before setupViews passes it to saveProfile.
     */
    public Avatar avatar;
    /**
     * Working profile the screen edits. Each assignment creates a new TrackerProfile from a source
     * profile, and updateApplyDefaultState compares it against the stored profile with the same
     * id.
     */
    public TrackerProfile editedProfile;
    // The name the view binding reads the profile helper under
    public app.device.edit.TrackerConfigHelper profileProvider;

    /**
     * Writes the trimmed name and every editedProfile setting onto the tracker sub-device. It
     * returns without saving when AppHelper rejects the name, and otherwise hands saveProfile the
     * changed device plus a second trackerHelper.getDevice lookup.
     */
    @Override
    public void setupViews() {
        Device device = trackerHelper.getDevice(deviceUdid);
        device.setName(nameEditText.getText().toString().trim());
        TrackerSubDevice trackerSubDevice = (TrackerSubDevice) device.getData(SingleDeviceData.class)
                                                                     .getDevice();
        // Besides the profile id, each overridable value is copied, so the device keeps the user's
        // seek bar and switch choices even when they differ from the stored profile.
        trackerSubDevice.setProfile(editedProfile.getId());
        trackerSubDevice.setEnterGeofenceUpdatePeriod(editedProfile.getEnterGeofenceUpdatePeriod());
        trackerSubDevice.setExitGeofenceUpdatePeriod(editedProfile.getExitGeofenceUpdatePeriod());
        trackerSubDevice.setLightSensorEnabled(editedProfile.isLightSensorEnabled());
        trackerSubDevice.setContinuousLocationEnabled(editedProfile.isContinuousLocationEnabled());

        if (!AppHelper.isAliasValid(getActivity(), device.getName())) {
            return;
        }

        saveProfile(device, trackerHelper.getDevice(deviceUdid), avatar, () -> {
            // The success callback can run after the fragment has left its activity; a null
            // activity skips the engagement event.
            if (null != getActivity()) {
                apptentiveTracker.engage(getActivity(), "SaveTrackerProfileSuccess");
            }
        });
    }

    /**
     * Enables "apply default" only when editedProfile no longer equals the stored profile of the
     * same id. For example, moving a seek bar to a period other than the profile's makes them
     * differ and enables it. A missing stored profile compares as unequal.
     */
    private void updateApplyDefaultState() {
        TrackerProfile defaultProfile = trackerHelper.getProfile(editedProfile.getId());
        profileUsageApplyDefaultTextView.setEnabled(!Objects.equals(defaultProfile, editedProfile));
    }

    /**
     * Builds one label per entry of trackerHelper.getUpdatePeriods(), in list order, so label
     * index i, seek bar progress i and period i all match. A localized text keyed by the period id
     * wins; a missing or empty one falls back to the period's name.
     */
    private void setupSeekBarTexts(Map<String, String> localization) {
        List<TrackerUpdatePeriod> updatePeriods = trackerHelper.getUpdatePeriods();
        String[] seekPeriodNames = new String[updatePeriods.size()];
        for (int i = 0; i < updatePeriods.size(); i++) {
            String text = localization.get(updatePeriods.get(i)
                                                        .getId());
            if (TextUtils.isEmpty(text)) {
                seekPeriodNames[i] = updatePeriods.get(i)
                                                  .getName();
            } else {
                seekPeriodNames[i] = text;
            }
        }
        // Both bars share one label array because both select from the same period list.
        setupSeekBar(firstSectionSeekBar, firstSectionMinValueTextView, firstSectionMaxValueTextView, seekPeriodNames);
        setupSeekBar(secondSectionSeekBar, secondSectionMinValueTextView, secondSectionMaxValueTextView, seekPeriodNames);
    }

    /**
     * Returns the cached map at once, even when stale. If the default locale's language differs
     * from the stored language or the map is empty, it also starts a background refresh, whose
     * completion comes back as the LOCALIZATION_REFRESHED event in onEvent.
     */
    private Map<String, String> getLocalizedStrings() {
        Map<String, String> localization = DeviceSettings.getLocalization();
        if (!Objects.equals(Locale.getDefault()
                                  .getLanguage(), DeviceSettings.getLanguage()) || localization.isEmpty()) {
            u.a.a.d.c("Localization needs to be updated");
            LocalizationJobIntentService.startLocalizationRefresh(getActivity(), Locale.getDefault()
                                                                                    .toLanguageTag());
        }
        return localization;
    }

    /**
     * Fills every view from the current device. If the device is gone it finishes the activity and
     * skips the rest. It ends by passing editedProfile through onProfileSelected with updateDevice
     * false, which builds editedProfile once more and positions the seek bars.
     */
    private void bindDevice() {
        Map<String, String> localization = getLocalizedStrings();
        setupSeekBarTexts(localization);

        Device device = trackerHelper.getDevice(deviceUdid);
        if (null != device) {
            TrackerSubDevice trackerSubDevice = (TrackerSubDevice) device.getData(SingleDeviceData.class)
                                                                         .getDevice();
            TrackerProfile selectedProfile = trackerHelper.getProfile(trackerSubDevice.getProfile());
            // Trace of the flag: it stays true in the no-profile branch. In the other branch it
            // turns false when the enter period is found, and turns true again when the exit
            // period is not found. So it ends false only when both raw values matched a period,
            // except that it also stays true when only the exit value matched.
            boolean showPopup = true;

            // Maps the device's raw enter and exit values to entries of the period list; either
            // side is null when no entry matches.
            Pair<TrackerUpdatePeriod, TrackerUpdatePeriod> updatePeriods = trackerHelper.findUpdatePeriods(trackerSubDevice.getEnterGeofenceUpdatePeriod(), trackerSubDevice.getExitGeofenceUpdatePeriod());
            TrackerUpdatePeriod enterUpdatePeriod = updatePeriods.first;
            TrackerUpdatePeriod exitUpdatePeriod = updatePeriods.second;

            // No stored profile exists for the device's profile id, so the first profile flagged
            // isDefault in getProfiles() order becomes the base; if none is flagged,
            // defaultProfile remains null.
            if (null == selectedProfile) {
                TrackerProfile defaultProfile = null;
                Iterator<TrackerProfile> iterator = trackerHelper.getProfiles()
                                                                 .iterator();
                while (iterator.hasNext()) {
                    TrackerProfile profile = iterator.next();
                    if (profile.isDefault()) {
                        defaultProfile = profile;
                        break;
                    }
                }

                // The device's own switch states and any matched periods override the base
                // profile's values, so the screen starts from what the tracker really runs.
                editedProfile = new TrackerProfile(defaultProfile);
                editedProfile.setLightSensorEnabled(trackerSubDevice.isLightSensorEnabled());
                editedProfile.setContinuousLocationEnabled(trackerSubDevice.isContinuousLocationEnabled());

                if (null != enterUpdatePeriod) {
                    editedProfile.setEnterGeofenceUpdatePeriod(enterUpdatePeriod.getValue());
                }

                if (null != exitUpdatePeriod) {
                    editedProfile.setExitGeofenceUpdatePeriod(exitUpdatePeriod.getValue());
                }
            } else {
                editedProfile = new TrackerProfile(selectedProfile);
                editedProfile.setLightSensorEnabled(trackerSubDevice.isLightSensorEnabled());
                editedProfile.setContinuousLocationEnabled(trackerSubDevice.isContinuousLocationEnabled());

                if (null != enterUpdatePeriod) {
                    editedProfile.setEnterGeofenceUpdatePeriod(enterUpdatePeriod.getValue());
                    showPopup = false;
                }

                if (null != exitUpdatePeriod) {
                    editedProfile.setExitGeofenceUpdatePeriod(exitUpdatePeriod.getValue());
                } else {
                    showPopup = true;
                }
            }

            // Tells the user the device's raw enter and exit values, formatted by
            // DurationFormatter, so the actual settings are visible; without an activity no dialog
            // is built.
            if (showPopup && null != getActivity()) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                builder.content(getString(R.string.edit_tracker_profile_update_periods_popup, DurationFormatter.formatPeriod(getActivity(), trackerSubDevice.getEnterGeofenceUpdatePeriod(), false), DurationFormatter.formatPeriod(getActivity(), trackerSubDevice.getExitGeofenceUpdatePeriod(), false)));
                builder.positiveText(R.string.ok);
                builder.show();
            }

            avatar = AvatarUtils.avatarFor(getActivity(), device.getImageUrl());
            AvatarUtils.loadAvatar(imageLoader, avatarCircularImageView, avatar);

            nameEditText.setText(device.getName());

            // Light sensor controls show only when the tracker reports at least one light sensor;
            // a null list counts as none. The switch is still set from the device flag either way.
            if (null == trackerSubDevice.getLightSensors() || trackerSubDevice.getLightSensors()
                                                                              .isEmpty()) {
                lightSensorTitleTextView.setVisibility(View.GONE);
                lightSensorSwitch.setVisibility(View.GONE);
            } else {
                lightSensorTitleTextView.setVisibility(View.VISIBLE);
                lightSensorSwitch.setVisibility(View.VISIBLE);
            }
            lightSensorSwitch.setChecked(trackerSubDevice.isLightSensorEnabled());

            // Unsupported live tracking hides and disables both views. No branch here shows them
            // again, so they stay hidden for later binds of the same view.
            if (!trackerSubDevice.supportsContinuousLocation()) {
                liveTrackingSwitch.setEnabled(false);
                liveTrackingSwitch.setVisibility(View.GONE);
                liveTrackingTextView.setEnabled(false);
                liveTrackingTextView.setVisibility(View.GONE);
            }
            liveTrackingSwitch.setChecked(trackerSubDevice.isContinuousLocationEnabled());

            // TextUtils.isEmpty covers both null and empty firmware versions, which show the
            // not-available text.
            firmwareTextView.setText(
                    firmwareTextView.getResources()
                                    .getString(R.string.edit_tracker_firmware,
                                               !TextUtils.isEmpty(trackerSubDevice.getFirmwareVersion()) ? trackerSubDevice.getFirmwareVersion() : firmwareTextView.getResources()
                                                                                                                                                                    .getString(R.string.edit_tracker_not_available)));

            // IMEI comes from the info map under "imei"; a null map or an empty or missing value
            // shows not-available.
            imeiTextView.setText(imeiTextView.getResources()
                                             .getString(R.string.edit_tracker_imei,
                                                        trackerSubDevice.getInfo() != null && !TextUtils.isEmpty(trackerSubDevice.getInfo()
                                                                                                                                 .get("imei")) ? trackerSubDevice.getInfo()
                                                                                                                                                                 .get("imei") : imeiTextView.getResources()
                                                                                                                                                                                            .getString(R.string.edit_tracker_not_available)));
        } else {
            // Without a device there is nothing to edit, so the host activity is closed and the
            // adapter and profile steps, which read the device again, are skipped.
            if (null != getActivity()) {
                getActivity().finish();
            }
            return;
        }

        updateProfileAdapter(localization);

        // Positions seek bars and switches from the rebuilt profile and refreshes the
        // apply-default state and battery label.
        onProfileSelected(editedProfile, false);
        updateBatteryUsage();
    }

    // The names the view binding calls after a switch changed the edited profile
    public void onSettingsChanged() {
        // Only the apply-default state is refreshed here; the battery label is not recomputed.
        updateApplyDefaultState();
    }

    /**
     * The light sensor switch feeds the battery estimate, so it is recomputed whenever these views
     * change.
     */
    public void updateLightSensorViews() {
        updateBatteryUsage();
    }

    /**
     * With updateDevice true, onProfileSelected takes the profile's own periods and switches
     * instead of the tracker's current values.
     */
    public void applyProfile(TrackerProfile trackerProfile, boolean updateDevice) {
        onProfileSelected(trackerProfile, updateDevice);
    }

    /**
     * Sums the period values at both seek bar positions and subtracts 780000 when the light sensor
     * switch is on. Above 600000 it rates usage low, above 86000 medium, otherwise high. Example:
     * 300000 + 300000 with the sensor off gives 600000, not above 600000, so medium; with the
     * sensor on it gives -180000, so high. Both progress values are used as list indexes and must
     * lie inside the period list.
     */
    private void updateBatteryUsage() {
        // Longer combined update periods mean lower battery usage; the light sensor counts against it
        long duration = trackerHelper.getUpdatePeriods()
                                     .get(firstSectionSeekBar.getProgress())
                                     .getValue() + trackerHelper.getUpdatePeriods()
                                                                .get(secondSectionSeekBar.getProgress())
                                                                .getValue() + (lightSensorSwitch.isChecked() ? -780000L : 0L);

        String text = null;
        Integer batteryUsageStyleResId = null;
        Map<String, String> localization = getLocalizedStrings();
        if (duration > 600000L) {
            batteryUsageStyleResId = R.style.SafePath_Text_Body2_Menu_ColorM;
            // A non-empty localized text for each level key wins over the bundled string resource.
            text = localization.get("battery_usage_low");
            if (null == text || text.isEmpty()) {
                text = getString(R.string.edit_tracker_battery_usage_low);
            }
        } else if (duration > 86000L) {
            batteryUsageStyleResId = R.style.SafePath_Text_Body2_Menu_ColorO;
            text = localization.get("battery_usage_medium");
            if (null == text || text.isEmpty()) {
                text = getString(R.string.edit_tracker_battery_usage_medium);
            }
        } else {
            batteryUsageStyleResId = R.style.SafePath_Text_Body2_Menu_ColorL;
            text = localization.get("battery_usage_high");
            if (null == text || text.isEmpty()) {
                text = getString(R.string.edit_tracker_battery_usage_high);
            }
        }

        if (null != text && null != batteryUsageStyleResId) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(getString(R.string.edit_tracker_battery_usage_description, text));
            // Styles the last text.length() characters, which only lands on the level word when
            // the description format puts that text at its end.
            ssb.setSpan(new TextAppearanceSpan(batteryUsageTextView.getContext(), batteryUsageStyleResId), ssb.length() - text.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            batteryUsageTextView.setText(ssb);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result for request code 4 carries the picked avatar under "EXTRA_AVATAR";
        // it replaces the current avatar, so setupViews saves the picked one.
        if (4 == requestCode && Activity.RESULT_OK == resultCode) {
            avatar = (Avatar) data.getParcelableExtra("EXTRA_AVATAR");
            AvatarUtils.loadAvatar(imageLoader, avatarCircularImageView, avatar);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs first, then trackerHelper is stored as profileProvider, both before the
        // superclass's onAttach runs.
        getScreenComponent().inject(this);
        profileProvider = trackerHelper;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_tracker, container, false);

        // Binding must precede every view access below, including the one in bindDevice.
        unbinder = ButterKnife.bind(this, view);

        new androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier(swipeRefreshLayout).apply(R.style.SafePath_SwipeRefreshLayout);
        // Pull to refresh adds the refresh subscription to subscriptions. On success it stops the
        // spinner and reruns bindDevice, which rebuilds editedProfile from the refreshed device,
        // so unsaved edits on screen are replaced. On error it stops the spinner and shows the
        // mapped error.
        swipeRefreshLayout.setOnRefreshListener(() -> subscriptions.add(trackerHelper.refreshDevice(deviceUdid)
                                                                                       .subscribe(() -> {
                                                                                           swipeRefreshLayout.setRefreshing(false);
                                                                                           bindDevice();
                                                                                       }, (error) -> {
                                                                                           swipeRefreshLayout.setRefreshing(false);
                                                                                           showError(AppHelper.mapErrorToType(error));
                                                                                       })));

        LinearLayoutManager layoutManager = new LinearLayoutManager(profileTypesRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        profileTypesRecyclerView.setLayoutManager(layoutManager);

        // Passing this as listener routes profile taps to onProfileSelected.
        profileAdapter = new TrackerProfileAdapter(imageLoader, appConfiguration, analytics, this);
        profileTypesRecyclerView.setAdapter(profileAdapter);

        AppHelper.setDrawableLevel(transparentShapeView.getDrawable(), 22.0);

        firstSectionTitleTextView.setText(Html.fromHtml(getString(R.string.edit_tracker_location_updates_first_section_title)));
        secondsSectionTitleTextView.setText(Html.fromHtml(getString(R.string.edit_tracker_location_updates_second_section_title)));

        // Only onStopTrackingTouch acts, so editedProfile changes once per drag, using the final
        // progress as an index into getUpdatePeriods().
        firstSectionSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {}

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {}

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                // The first bar sets the enter period, then the apply-default state and battery
                // label are refreshed and the new value is logged.
                editedProfile.setEnterGeofenceUpdatePeriod(trackerHelper.getUpdatePeriods()
                                                                        .get(indicatorSeekBar.getProgress())
                                                                        .getValue());
                updateApplyDefaultState();
                updateBatteryUsage();

                trackEvent(EditTrackerFragment.this, "SelectInsideLocationUpdates", editedProfile.getEnterGeofenceUpdatePeriod());
            }
        });

        secondSectionSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {}

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {}

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                // The second bar sets the exit period, mirroring the first.
                editedProfile.setExitGeofenceUpdatePeriod(trackerHelper.getUpdatePeriods()
                                                                       .get(indicatorSeekBar.getProgress())
                                                                       .getValue());
                updateApplyDefaultState();
                updateBatteryUsage();

                trackEvent(EditTrackerFragment.this, "SelectOutsideLocationUpdates", editedProfile.getExitGeofenceUpdatePeriod());
            }
        });

        // Runs last because it needs the adapter, listeners and every bound view set up above.
        bindDevice();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases view references once the view hierarchy is destroyed; the fragment may outlive
        // its view.
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread and only while registered. Only LOCALIZATION_REFRESHED is
     * handled: it relabels both seek bars and refreshes the profile list, but does not recompute
     * the battery label.
     */
    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceException serviceException) {
        if (Objects.equals("LOCALIZATION_REFRESHED", serviceException.getEventName())) {
            Map<String, String> localization = getLocalizedStrings();
            setupSeekBarTexts(localization);
            updateProfileAdapter(localization);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration is paired with the unregister in onStop, so events reach the fragment only
        // while it is started.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        eventBus.unregister(this);
    }

    /**
     * The adapter receives every profile and the stored profile matching editedProfile's id, not
     * the edited copy itself.
     */
    private void updateProfileAdapter(Map<String, String> localization) {
        profileAdapter.update(trackerHelper.getProfiles(), trackerHelper.getProfile(editedProfile.getId()), localization);
    }

    /**
     * Gives the bar one tick per name and a range from 0 to length - 1, so progress equals a
     * period index. For example, 5 names give ticks 0 to 4, with the min label from names[0] and
     * the max label from names[4]. At least one name is required because names[0] is read.
     */
    private void setupSeekBar(IndicatorSeekBar seekBar, TextView minTextView, TextView maxTextView, String[] seekPeriodNames) {
        seekBar.setIndicatorTextFormat("${TICK_TEXT}");
        seekBar.setTickCount(seekPeriodNames.length);
        seekBar.customTickTexts(seekPeriodNames);
        seekBar.setMin(0);
        seekBar.setMax(seekPeriodNames.length - 1);
        minTextView.setText(seekPeriodNames[0]);
        maxTextView.setText(seekPeriodNames[seekPeriodNames.length - 1]);
    }

    /**
     * Rebuilds editedProfile for the chosen profile, then syncs seek bars, switches, apply-default
     * state and battery label to it.
     */
    @Override
    public void onProfileSelected(TrackerProfile trackerProfile, boolean updateDevice) {
        TrackerSubDevice trackerSubDevice = (TrackerSubDevice) trackerHelper.getDevice(deviceUdid)
                                                                            .getData(SingleDeviceData.class)
                                                                            .getDevice();

        Pair<TrackerUpdatePeriod, TrackerUpdatePeriod> updatePeriods;
        TrackerUpdatePeriod enterUpdatePeriod;
        TrackerUpdatePeriod exitUpdatePeriod;

        // Applies only when the device's current profile is reselected without a request to update
        // the device.
        if (!updateDevice && Objects.equals(trackerProfile.getId(), trackerSubDevice.getProfile())) {
            // Only override the selected profile, the rest must be fetched from the tracker
            editedProfile = new TrackerProfile(trackerProfile);
            editedProfile.setLightSensorEnabled(trackerSubDevice.isLightSensorEnabled());
            editedProfile.setContinuousLocationEnabled(trackerSubDevice.isContinuousLocationEnabled());
            updatePeriods = trackerHelper.findUpdatePeriods(trackerSubDevice.getEnterGeofenceUpdatePeriod(), trackerSubDevice.getExitGeofenceUpdatePeriod());
            enterUpdatePeriod = updatePeriods.first;
            exitUpdatePeriod = updatePeriods.second;

            if (null != enterUpdatePeriod) {
                editedProfile.setEnterGeofenceUpdatePeriod(enterUpdatePeriod.getValue());
            }

            if (null != exitUpdatePeriod) {
                editedProfile.setExitGeofenceUpdatePeriod(exitUpdatePeriod.getValue());
            }
        } else {
            // In every other case the chosen profile's own periods and switch states are used as
            // they are, and the tracker's values are ignored.
            editedProfile = new TrackerProfile(trackerProfile);
            updatePeriods = trackerHelper.findUpdatePeriods(editedProfile.getEnterGeofenceUpdatePeriod(), editedProfile.getExitGeofenceUpdatePeriod());
            enterUpdatePeriod = updatePeriods.first;
            exitUpdatePeriod = updatePeriods.second;
        }

        List<TrackerUpdatePeriod> updatePeriodList = trackerHelper.getUpdatePeriods();
        // indexOf gives -1 when a period is null or not in the list, so the bar then receives -1
        // as progress.
        firstSectionSeekBar.setProgress(updatePeriodList.indexOf(enterUpdatePeriod));
        secondSectionSeekBar.setProgress(updatePeriodList.indexOf(exitUpdatePeriod));

        lightSensorSwitch.setChecked(editedProfile.isLightSensorEnabled());
        liveTrackingSwitch.setChecked(editedProfile.isContinuousLocationEnabled());

        updateApplyDefaultState();
        updateBatteryUsage();
    }

    /**
     * Logs an analytics action with the edited profile's id and a duration. It is static and takes
     * the fragment explicitly, so the anonymous seek bar listeners pass EditTrackerFragment.this.
     */
    public static void trackEvent(EditTrackerFragment editTrackerFragment, String action, long duration) {
        EventParams params = new EventParams();
        params.putString("Profile", editTrackerFragment.editedProfile.getId());
        params.putLong("Duration", duration);
        editTrackerFragment.analytics.logEvent(action, params);
    }
}
