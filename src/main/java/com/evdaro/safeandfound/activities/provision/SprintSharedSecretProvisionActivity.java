/*
 * Replaces the provisioning screen's first fragment with the Sprint start fragment, which is built
 * from the first-run flag in the launching intent.
 */
package com.evdaro.safeandfound.activities.provision;

import android.os.Bundle;

import com.dallenia.safepath.family.core.activities.provision.SharedSecretProvisionActivity;
import com.evdaro.safeandfound.fragments.SprintSharedSecretProvisionStartFragment;

public class SprintSharedSecretProvisionActivity extends SharedSecretProvisionActivity {
	@Override
	public void showStartFragment(final boolean firstRunTracker) {
		// Returns early when a fragment is already showing, so a repeated call never stacks a
		// second start fragment on top.
		if (fragmentNavigator.getCurrentFragment() != null) {
			return;
		}

		SprintSharedSecretProvisionStartFragment fragment = (SprintSharedSecretProvisionStartFragment) SprintSharedSecretProvisionStartFragment.newInstance(firstRunTracker);

		fragmentNavigator.showFragment(fragment);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults to false when the intent has no EXTRA_FIRST_RUN_FLOW extra.
		boolean firstRunTracker = getIntent().getBooleanExtra("EXTRA_FIRST_RUN_FLOW", false);

		if (fragmentNavigator.getCurrentFragment() == null) {
			// Start configuration flow immediately
			fragmentNavigator.showFragment(SprintSharedSecretProvisionStartFragment.newInstance(firstRunTracker));
		}
	}
}
