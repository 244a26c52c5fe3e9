/*
 * Opens a parental-controls management fragment for one device, optionally after running a setup
 * flow first. onCreate reads the device udid and the request extras from the launching intent. A
 * setup type starts ParentalControlsSetupActivity for a result, and a management type goes to
 * handleManagementType, which picks a fragment and shows it through FragmentNavigator. When a
 * result comes back, onActivityResult looks the device up again and repeats the management step,
 * or finishes.
 */
package com.dallenia.safepath.family.core.activities.parentalcontrols;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dallenia.safepath.family.core.activities.permissions.ParentalControlsSetupActivity;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DevicePlatform;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.ManagementType;
import com.dallenia.safepath.family.core.data.model.SetupType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.ParentalControlsManageIosAppsFragment;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsManageAndroidUrlFilterFragment;

import javax.inject.Inject;

import app.family.repository.DeviceRepository;
import app.parental.controls.ManageAppsFragment;
import app.resources2.LayoutIds;
import app.family.ui.history.FragmentNavigator;
import app.setup.PermissionStatusActivity;

public class ParentalControlsManagementActivity extends PermissionStatusActivity {

    /**
     * Injected in onCreate and used to turn udids into Device objects, both on create and after
     * setup returns.
     */
    @Inject
    public DeviceRepository deviceRepository;

    @Override
    public void initViews() {

    }

    /**
     * A null device returns without showing a fragment and without finishing.
     */
    public final void handleManagementType(Device device, ManagementType managementType) {
        if (device == null) {
            return;
        }

        final Fragment fragment;
        // Switches on the enum's declaration position, so reordering ManagementType constants
        // changes the branch: position 0 manages apps, 1 opens the URL filter, and any other
        // position finishes. managementType must not be null here.
        switch (managementType.ordinal()) {
            case 0:
                // Android devices get the app manager only when accessibility is enabled;
                // otherwise no fragment is shown and the activity stays open. Any non-Android
                // platform gets the iOS apps fragment.
                if (device.getData(SmartPhoneData.class).getPlatform() == DevicePlatform.Android) {
                    if (device.getData(SmartPhoneData.class).isAccessibilityEnabled()) {
                        fragment = ManageAppsFragment.newInstance(device.getUdid());
                        showFragment(fragment);
                    }
                } else {
                    fragment = ParentalControlsManageIosAppsFragment.newInstance(device.getUdid());
                    showFragment(fragment);
                }
                break;

            case 1:
                fragment = ParentalControlsManageAndroidUrlFilterFragment.newInstance(device.getUdid());
                showFragment(fragment);
                break;

            default:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After setup
        if (data != null && 1 == resultCode) {
            // Reached only for result code 1 with data, the code
            // DeviceAdminPermissionActivity.finishWithResult returns in setup mode. The request
            // code is not checked, and any other result closes this screen.
            String deviceUdid = data.getStringExtra("EXTRA_DEVICE_UDID");
            Device device = deviceRepository.findDevice(deviceUdid);
            // An unknown udid or a device with the CHILD role ends the screen instead of showing
            // management.
            if (device == null || DeviceRole.CHILD == device.getRole()) {
                finish();
                return;
            }

            if (!TextUtils.isEmpty(deviceUdid) && getIntent().hasExtra("EXTRA_REQUEST_MANAGEMENT_TYPE")) {
                // The management type comes from this activity's own launch intent, not from the
                // result data.
                ManagementType managementType = (ManagementType) getIntent().getSerializableExtra("EXTRA_REQUEST_MANAGEMENT_TYPE");
                handleManagementType(device, managementType);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are ready before the rest of
        // create runs.
        getComponent().inject(this);

        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_parental_controls);

        // Launch the parental controls setup when a setup type is requested.
        if (savedInstanceState == null && getIntent() != null) {
            // The savedInstanceState check stops a recreated activity from launching setup again
            // or adding the fragment again.
            String deviceUdid = getIntent().getStringExtra("EXTRA_DEVICE_UDID");
            if (!TextUtils.isEmpty(deviceUdid) && getIntent().hasExtra("EXTRA_REQUEST_SETUP_TYPE")) {
                SetupType setupType = (SetupType) getIntent().getSerializableExtra("EXTRA_REQUEST_SETUP_TYPE");
                Intent intent = new Intent(this, ParentalControlsSetupActivity.class);
                intent.putExtra("EXTRA_DEVICE_UDID", deviceUdid);
                intent.putExtra("EXTRA_REQUEST_SETUP_TYPE", setupType);

                // Request code 1; the outcome arrives in onActivityResult.
                startActivityForResult(intent, 1);
            }

            // Runs regardless of the setup branch above. An intent with both extras therefore
            // starts setup and also shows the fragment at once, and the later result calls
            // handleManagementType again.
            if (!TextUtils.isEmpty(deviceUdid) && getIntent().hasExtra("EXTRA_REQUEST_MANAGEMENT_TYPE")) {
                ManagementType managementType = (ManagementType) getIntent().getSerializableExtra("EXTRA_REQUEST_MANAGEMENT_TYPE");
                handleManagementType(deviceRepository.findDevice(deviceUdid), managementType);
            }
        }
    }

    public final void showFragment(Fragment fragment) {
        // Each call creates a new FragmentNavigator for this activity.
        new FragmentNavigator(this).show(fragment);
    }
}
