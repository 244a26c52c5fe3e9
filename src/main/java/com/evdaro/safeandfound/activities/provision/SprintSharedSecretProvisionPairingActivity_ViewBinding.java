/*
 * Connects the pairing screen's views. The add button logs and runs pairTracker; edits to the code
 * field enable the button only while text is present. The top container repeats the camera
 * permission request and reopens the scanner. unbind nulls the injected fields and removes the
 * click listeners and the text watcher, and throws if called twice.
 */
package com.evdaro.safeandfound.activities.provision;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdaro.safefound.R;

import app.di.factory.AppHelper;

import io.reactivex.functions.Consumer;

public class SprintSharedSecretProvisionPairingActivity_ViewBinding implements Unbinder {
	public SprintSharedSecretProvisionPairingActivity target;
	public View pairButtonView;
	public TextWatcher textWatcher;
	public View insertCodeEditTextView;
	public View topContainerView;

	public SprintSharedSecretProvisionPairingActivity_ViewBinding(final SprintSharedSecretProvisionPairingActivity target, View source) {
		this.target = target;

		View view = Utils.findRequiredView(source, R.id.shared_secret_provision_pairing_button,
			"field 'pairTrackerButton' and method 'onAddTrackerButtonClicked'");
		target.pairTrackerButton = Utils.castView(view, R.id.shared_secret_provision_pairing_button, "field 'pairTrackerButton'",
			Button.class);
		pairButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.tracker.logEventOrPageView("SFOnboardingTrackerAddTrackerBtn", false);

				target.pairTracker();

				// The keyboard is hidden after pairTracker returns, which can be before its
				// asynchronous provisioning finishes.
				AppHelper.hideKeyboardForActivity(target);
			}
		});

		view = Utils.findRequiredView(source, R.id.shared_secret_provision_pairing_insert_code_edit_text,
			"field 'insertCodeEditText' and method 'inviteEditTextTextChanged'");
		target.insertCodeEditText = Utils.castView(view, R.id.shared_secret_provision_pairing_insert_code_edit_text,
			"field 'insertCodeEditText'", EditText.class);
		insertCodeEditTextView = view;
		// The watcher is kept in a field because unbind must pass this same instance to
		// removeTextChangedListener.
		textWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Editable editable = Utils.castParam(s, "onTextChanged", 0, "inviteEditTextTextChanged", 0, Editable.class);
				// Emptying the field disables the button again. Setting the scanned secret in
				// onActivityResult also passes through here and enables it.
				target.pairTrackerButton.setEnabled(editable.length() > 0);
			}

			public void afterTextChanged(Editable s) {
			}
		};
		((TextView) view).addTextChangedListener(textWatcher);
		target.blackView = Utils.findRequiredViewAsType(source, R.id.black_view, "field 'blackView'", ImageView.class);

		view = Utils.findRequiredView(source, R.id.shared_secret_provision_pairing_top_container, "method 'onScanQrCodeClicked'");
		topContainerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.tracker.logEventOrPageView("SFOnboardingTrackerQrCodeScanBtn", false);

				// Each tap repeats the permission request, so a user who denied it at creation can
				// open the scanner from here later.
				target.disposables.add(target.pairingFlow.requestCameraPermission()
					.subscribe(new Consumer<Boolean>() {
						public void accept(Boolean cameraPermissionGranted) throws Exception {
							target.showScanner(cameraPermissionGranted);
						}
					}));
			}
		});
	}

	@Override
	public void unbind() {
		SprintSharedSecretProvisionPairingActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// The local copy lets the activity's fields be nulled after the binding's own
			// reference is cleared.
			this.target = null;

			target.pairTrackerButton = null;
			target.insertCodeEditText = null;
			target.blackView = null;

			pairButtonView.setOnClickListener(null);
			pairButtonView = null;
			((TextView) insertCodeEditTextView).removeTextChangedListener(textWatcher);
			textWatcher = null;
			insertCodeEditTextView = null;
			topContainerView.setOnClickListener(null);
			topContainerView = null;
		}
	}
}
