/*
 * Shows the success screen after a tracker has been paired and offers the next steps. onCreate
 * injects dependencies, binds views, reads the first-run flags and the device UDID from the
 * intent, and hides the follow-up links unless the rules allow them. refreshDeviceInfo fills the
 * title and avatar, and runs again when the profile editor started from the avatar returns with
 * request code 1. Subscriptions from the add-more click go into disposables, which onDestroy
 * disposes. Done and back choose their navigation from firstRunFlow and firstRunTracker.
 */
package com.evdaro.safeandfound.activities.provision;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.activities.profile.EditProfileActivity;
import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;
import com.dallenia.safepath.family.core.data.model.Device;
import com.evdaro.safefound.R;

import com.bumptech.glide.RequestManager;
import app.util.GallevoUtil;
import app.di.factory.AppHelper;
import app.setup.BaseActivity;
import app.analytics.AnalyticsManager;
import app.plans.AccountPlanHelper;
import apptentive.ApptentiveTracker;
import app.family.ui.history.AvatarUtils;
import app.di.component2.ActivityInjector;


public class SprintSharedSecretProvisionSuccessActivity extends BaseActivity {

    @Inject
    public RequestManager imageLoader;
    @Inject
    public AnalyticsManager analyticsTracker;
    @Inject
    public ApptentiveTracker navigator;
    @Inject
    public AccountPlanHelper deviceManager;

    @BindView(R.id.trackers_provision_success_title_text_view)
    public TextView titleTextView;
    @BindView(R.id.trackers_provision_success_add_more_text_view)
    public TextView addMoreTextView;
    @BindView(R.id.trackers_provision_success_create_areas_text_view)
    public TextView createSafetyAreasTextView;
    @BindView(R.id.avatar_image_view)
    public CircularImageView avatarCircularImageView;
    @BindView(R.id.transparent_shape_view)
    public ImageView transparentShape;

