/*
 * Shows an edit screen for one device, chosen by the udid in the launching intent. onCreate
 * injects dependencies, sets the layout, binds the save button and logs a page view. It then looks
 * the device up in DeviceRepository and picks one of four editor fragments by the ordinal of its
 * type, giving each the same udid as its argument. The save button, wired through the generated
 * view binding, calls setupViews on the shown fragment when that fragment is an
 * EditProfileFragment.
 */
package com.dallenia.safepath.family.core.activities.profile;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.fragments.device.EditFeaturePhoneFragment;
import com.dallenia.safepath.family.core.fragments.device.EditSmartPhoneFragment;
import com.dallenia.safepath.family.core.fragments.device.EditTrackerFragment;
import com.dallenia.safepath.family.core.fragments.device.EditWearableDeviceFragment;

import javax.inject.Inject;

import app.resources2.LayoutIds;
import app.product.client.family.core.StringIds;
import app.product.client.family.core.ViewIds;
import app.setup.PermissionStatusActivity;
import app.analytics.AnalyticsManager;
import app.family.repository.DeviceRepository;
import app.device.edit.EditProfileFragment;
import app.family.ui.history.FragmentNavigator;
import app.family.ui.history.ToolbarBuilder;

public class EditProfileActivity extends PermissionStatusActivity {

    /**
     * Created only once a device has been found; onSaveButtonClicked reads the shown fragment from
     * it.
     */
    public FragmentNavigator fragmentNavigator;

    @Inject
    public AnalyticsManager analytics;

    @Inject
    public DeviceRepository deviceRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so analytics and deviceRepository are set before
        // any later step uses them.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_edit_profile);
        // Must follow setContentView, since the binding looks up the save button in the layout
        // just set.
        ButterKnife.bind(this);

        analytics.logEventOrPageView("EditProfilePgView", true);
        if (getIntent().hasExtra("EXTRA_DEVICE_UDID")) {
            String deviceUdid = getIntent().getStringExtra("EXTRA_DEVICE_UDID");
            Device device = deviceRepository.findDevice(deviceUdid);
            // With no stored device for the udid, no editor fragment is shown.
            if (device == null) {
                return;
            }
            this.fragmentNavigator = new FragmentNavigator(this);

            // Cases are positions in the device type enum
            switch (device.getType().ordinal()) {
                // Each branch builds a fresh Bundle holding the udid under the same key the intent
                // used, so the fragment can find the device itself; an ordinal without a case
                // leaves the screen with no editor.
                case 1: {
                    Fragment fragment = new EditFeaturePhoneFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("EXTRA_DEVICE_UDID", deviceUdid);
                    fragment.setArguments(arguments);
                    fragmentNavigator.show(fragment);
                    break;
                }
                case 6: {
                    Fragment fragment = new EditTrackerFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("EXTRA_DEVICE_UDID", deviceUdid);
                    fragment.setArguments(arguments);
                    fragmentNavigator.show(fragment);
                    break;
                }
                case 8: {
                    Fragment fragment = new EditWearableDeviceFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("EXTRA_DEVICE_UDID", deviceUdid);
                    fragment.setArguments(arguments);
                    fragmentNavigator.show(fragment);
                    break;
                }
                case 3: {
                    Fragment fragment = new EditSmartPhoneFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("EXTRA_DEVICE_UDID", deviceUdid);
                    fragment.setArguments(arguments);
                    fragmentNavigator.show(fragment);
                    break;
                }
            }
        }

    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.setTitle(StringIds.edit_profile_toolbar_title);
        toolbarBuilder.homeAsUp = true;
        toolbarBuilder.finishOnUp = true;
        toolbarBuilder.apply();
    }

    @SuppressWarnings("unused")
    @OnClick(ViewIds.save_button)
    void onSaveButtonClicked() {
        analytics.logEventOrPageView("EditProfileSaveBtn", false);
        // Only an EditProfileFragment reacts; with any other fragment, or none, the click only
        // logs the event.
        Fragment fragment = fragmentNavigator == null ? null : fragmentNavigator.currentFragment();
        if (fragment instanceof EditProfileFragment) {
            EditProfileFragment editFragment = (EditProfileFragment) fragment;
            editFragment.setupViews();
        }
    }

}
