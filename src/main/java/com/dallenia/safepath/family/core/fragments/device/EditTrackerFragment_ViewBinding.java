/*
 * Wires the edit-tracker screen's views to fields of an EditTrackerFragment and routes their
 * clicks and switch toggles into that fragment's state. The constructor looks up each required
 * view in the inflated layout and stores it on the target. It also installs listeners that open
 * the avatar picker, reapply the default profile, or flip the light-sensor and live-tracking
 * settings. Four listener-bearing views are kept so unbind can detach them later. unbind may run
 * only once; it clears the target and every view field it set.
 */
package com.dallenia.safepath.family.core.fragments.device;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.activities.invite.ChooseAvatarActivity;
import com.warkiz.widget.IndicatorSeekBar;

import app.resources2.ResourceIds2;
import app.analytics.EventParams;

/**
 * Class is used to bind UI elements from view to their references
 * Created by ButterKnife binding library
 */
public class EditTrackerFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the bound views; unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    public EditTrackerFragment target;

    /**
     * Kept only so unbind can remove the click listener; the other three View fields serve the
     * same purpose for their own views.
     */
    public View avatarClickView;
    public View applyDefaultView;
    public View lightSensorSwitchView;
    public View liveTrackingSwitchView;

    public EditTrackerFragment_ViewBinding(EditTrackerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing from the layout or the view has another type, so every id used here must exist
        // in the fragment's layout.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, ResourceIds2.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        // The view is looked up once and used both as the field value and as the click source, so
        // the listener and the field always refer to the same widget.
        view = Utils.findRequiredView(source, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView' and method 'onAvatarClicked'");
        target.avatarCircularImageView = Utils.castView(view, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
        avatarClickView = view;
        // DebouncingOnClickListener drops a click that arrives while a previous one is still being
        // dispatched, which keeps a double tap from opening the avatar picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the current avatar to the picker; the chosen avatar comes back to the
                // fragment's onActivityResult under request code 4, so that number must match the
                // code checked there.
                Intent intent = new Intent(target.getActivity(), ChooseAvatarActivity.class);
                intent.putExtra("EXTRA_AVATAR", target.avatar);
                target.startActivityForResult(intent, 4);
            }
        });
        target.transparentShapeView = Utils.findRequiredViewAsType(source, ResourceIds2.transparent_shape_view, "field 'transparentShapeView'", ImageView.class);
        target.nameEditText = Utils.findRequiredViewAsType(source, ResourceIds2.alias_edit_text, "field 'nameEditText'", EditText.class);
        target.firstSectionTitleTextView = Utils.findRequiredViewAsType(source, ResourceIds2.location_updates_first_section_title_text_view, "field 'firstSectionTitleTextView'", TextView.class);
        target.secondsSectionTitleTextView = Utils.findRequiredViewAsType(source, ResourceIds2.location_updates_second_section_title_text_view, "field 'secondsSectionTitleTextView'", TextView.class);
        view = Utils.findRequiredView(source, ResourceIds2.profile_usage_apply_default_text_view, "field 'profileUsageApplyDefaultTextView' and method 'onApplyDefaultClicked'");
        target.profileUsageApplyDefaultTextView = Utils.castView(view, ResourceIds2.profile_usage_apply_default_text_view, "field 'profileUsageApplyDefaultTextView'", TextView.class);
        applyDefaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Logs the tap first, then replaces the current settings with the default profile
                // looked up by the tracker profile's id; the second argument true is passed
                // through to applyProfile unchanged.
                target.analytics.logEvent("EditProfileApplyDefaultBtn", false);
                target.applyProfile(target.profileProvider.getDefaultProfile(target.editedProfile.getId()), true);
            }
        });
        target.batteryUsageTextView = Utils.findRequiredViewAsType(source, ResourceIds2.profile_battery_usage_description_text_view, "field 'batteryUsageTextView'", TextView.class);
        target.profileTypesRecyclerView = Utils.findRequiredViewAsType(source, ResourceIds2.profile_types_recycler_view, "field 'profileTypesRecyclerView'", RecyclerView.class);
        target.firstSectionSeekBar = Utils.findRequiredViewAsType(source, ResourceIds2.location_updates_first_section_seekbar, "field 'firstSectionSeekBar'", IndicatorSeekBar.class);
        target.firstSectionMinValueTextView = Utils.findRequiredViewAsType(source, ResourceIds2.location_updates_first_section_min_value_text_view, "field 'firstSectionMinValueTextView'", TextView.class);
        target.firstSectionMaxValueTextView = Utils.findRequiredViewAsType(source, ResourceIds2.location_updates_first_section_max_value_text_view, "field 'firstSectionMaxValueTextView'", TextView.class);
        target.secondSectionSeekBar = Utils.findRequiredViewAsType(source, ResourceIds2.location_updates_second_section_seekbar, "field 'secondSectionSeekBar'", IndicatorSeekBar.class);
        target.secondSectionMinValueTextView = Utils.findRequiredViewAsType(source, ResourceIds2.location_updates_second_section_min_value_text_view, "field 'secondSectionMinValueTextView'", TextView.class);
        target.secondSectionMaxValueTextView = Utils.findRequiredViewAsType(source, ResourceIds2.location_updates_second_section_max_value_text_view, "field 'secondSectionMaxValueTextView'", TextView.class);
        target.firmwareTextView = Utils.findRequiredViewAsType(source, ResourceIds2.firmware_text_view, "field 'firmwareTextView'", TextView.class);
        target.imeiTextView = Utils.findRequiredViewAsType(source, ResourceIds2.imei_text_view, "field 'imeiTextView'", TextView.class);
        target.lightSensorTitleTextView = Utils.findRequiredViewAsType(source, ResourceIds2.light_sensor_title_text_view, "field 'lightSensorTitleTextView'", TextView.class);
        view = Utils.findRequiredView(source, ResourceIds2.light_sensor_switch, "field 'lightSensorSwitch' and method 'onLightSensorCheckedChange'");
        target.lightSensorSwitch = Utils.castView(view, ResourceIds2.light_sensor_switch, "field 'lightSensorSwitch'", SwitchCompat.class);
        lightSensorSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the switch itself rather than the isChecked parameter; both hold the new
                // state here. The profile is updated first so onSettingsChanged and
                // updateLightSensorViews see the new value.
                target.editedProfile.setLightSensorEnabled(target.lightSensorSwitch.isChecked());
                target.onSettingsChanged();
                target.updateLightSensorViews();
                EventParams params = new EventParams();
                // The logged state is read back from the profile after the update, so it reports
                // what was stored, e.g. "Enabled" right after the switch is turned on.
                String state = target.editedProfile.isLightSensorEnabled() ? "Enabled" : "Disabled";
                params.bundle.putString("State", state);
                target.analytics.logEvent("SelectLightSensor", params);
            }
        });
        view = Utils.findRequiredView(source, ResourceIds2.live_tracking_switch, "field 'liveTrackingSwitch' and method 'onLiveTrackingCheckedChange'");
        target.liveTrackingSwitch = Utils.castView(view, ResourceIds2.live_tracking_switch, "field 'liveTrackingSwitch'", SwitchCompat.class);
        liveTrackingSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same sequence as the light-sensor handler but without a view refresh: store the
                // new state, notify the fragment, then log the stored state under its own event
                // name.
                target.editedProfile.setContinuousLocationEnabled(target.liveTrackingSwitch.isChecked());
                target.onSettingsChanged();
                EventParams params = new EventParams();
                String state = target.editedProfile.isContinuousLocationEnabled() ? "Enabled" : "Disabled";
                params.bundle.putString("State", state);
                target.analytics.logEvent("SelectLiveTracking", params);
            }
        });
        target.liveTrackingTextView = Utils.findRequiredViewAsType(source, ResourceIds2.live_tracking_text_view, "field 'liveTrackingTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Works on a local copy because the field is cleared at once; clearing it before anything
        // else is what makes a repeated call throw instead of touching released views.
        EditTrackerFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.swipeRefreshLayout = null;
        target.avatarCircularImageView = null;
        target.transparentShapeView = null;
        target.nameEditText = null;
        target.firstSectionTitleTextView = null;
        target.secondsSectionTitleTextView = null;
        target.profileUsageApplyDefaultTextView = null;
        target.batteryUsageTextView = null;
        target.profileTypesRecyclerView = null;
        target.firstSectionSeekBar = null;
        target.firstSectionMinValueTextView = null;
        target.firstSectionMaxValueTextView = null;
        target.secondSectionSeekBar = null;
        target.secondSectionMinValueTextView = null;
        target.secondSectionMaxValueTextView = null;
        target.firmwareTextView = null;
        target.imeiTextView = null;
        target.lightSensorTitleTextView = null;
        target.lightSensorSwitch = null;
        target.liveTrackingSwitch = null;
        target.liveTrackingTextView = null;

        // Removing the listeners drops the anonymous handlers, which hold the target, from the
        // views, so the views no longer keep the fragment reachable.
        avatarClickView.setOnClickListener(null);
        avatarClickView = null;

        applyDefaultView.setOnClickListener(null);
        applyDefaultView = null;

        ((CompoundButton) lightSensorSwitchView).setOnCheckedChangeListener(null);
        lightSensorSwitchView = null;

        ((CompoundButton) liveTrackingSwitchView).setOnCheckedChangeListener(null);
        liveTrackingSwitchView = null;
    }
}
