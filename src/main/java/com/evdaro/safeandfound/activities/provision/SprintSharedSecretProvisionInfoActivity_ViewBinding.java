/*
 * Wires the tracker intro screen's views. Skip abandons pairing and opens the main screen; scan
 * forwards every device detail held by the activity to the pairing screen. unbind clears the
 * injected views and listeners, and throws on a second call.
 */
package com.evdaro.safeandfound.activities.provision;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.evdaro.safefound.R;

public class SprintSharedSecretProvisionInfoActivity_ViewBinding implements Unbinder {
	public SprintSharedSecretProvisionInfoActivity target;
	public View skipButtonView;
	public View scanQrCodeButtonView;


	public SprintSharedSecretProvisionInfoActivity_ViewBinding(final SprintSharedSecretProvisionInfoActivity target, View source) {
		this.target = target;

		View view = Utils.findRequiredView(source, R.id.shared_secret_provision_skip_button,
			"field 'skipButton' and method 'onSkipButtonClicked'");
		target.skipButton = Utils.castView(view, R.id.shared_secret_provision_skip_button, "field 'skipButton'", TextView.class);
		skipButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// Skip logs its event, opens MainActivity with EXTRA_FROM_SPLASH set, and then
				// finishes every activity in the task.
				target.tracker.logEventOrPageView("SFTrackerOnlySkipBtn", false);

				Bundle bundle = new Bundle();
				bundle.putBoolean("EXTRA_FROM_SPLASH", true);
				target.launchActivity(MainActivity.class, bundle, -1, -1);
				target.finishAffinity();
			}
		});
		// clickHereTextView gets no click listener; its taps reach the span set in onCreate.
		target.clickHereTextView = Utils.findRequiredViewAsType(source, R.id.shared_secret_provision_info_click_here_text_view,
			"field 'clickHereTextView'", TextView.class);

		view = Utils.findRequiredView(source, R.id.shared_secret_provision_scan_qr_code_button, "method 'onScanQrCodeButtonClicked'");
		scanQrCodeButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// Taps are ignored until provisionProperties is set, either from the intent or by
				// the asynchronous provision group lookup. Both first-run flags are forwarded so
				// the pairing and success screens can repeat the same first-run checks.
				if (target.provisionProperties != null) {
					target.tracker.logEventOrPageView("SFOnboardingTrackerIntroScanQrCodeBtn", false);

					Intent intent = new Intent(target, SprintSharedSecretProvisionPairingActivity.class);

					intent.putExtra("EXTRA_FIRST_RUN_TRACKER", target.firstRunTracker);
					intent.putExtra("EXTRA_FIRST_RUN_FLOW", target.firstRunFlow);
					intent.putExtra("EXTRA_DEVICE_PROVISION_OBJECT", target.provisionProperties);
					intent.putExtra("EXTRA_DEVICE_PROVISION_NAME", target.provisionName);
					intent.putExtra("EXTRA_DEVICE_IMAGE", target.deviceImage);
					intent.putExtra("EXTRA_DEVICE_PROVISION_DEVICE_TYPE", target.deviceType);
					intent.putExtra("EXTRA_DEVICE_PROVISION_MANUFACTURER", target.manufacturer);

					target.startActivity(intent);
				}
			}
		});
	}

	@Override
	public void unbind() {
		// target is copied to a local so its view fields can still be nulled after the binding's
		// own reference is cleared.
		SprintSharedSecretProvisionInfoActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;

			target.skipButton = null;
			target.clickHereTextView = null;

			skipButtonView.setOnClickListener(null);
			skipButtonView = null;
			scanQrCodeButtonView.setOnClickListener(null);
			scanQrCodeButtonView = null;
		}
	}
}
