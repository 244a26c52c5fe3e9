/*
 * Binds the already-in-use screen's continue button so that a click finishes the activity. unbind
 * detaches the listener and drops both references.
 */
package com.evdaro.safeandfound.activities.provision;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdaro.safefound.R;

public class SprintSharedSecretProvisionAlreadyInUseActivity_ViewBinding implements Unbinder {
	public SprintSharedSecretProvisionAlreadyInUseActivity target;
	public View continueButton;


	public SprintSharedSecretProvisionAlreadyInUseActivity_ViewBinding(final SprintSharedSecretProvisionAlreadyInUseActivity target,
		View source) {
		this.target = target;

		continueButton = Utils.findRequiredView(source, R.id.shared_secret_provision_already_in_use_continue_button,
			"method 'onContinueButtonClicked'");
		// The debouncing listener drops rapid repeat clicks before doClick runs, so finish is
		// requested once per tap burst.
		continueButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.finish();
			}
		});
	}

	@Override
	public void unbind() {
		// A second unbind throws, because the first call already cleared target.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			target = null;

			continueButton.setOnClickListener(null);
			continueButton = null;
		}
	}
}
