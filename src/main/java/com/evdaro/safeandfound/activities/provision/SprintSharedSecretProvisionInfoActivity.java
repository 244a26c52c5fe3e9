/*
 * Introduces tracker pairing. It reads device details from the intent and fetches the provision
 * tree when no properties were passed, then shows instructions that end in a clickable more-info
 * span. One first-run test, built from the first-run-tracker extra and the current tracker count,
 * decides three things together: whether back closes the whole task, whether skip is shown, and
 * whether the toolbar offers up navigation. The view binding reads the fields set here and
 * forwards them to the pairing screen, so scanning does nothing until provisionProperties is set.
 */
package com.evdaro.safeandfound.activities.provision;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionProperties;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.Manufacturer;
import com.evdaro.safefound.R;

import app.analytics.AnalyticsManager;
import app.setup.BaseActivity;
import app.family.ui.history.ToolbarBuilder;
import app.util.GallevoUtil;
import app.di.component2.ActivityInjector;
import app.plans.AccountPlanHelper;
import app.plans.SharedSecretMoreInfoSpan;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class SprintSharedSecretProvisionInfoActivity extends BaseActivity {
	public AccountPlanHelper presenter;
	public AnalyticsManager tracker;
	@BindView(R.id.shared_secret_provision_skip_button)
	public TextView skipButton;
	@BindView(R.id.shared_secret_provision_info_click_here_text_view)
	public TextView clickHereTextView;

	public DeviceProvisionProperties provisionProperties;
	public String provisionName;
	public DeviceType deviceType;
	public Avatar deviceImage;
	public Manufacturer manufacturer;

	public CompositeDisposable disposables = new CompositeDisposable();

	public Boolean firstRunFlow;
	public Boolean firstRunTracker;

	/**
	 * Walks the provision tree depth-first and stops at a leaf whose type is Tracker and whose
	 * manufacturer is Coolpad. A group with children, or a leaf of another type or manufacturer,
	 * only recurses into its children. Every matching leaf overwrites provisionProperties, so the
	 * last match visited wins, while deviceType and manufacturer keep any value already set.
	 */
	public final void processProvisionGroup(final DeviceProvisionGroup group) {
		if (!(group.getChildren() == null || group.getChildren().size() == 0) ||
				group.getDeviceType() != DeviceType.Tracker || group.getManufacturer() != Manufacturer.Coolpad) {
			if (group.getChildren() != null) {
				for (DeviceProvisionGroup deviceProvisionGroup : group.getChildren()) {
					processProvisionGroup(deviceProvisionGroup);
				}
			}
			return;
		}

		Timber.d("processDeviceProvisionGroup|A tracker leaf found!");
		provisionProperties = group.getProperties();
		this.deviceType = deviceType == null ? group.getDeviceType() : deviceType;
		manufacturer = manufacturer == null ? group.getManufacturer() : manufacturer;
	}

	@Override
	public void onBackPressed() {
		// In a first-run tracker flow with no tracker paired yet, back finishes every activity in
		// the task instead of returning to the previous screen.
		if (firstRunTracker && GallevoUtil.countTrackerDevices() < 1) {
			finishAffinity();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((ActivityInjector) getComponent()).inject(this);

		super.onCreate(savedInstanceState);

		firstRunFlow = getIntent().getBooleanExtra("EXTRA_FIRST_RUN_FLOW", false);
		// Unlike the first-run flag, this defaults to true, so an intent without it is treated as
		// the first-run tracker case.
		firstRunTracker = getIntent().getBooleanExtra("EXTRA_FIRST_RUN_TRACKER", true);
		provisionProperties = getIntent().getParcelableExtra("EXTRA_DEVICE_PROVISION_OBJECT");

		// Properties are fetched only when the intent carried none. The result arrives
		// asynchronously, so the scan button stays inert until processProvisionGroup finds a
		// matching leaf.
		if (provisionProperties == null) {
			disposables.add(presenter.deviceProvisionService.get()
				.subscribeOn(presenter.schedulerProvider.io())
				.observeOn(presenter.schedulerProvider.mainThread())
				.doOnSubscribe(new Consumer<Disposable>() {
					public void accept(Disposable disposable) throws Exception {
						// Turns the loading state on while the provision group request runs.
						setLoadingWithCancel(true, null);
					}
				})
				.subscribe(new Consumer<DeviceProvisionGroup>() {
					public void accept(DeviceProvisionGroup firstRunTrackerDeviceProvisionGroup) throws Exception {
						setLoadingWithCancel(false, null);

						processProvisionGroup(firstRunTrackerDeviceProvisionGroup);
					}
				}, new Consumer<Throwable>() {
					// On failure the loading state is cleared and content shown, leaving
					// provisionProperties null, so scanning stays disabled.
					public void accept(Throwable throwable) throws Exception {
						setLoadingWithCancel(false, null);
						showContent();
						Timber.d(throwable);
					}
				}));
		}

		// Extras missing from the intent leave these fields null.
		provisionName = getIntent().getStringExtra("EXTRA_DEVICE_PROVISION_NAME");
		deviceImage = getIntent().getParcelableExtra("EXTRA_DEVICE_IMAGE");
		deviceType = (DeviceType) getIntent().getSerializableExtra("EXTRA_DEVICE_PROVISION_DEVICE_TYPE");
		manufacturer = (Manufacturer) getIntent().getSerializableExtra("EXTRA_DEVICE_PROVISION_MANUFACTURER");

		setContentView(R.layout.activity_sprint_shared_secret_provision_info);
		ButterKnife.bind(this);

		// Skip appears only under the same condition that makes back close the task.
		if (firstRunTracker && GallevoUtil.countTrackerDevices() < 1) {
			skipButton.setVisibility(View.VISIBLE);
		}

		tracker.logEventOrPageView("SFOnboardingTrackerIntroView", true);

		// Builds the instruction text followed by a space and the clickable phrase. The span
		// covers only that phrase, from 0 to its length.
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

		SpannableString spannableString = new SpannableString(getString(R.string.shared_secret_provision_info_activity_description_instructions));
		stringBuilder.append(spannableString);

		spannableString = new SpannableString(getString(R.string.shared_secret_provision_info_activity_description_instructions_clickable));
		spannableString.setSpan(new SharedSecretMoreInfoSpan(this), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		stringBuilder.append(' ')
			.append(spannableString);

		// LinkMovementMethod is what lets the span react to taps inside the TextView.
		clickHereTextView.setMovementMethod(LinkMovementMethod.getInstance());
		clickHereTextView.setText(stringBuilder);
	}

	@Override
	public void initViews() {
		ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);

		toolbarBuilder.setTitle(R.string.shared_secret_provision_info_activity_toolbar_title);

		// Up navigation is the inverse of the skip case: it is offered when this is not a
		// first-run tracker flow, or when a tracker already exists.
		if (!firstRunTracker || GallevoUtil.countTrackerDevices() > 0) {
			toolbarBuilder.homeUpEnabled = true;
			toolbarBuilder.finishOnUp = true;
		}

		toolbarBuilder.apply();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		disposables.dispose();
	}
}
