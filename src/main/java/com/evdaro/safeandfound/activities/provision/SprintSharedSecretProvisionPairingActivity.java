/*
 * Pairs a tracker from a shared secret that is either scanned or typed. On creation it requests
 * camera permission and, if granted, opens the scanner with request code 2; a returned secret
 * fills the text field and starts pairTracker. pairTracker names the new tracker, provisions the
 * secret, registers the tracker and refreshes the account. For intents carrying the
 * first-run-tracker extra, it then moves on to the success screen. Provisioning failures branch on
 * the request error, and each failure is reported to analytics first.
 */
package com.evdaro.safeandfound.activities.provision;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.activities.provision.SharedSecretProvisionScannerActivity;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionProperties;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.Manufacturer;
import com.dallenia.safepath.family.core.exception.RequestErrorException;
import com.evdaro.safefound.R;

import app.resources2.SafeApp;
import app.access.PermissionChecker;
import app.analytics.AnalyticsManager;
import app.analytics.EventParams;
import app.di.factory.AppHelper;
import app.family.repository.AccountRepository2;
import app.family.repository.DeviceRepository;
import app.network.error.RequestError;
import app.safezone.provision.DeviceProvisioner;
import app.setup.BaseActivity;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ToolbarBuilder;
import app.util.DeviceUtils;
import app.util.SchedulerProvider;
import app.di.component2.ActivityInjector;
import app.plans.AccountPlanHelper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.RequestManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class SprintSharedSecretProvisionPairingActivity extends BaseActivity {
	public AnalyticsManager tracker;
	/**
	 * These injected fields are passed to DeviceProvisioner in onCreate and to registerTracker.
	 * Several names do not match their types (deviceRepository is an ImageLoader, for example), so
	 * trace them by type.
	 */
	public dagger.Lazy<RxPermissions> serviceProvider;
	public PermissionChecker trackerManager;
	public AccountPlanHelper provisionManager;
	public SchedulerProvider sharedSecretStore;
	public RequestManager deviceRepository;
	public app.family.repository.LinkedAccountRepository pairingPresenter;
	public DeviceRepository pairingInteractor;
	@BindView(R.id.shared_secret_provision_pairing_insert_code_edit_text)
	public EditText insertCodeEditText;
	@BindView(R.id.shared_secret_provision_pairing_button)
	public Button pairTrackerButton;
	@BindView(R.id.black_view)
	public ImageView blackView;


	public CompositeDisposable disposables = new CompositeDisposable();
	public DeviceProvisioner pairingFlow;

	public boolean firstRunFlow;

	public Avatar deviceImage;
	public DeviceType deviceType;
	public Manufacturer manufacturer;
	public DeviceProvisionProperties provisionProperties;


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored, as are request codes other than the scanner's 2 and
		// data that lacks the secret extra.
		if (data == null) {
			return;
		}

		if (requestCode == 2) {
			if (data.hasExtra("EXTRA_SHARED_SECRET")) {
				String sharedSecret = data.getStringExtra("EXTRA_SHARED_SECRET");

				// The secret goes into the field first because pairTracker reads it from there,
				// not from the result.
				insertCodeEditText.setText(sharedSecret);

				pairTracker();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((ActivityInjector) getComponent()).inject(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sprint_shared_secret_provision_pairing);
		ButterKnife.bind(this);

		// The black view covers the screen until showScanner hides it, whatever the permission
		// result.
		blackView.setVisibility(View.VISIBLE);

		tracker.logEventOrPageView("SFOnboardingTrackerScanView", true);

		Bundle bundle = getIntent().getExtras();
		firstRunFlow = getIntent().getBooleanExtra("EXTRA_FIRST_RUN_FLOW", false);
		deviceImage = bundle != null ? (Avatar) bundle.getParcelable("EXTRA_DEVICE_IMAGE") : null;
		deviceType = bundle != null ? (DeviceType) bundle.getSerializable("EXTRA_DEVICE_PROVISION_DEVICE_TYPE") : null;
		// With no extras at all, manufacturer falls back to Unknown, while the other fields stay
		// null.
		manufacturer = bundle != null ? (Manufacturer) bundle.getSerializable("EXTRA_DEVICE_PROVISION_MANUFACTURER") : Manufacturer.Unknown;
		provisionProperties = bundle != null ? (DeviceProvisionProperties) bundle.getParcelable("EXTRA_DEVICE_PROVISION_OBJECT") : null;

		// A single provisioner serves both the permission requests and the pairing calls in
		// pairTracker.
		pairingFlow = new DeviceProvisioner(pairingInteractor, pairingPresenter, sharedSecretStore, serviceProvider, trackerManager);

		disposables.add(pairingFlow.requestCameraPermission()
			.subscribe(new Consumer<Boolean>() {
				public void accept(Boolean cameraPermissionGranted) throws Exception {

					showScanner(cameraPermissionGranted);
				}
			}));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		disposables.dispose();
	}

	@Override
	public void initViews() {
		ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
		toolbarBuilder.homeUpEnabled = true;
		toolbarBuilder.setTitle(R.string.shared_secret_provision_pairing_activity_toolbar_title);
		toolbarBuilder.finishOnUp = true;
		toolbarBuilder.apply();
	}

	public final void pairTracker() {
		String shared_secret = insertCodeEditText.getText().toString();
		StringBuilder sb = new StringBuilder();
		sb.append(getString(R.string.shared_secret_provision_pairing_activity_provision_name)).append(" ");
		// The new tracker is named after the highest number among existing trackers whose name,
		// with its digits removed and trimmed, equals the provision-name string. All digits in a
		// name are joined and parsed. A name with no digits, or with too many digits to fit an
		// int, fails to parse and counts as 1. With matching trackers numbered 2 and 5, the new
		// name is the base string, a space and 6; with none, it ends in 1.
		int highestDeviceNumber = 0;
		for (Device d : SafeApp.instance.injector.getDeviceRepository().getAll()) {
			if (d.getType().equals(DeviceType.Tracker)) {
				String deviceName = d.getName();
				String nonNumericDeviceName = deviceName.replaceAll("\\d", "").trim();
				int deviceNumber = 1;
				try {
					deviceNumber = Integer.parseInt(deviceName.replaceAll("[^0-9]", ""));
				} catch (NumberFormatException e) {
					Timber.e("Failed to parse tracker number");
				}
				if (nonNumericDeviceName.equals(getString(R.string.shared_secret_provision_pairing_activity_provision_name))) {
					if (deviceNumber > highestDeviceNumber) {
						highestDeviceNumber = deviceNumber;
					}
				}
			}
		}
		String provisionName = sb.append(highestDeviceNumber + 1).toString();
		Avatar avatar = AvatarUtils.avatarFromUri(DeviceUtils.getResourceUri(this, R.drawable.ic_avatar_nophoto));

		// An invalid name or avatar returns without provisioning, and nothing else in this method
		// reports it.
		if (!AppHelper.isAliasValid(this, provisionName) ||
				!AppHelper.isAvatarValid(this, avatar)) {
			return;
		}

		// An empty secret shows a message instead of calling the provisioner.
		if (TextUtils.isEmpty(shared_secret)) {
			AppHelper.showMessageDialog(this, R.string.shared_secret_provision_pairing_no_secret_provided);
		} else {
			disposables.add(pairingFlow.provisionSharedSecret(shared_secret, deviceType, manufacturer)
				.doOnSubscribe(new Consumer<Disposable>() {
					public void accept(Disposable disposable) throws Exception {
						setLoadingWithCancel(true, null);
					}
				})
				.subscribe(new Consumer<String>() {
					// Registration and the success screen's EXTRA_DEVICE_UDID use the string
					// emitted by provisioning, not the text typed in the field.
					public void accept(final String sharedSecret) throws Exception {
						disposables.add(pairingFlow.uploadAvatar(deviceRepository, sharedSecret, provisionName, avatar)
							.subscribe(new Action() {
								public void run() throws Exception {
									setLoadingWithCancel(false, null);

									tracker.logEventOrPageView("SFOnboardingTrackerQrCodeScanSuccess", false);

									// The flow moves on only after the account refresh completes;
									// a refresh error shows a dialog instead.
									disposables.add(provisionManager.refreshAccount()
										.subscribe(new Action() {
											public void run() throws Exception {
												// Without the first-run-tracker extra, a successful
												// refresh leaves this screen open with loading
												// already cleared.
												if (getIntent().hasExtra("EXTRA_FIRST_RUN_TRACKER")) {
													boolean trackerFirstTime = getIntent().getBooleanExtra("EXTRA_FIRST_RUN_TRACKER", true);

													Bundle extras = new Bundle();
													extras.putString("EXTRA_DEVICE_UDID", sharedSecret);

													extras.putBoolean("EXTRA_FIRST_RUN_FLOW", firstRunFlow);
													extras.putBoolean("EXTRA_FIRST_RUN_TRACKER", trackerFirstTime);
													extras.putParcelable("EXTRA_DEVICE_PROVISION_OBJECT", provisionProperties);
													extras.putSerializable("EXTRA_DEVICE_PROVISION_DEVICE_TYPE", deviceType);
													extras.putParcelable("EXTRA_DEVICE_IMAGE", deviceImage);

													Intent intent = new Intent(SprintSharedSecretProvisionPairingActivity.this, SprintSharedSecretProvisionSuccessActivity.class);
													intent.putExtras(extras);
													startActivity(intent);
													finish();
												}
											}
										}, new Consumer<Throwable>() {
											public void accept(Throwable throwable) throws Exception {
												// Errors after provisioning show a dialog whose
												// dismissal finishes this screen. Provisioning
												// errors, by contrast, leave it open.
												showErrorDialogWithListener(AppHelper.mapErrorToType(throwable), (DialogInterface dialog) -> finish());
											}
										}));
								}
							}, new Consumer<Throwable>() {
								public void accept(Throwable throwable) throws Exception {
									setLoadingWithCancel(false, null);

									// A registration error clears loading before showing the
									// dialog, which finishes the screen on dismissal.
									showErrorDialogWithListener(AppHelper.mapErrorToType(throwable), (DialogInterface dialog) -> finish());
								}
							}));
					}
				}, new Consumer<Throwable>() {
					public void accept(Throwable throwable) throws Exception {
						setLoadingWithCancel(false, null);

						if (throwable instanceof RequestErrorException) {
							RequestError error = ((RequestErrorException) throwable).requestError;

							// Not found and not allowed are reported with their own error type,
							// and the user stays here.
							if ((RequestError.NOT_FOUND == error) || (RequestError.NOT_ALLOWED == error)) {
								reportError(error.errorType);

								MaterialDialog.Builder builder = new MaterialDialog.Builder(SprintSharedSecretProvisionPairingActivity.this);

								builder.title(R.string.shared_secret_provision_pairing_activity_error_dialog_title);
								builder.content(R.string.shared_secret_provision_pairing_activity_error_dialog_description);
								builder.positiveText(R.string.ok);
								builder.show();
							} else if (RequestError.CONFLICT == error) {
								reportError(error.errorType);

								// Conflict forwards the first-run-tracker flag, defaulting to
								// true, to the already-in-use screen and closes this one.
								boolean trackerFirstTime = getIntent().getBooleanExtra("EXTRA_FIRST_RUN_TRACKER", true);

								Intent intent = new Intent(SprintSharedSecretProvisionPairingActivity.this, SprintSharedSecretProvisionAlreadyInUseActivity.class);
								intent.putExtra("EXTRA_FIRST_RUN_TRACKER", trackerFirstTime);
								startActivity(intent);
								finish();
							} else {
								// Every other request error, and any non-request failure, is
								// reported as UNKNOWN_ERROR before the mapped error dialog
								// appears.
								reportError(RequestError.UNKNOWN_ERROR.errorType);
								showErrorDialog(AppHelper.mapErrorToType(throwable));
							}
						} else {
							reportError(RequestError.UNKNOWN_ERROR.errorType);
							showErrorDialog(AppHelper.mapErrorToType(throwable));
						}
					}
				}));
		}
	}

	/**
	 * Receives the camera permission result. A denial skips the scanner and leaves manual entry,
	 * but the black view is hidden either way.
	 */
	public void showScanner(Boolean allowed) {
		if (allowed) {
			startActivityForResult(new Intent(this, SharedSecretProvisionScannerActivity.class), 2);
		}

		blackView.setVisibility(View.GONE);
	}

	/**
	 * All scan errors are logged under one event, with the error type in the ErrorType parameter.
	 */
	public final void reportError(String errorType) {
		EventParams params = new EventParams();
		params.bundle.putString("ErrorType", errorType);
		tracker.logEventWithParams("SFOnboardingTrackerQrCodeScanError", params);
	}
}
