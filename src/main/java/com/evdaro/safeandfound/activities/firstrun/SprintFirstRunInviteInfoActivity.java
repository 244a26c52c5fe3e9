/*
 * First-run invite info screen. The invite button logs an analytics event and asks the setup
 * helper to count trackers. When that completes, it opens the invite-devices screen flagged as
 * first-run; an error shows a mapped error dialog. Injection precedes super.onCreate, and
 * onDestroy disposes the pending subscription.
 */
package com.evdaro.safeandfound.activities.firstrun;

import android.os.Bundle;

import com.dallenia.safepath.family.core.activities.firstrun.FirstRunInviteInfoActivity;
import com.evdaro.safefound.R;

import app.di.factory.AppHelper;
import app.analytics.AnalyticsManager;
import app.di.provision.DeviceSetupHelper;
import app.di.component2.ActivityInjector;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

public class SprintFirstRunInviteInfoActivity extends FirstRunInviteInfoActivity {

    @Inject
    public AnalyticsManager analytics;

    @Inject
    public DeviceSetupHelper inviteRepository;

    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void inviteButtonClicked() {
        analytics.logEventOrPageView("InviteNewMember", false);
        // Only completion matters here: success opens the invite-devices screen and failure shows
        // the mapped error.
        disposables.add(inviteRepository.countTrackers()
                .subscribe(this::launchInviteDevices,
                        error -> showErrorDialog((AppHelper.mapErrorToType(error)))));
    }

    private void launchInviteDevices() {
        Bundle bundle = new Bundle();
        // Marks the next screen as part of first run, which the feature-phone invite screen reads
        // back as firstRunFlow.
        bundle.putBoolean("EXTRA_FIRST_RUN_FLOW", true);
        startActivityWithFlags(R.string.InviteDevicesActivity, bundle, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityInjector) getComponent()).inject(this);
        super.onCreate(savedInstanceState);
        analytics.logEventOrPageView("SFInviteFirstRunFamilyAndTrackers", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

}