    /**
     * Holds the refreshAccount and countTrackers subscriptions so they can be disposed together in
     * onDestroy.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Stays null unless the intent carries EXTRA_DEVICE_UDID, and in that case refreshDeviceInfo
     * does nothing.
     */
    public String deviceUdid;
    public boolean firstRunFlow;
    public boolean firstRunTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityInjector) getComponent()).inject(this);
        // Injection runs before super.onCreate, so every injected field is set before any use
        // below, including the analytics call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sprint_shared_secret_provision_success);
        // Must follow setContentView so the bound views exist. Without it the @BindView fields
        // stay null and the @OnClick handlers are never attached.
        ButterKnife.bind(this);
        analyticsTracker.logEventOrPageView("SFOnboardingTrackerSuccessView", true);
        Intent intent = getIntent();
        firstRunFlow = intent.getBooleanExtra("EXTRA_FIRST_RUN_FLOW", false);
        if (intent.hasExtra("EXTRA_DEVICE_UDID")) {
            deviceUdid = intent.getStringExtra("EXTRA_DEVICE_UDID");
        }
        // When this extra is absent, firstRunTracker keeps its default of false, so the two links
        // below are hidden. For example, with firstRunTracker true and firstRunFlow false both
        // links stay visible.
        if (intent.hasExtra("EXTRA_FIRST_RUN_TRACKER")) {
            firstRunTracker = getIntent().getBooleanExtra("EXTRA_FIRST_RUN_TRACKER", true);
        }
        // Further actions are only offered for a first tracker outside the first-run flow
        if (!firstRunTracker || firstRunFlow) {
            addMoreTextView.setVisibility(View.GONE);
            createSafetyAreasTextView.setVisibility(View.GONE);
        }

        AppHelper.setDrawableLevel(transparentShape.getDrawable(), 22d);
        avatarCircularImageView.setOnClickListener(v -> {
            analyticsTracker.logEventOrPageView("SFOnboardingTrackerEditTrackerProfileBtn", false);
            Intent editProfileIntent = new Intent(this, EditProfileActivity.class);
            editProfileIntent.putExtra("EXTRA_DEVICE_UDID", deviceUdid);
            // Request code 1 is the value onActivityResult checks to recognise the return from
            // this editor.
            startActivityForResult(editProfileIntent, 1);
        });
        refreshDeviceInfo();
    }

    @Override
    public void initViews() {
        // intentionally empty
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the profile editor
        if (requestCode == 1) {
            // blockingGet waits for the current-device lookup on the calling thread. The account
            // info is sent only when that lookup yields null, and the device info is refreshed
            // either way.
            if (deviceManager.deviceService.getCurrentDevice().blockingGet() == null) {
                GallevoUtil.sendAccountInfoToWear(this);
            }
            refreshDeviceInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any pending subscriptions so their callbacks do not run against a
        // destroyed activity.
        disposables.dispose();
    }

    @OnClick(R.id.trackers_provision_success_add_more_text_view)
    void onAddMoreClicked() {
        analyticsTracker.logEventOrPageView("SFOnboardingTrackerAddMoreTrackersBtn", false);
        // The two requests are subscribed one after the other, each with its own failure path. A
        // refreshAccount failure shows an error dialog that finishes the activity when dismissed.
        // A countTrackers failure clears loading and shows a server error.
        disposables.add(deviceManager.refreshAccount()
                .subscribe(SprintSharedSecretProvisionSuccessActivity::logAccountRefreshed,
                        error -> showErrorAndFinish(error)));
        disposables.add(deviceManager.countTrackers()
                .subscribe(this::openAddMoreTrackers, this::handleServerError));
    }

    @OnClick(R.id.trackers_provision_success_create_areas_text_view)
    void onCreateSafetyAreasClicked() {
        analyticsTracker.logEventOrPageView("SFOnboardingTrackerCreateSafetyAreaBtn", false);
        startActivity(new Intent(this, SafeZoneManagementActivity.class));
    }

    public static void logAccountRefreshed() {
        u.a.a.d.c("Refreshed Account info", new Object[0]);
    }

    public void handleServerError(Throwable error) {
        setLoadingWithCancel(false, null);
        showMessageDialog(getString(R.string.error_server));
    }

    public void showErrorAndFinish(Throwable err) {
        showErrorDialogWithListener(AppHelper.mapErrorToType(err), dialog -> finish());
    }

    @Override
    public void onBackPressed() {
        // After a first tracker, when at least one tracker device is counted, back closes this
        // activity and those below it with the same affinity. Otherwise back behaves normally.
        if (firstRunTracker && GallevoUtil.countTrackerDevices() > 0) {
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Takes no arguments because it serves as the completion callback of countTrackers. The choice
     * between opening the info screen and showing the limit dialog rests only on allowsTrackers().
     */
    public final void openAddMoreTrackers() {
        if (deviceManager.allowsTrackers()) {
            Intent intent = new Intent(this, SprintSharedSecretProvisionInfoActivity.class);
            startActivity(intent);
        } else {
            showMessageDialog(getString(R.string.error_device_limit_reached));
        }
    }

    @OnClick(R.id.trackers_provision_success_continue_button)
    void onDoneClicked() {
        analyticsTracker.logEventOrPageView("OnboardingTrackerDoneBtn", false);
        navigator.sendEvent(this, "OnboardingTrackerDoneBtn");
        // In the first-run flow the invite screen is opened with CLEAR_TOP and the flag set to
        // true, and this activity then finishes. Otherwise MainActivity starts in a new task that
        // replaces the current back stack.
        if (firstRunFlow) {
            Bundle b = new Bundle();
            b.putBoolean("EXTRA_FIRST_RUN_FLOW", true);
            startActivityWithFlags(R.string.InviteDevicesActivity, b, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
        } else {
            launchActivity(MainActivity.class, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, -1);
        }
    }

    public final void refreshDeviceInfo() {
        if (deviceUdid != null) {
            Device device = deviceManager.deviceService.get(deviceUdid);
            // The device name is formatted into the string resource, and Html.fromHtml renders any
            // markup that string contains.
            titleTextView.setText(Html.fromHtml(getString(R.string.trackers_provision_pairing_success_title, device.getName())));

            AvatarUtils.loadAvatarUrl(imageLoader, avatarCircularImageView, device.getImageUrl());
        }
    }
}
