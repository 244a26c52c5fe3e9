/*
 * Screen that shows one parental-controls setup fragment for a device, chosen from two intent
 * extras: the device UDID and a SetupType. It picks the fragment only on first creation and only
 * when both extras are present. The toolbar title is set in initViews.
 */
package com.dallenia.safepath.family.core.activities.permissions;

import android.os.Bundle;
import android.text.TextUtils;

import com.dallenia.safepath.family.core.data.model.SetupType;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.permissions.ParentalControlsRequestPermissionFragment;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.parental.controls.InstallIosProfileFragment;
import app.setup.PermissionStatusActivity;
import app.family.ui.history.FragmentNavigator;
import app.family.ui.history.ToolbarBuilder;

public class ParentalControlsSetupActivity extends PermissionStatusActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_manage_parental_controls_permissions);
        // On recreation savedInstanceState is non-null, and the system restores any fragment
        // already shown, so nothing is added again.
        if (savedInstanceState == null && getIntent() != null) {
            String deviceUdid = getIntent().getStringExtra("EXTRA_DEVICE_UDID");
            // An empty or missing UDID, or a missing setup type, leaves the layout with no
            // fragment.
            if (!TextUtils.isEmpty(deviceUdid)
                && getIntent().hasExtra("EXTRA_REQUEST_SETUP_TYPE")) {
                SetupType type = (SetupType) getIntent().getSerializableExtra("EXTRA_REQUEST_SETUP_TYPE");
                // Setup types by ordinal: 0 and 1 show the permission request, 3 the profile install.
                switch (type.ordinal()) {
                    // Both ordinals share one permission-request fragment, and the type is passed
                    // on to it.
                    case 0:
                    case 1:
                        ParentalControlsRequestPermissionFragment fragment =
                            ParentalControlsRequestPermissionFragment.newInstance(deviceUdid, type);
                        new FragmentNavigator(this).show(fragment);
                        break;
                    case 3:
                        InstallIosProfileFragment installIosProfileFragment =
                            InstallIosProfileFragment.newInstance(deviceUdid);
                        new FragmentNavigator(this).show(installIosProfileFragment);
                        // There is no default branch, so any other ordinal, such as 2, shows no
                        // fragment.
                        break;
                }
            }
        }
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.setTitle(ResourceIds3.parental_controls_device_toolbar_title);
        toolbarBuilder.apply();
    }
}
