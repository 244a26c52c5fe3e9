package com.dallenia.safepath.family.core.services;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.dallenia.safepath.family.core.data.model.Device;

import app.access.LogoutHelper;
import app.block.AppBlocker;
import app.family.repository.DeviceRepository;
import app.resources2.SafeApp;
import app.settings.DeviceSettings;

import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

/*
 * The accessibility service that the AccessibilityService string names: each window that comes to
 * the front is checked against this device's white-listed apps by AppBlocker.
 */
public class ParentalControlsAccessibilityService extends AccessibilityService {

    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public AppBlocker appBlocker;

    public DeviceRepository deviceRepository;

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        appBlocker = SafeApp.instance.injector.getAppBlocker();
        deviceRepository = SafeApp.instance.injector.getDeviceRepository();
        DeviceSettings.setAccessibilityServiceRunning(true);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED || event.getPackageName() == null
                || appBlocker == null || !LogoutHelper.INSTANCE.isLoggedIn()) {
            return;
        }
        Device device = deviceRepository.get();
        if (device == null) {
            return;
        }
        final String packageName = event.getPackageName().toString();
        final String className = event.getClassName() != null ? event.getClassName().toString() : null;
        subscriptions.add(appBlocker.deviceSettings.getWhiteListApps(device.getUdid()).subscribe(
                whiteListApps -> appBlocker.checkAppBlock(packageName, className, event.getSource(), subscriptions, whiteListApps),
                Timber::w));
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
        DeviceSettings.setAccessibilityServiceRunning(false);
        super.onDestroy();
    }
}
