/*
 * Hosts the shared-secret provisioning flow and opens it with its start fragment, passing along
 * whether the caller marked this as the first-run flow.
 */
package com.dallenia.safepath.family.core.activities.provision;

import android.os.Bundle;

import com.dallenia.safepath.family.core.fragments.provision.SharedSecretProvisionStartFragment;

import app.resources2.LayoutIds;
import app.setup.PermissionStatusActivity;
import app.family.ui.history.FragmentNavigator;

public class SharedSecretProvisionActivity extends PermissionStatusActivity {
    public FragmentNavigator fragmentNavigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_shared_secret_provision);

        fragmentNavigator = new FragmentNavigator(this);
        // A missing EXTRA_FIRST_RUN_FLOW is read as false.
        showStartFragment(getIntent().getBooleanExtra("EXTRA_FIRST_RUN_FLOW", false));

    }

    public void showStartFragment(boolean firstRunFlow) {
        // The start fragment is shown only while the navigator reports no current fragment.
        if (fragmentNavigator.currentFragment() == null) {
            fragmentNavigator.show(SharedSecretProvisionStartFragment.newInstance(firstRunFlow));
        }
    }

    @Override
    public void initViews() {

    }

}
