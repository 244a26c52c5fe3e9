/*
 * Shows the screen for a tracker code that is already in use. It has no views to set up and only
 * logs a page view on creation; its bound continue button finishes it.
 */
package com.evdaro.safeandfound.activities.provision;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.evdaro.safefound.R;

import app.analytics.AnalyticsManager;
import app.setup.BaseActivity;
import app.di.component2.ActivityInjector;

public class SprintSharedSecretProvisionAlreadyInUseActivity extends BaseActivity {
	public AnalyticsManager tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((ActivityInjector) getComponent()).inject(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sprint_shared_secret_provision_already_in_use);
		ButterKnife.bind(this);

		tracker.logEventOrPageView("SFTrackerAlreadyInUse", true);
	}

	@Override
	public void initViews() {
		// Nothing to initialize on this screen
	}
}
