/*
 * Adjusts the device-invite screen so that adding a device always goes to provisioning and the
 * price-plan check runs on fresh account data. showUpgradePricePlanDialog shows a loading state
 * and counts trackers, then refreshes the account whether the count succeeds or fails.
 * showInviteFlow then hides the loading state and either starts provisioning or falls back to the
 * base class's upgrade dialog. Every Rx subscription goes into one CompositeDisposable, which is
 * disposed in onDestroy.
 */
package com.evdaro.safeandfound.activities;

import android.os.Bundle;

import com.dallenia.safepath.family.core.activities.invite.InviteDevicesActivity;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;
import com.dallenia.safepath.family.core.data.model.DeviceType;

import app.plans.AccountPlanHelper;
import app.di.component2.ActivityInjector;
import app.analytics.AnalyticsManager;
import app.access.LogoutHelper;
import app.util.GallevoUtil;

import java.util.NoSuchElementException;

import javax.inject.Inject;

import timber.log.Timber;

public class SprintInviteDevicesActivity extends InviteDevicesActivity {
    @Inject
    public AnalyticsManager        analyticsTracker;
    @Inject
    public AccountPlanHelper       accountManager;

    /**
     * Disposing this in onDestroy stops pending callbacks from reaching a destroyed activity.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs after super.onCreate, so the injected fields are still null while the
        // base class creates.
        super.onCreate(savedInstanceState);
        ((ActivityInjector)getComponent()).inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void inviteTrackerDevice(DeviceProvisionGroup deviceGroup, boolean isDeviceOwner) {
        analyticsTracker.logEventOrPageView("AddTrackerDevice", false);
        handleDeviceType(deviceGroup.getDeviceType(), isDeviceOwner);
    }

    @Override
    public void addDeviceOfType(DeviceType type, boolean isDeviceOwner) {
        // The device type and owner flag are ignored, and every request starts the provisioning
        // flow with false.
        startProvisionFlow(false);
    }

    @Override
    public void showUpgradePricePlanDialog(boolean isDeviceOwner) {
        setLoading(true, null);
        // the account info is refreshed whether or not the subscription refresh succeeds
        disposables.add(accountManager.countTrackers().subscribe(this::refreshAccount, throwable -> {
            disposables.add(accountManager.refreshAccount().subscribe(() -> {
                Timber.i("Refreshed Account info", new Object[0]);
                showInviteFlow();
            }, err -> {
                Timber.w("Refresh Account info failed...", new Object[0]);
                showInviteFlow();
            }));
        }));
    }

    public final void refreshAccount() {
        disposables.add(accountManager.refreshAccount().subscribe(() -> {
            Timber.i("Refreshed Account info", new Object[0]);
            showInviteFlow();
        }, t -> {
            Timber.w("Refresh Account info failed...", new Object[0]);
            showInviteFlow();
        }));
    }

    /**
     * The upgrade dialog is reached through super because this class overrides
     * showUpgradePricePlanDialog to start this very check; calling the override would loop.
     */
    public final void showInviteFlow() {
        setLoading(false, null);
        try {
            // Provisioning starts only when the current price plan includes trackers and the
            // account allows them.
            if (GallevoUtil.hasTrackerPlan(accountManager.getAccount().getPricePlanCurrent()) && accountManager.allowsTrackers()) {
                super.startProvisionFlow(false);
            } else {
                super.showUpgradePricePlanDialog(false);
            }
        } catch (NoSuchElementException e) {
            u.a.a.d.b(e);
            LogoutHelper.INSTANCE.forceLogout();
        }
    }
}
