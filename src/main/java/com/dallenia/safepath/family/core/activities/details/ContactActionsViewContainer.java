/*
 * Shows or hides the contact-actions container on the device details screen, depending on the
 * device being shown. As a lifecycle observer, it reads the device UDID from the activity's intent
 * and binds the container view on create. It then re-evaluates visibility on every resume and
 * whenever a "DEVICES_REFRESHED" value arrives through onEvent. eventBus.c(this) runs on resume
 * and eventBus.d(this) on pause, so each foreground period makes exactly one of each call.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.Manufacturer;
import com.dallenia.safepath.family.core.data.model.SingleDeviceData;
import com.dallenia.safepath.family.core.data.model.WearableSubDevice;
import app.devices.DeviceDetailsParams;
import app.di.values.ValueHolder;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

import u.a.a;

public class ContactActionsViewContainer implements LifecycleObserver {

    /**
     * Taken from the "EXTRA_DEVICE_UDID" intent extra in onCreate. Both updateVisibility and the
     * click handlers in the binding read it, so it is null until the ON_CREATE event has run.
     */
    public String deviceUdid;

    @BindView(R.id.contact_actions_container)
    public View contactActionsContainer;
    public AppCompatActivity activity;
    public DeviceDetailsParams devicesPresenter;
    public EventBus eventBus;

    /**
     * Only stores the collaborators; nothing is read from the activity until the ON_CREATE
     * callback.
     */
    public ContactActionsViewContainer(AppCompatActivity activity, EventBus eventBus, DeviceDetailsParams devicesPresenter) {
        this.activity = activity;
        this.eventBus = eventBus;
        this.devicesPresenter = devicesPresenter;
    }

    // Contact actions are only offered for Coolpad wearables with the feature enabled
    public void updateVisibility() {
        Device device = devicesPresenter.settings.getDevice(deviceUdid);
        // The conditions short-circuit in order. The manufacturer is read only after the
        // sub-device is known to be a WearableSubDevice, and the feature check runs last. A
        // smartphone, for example, fails the first test and the container becomes GONE.
        if (device.getType() == DeviceType.Wearable
                && device.getData(SingleDeviceData.class).getDevice() instanceof WearableSubDevice
                && device.getData(SingleDeviceData.class).getDevice().getManufacturer() == Manufacturer.Coolpad
                && devicesPresenter.pricePlanGateway.isContactsEnabled(device.getType()).blockingGet()) {
            contactActionsContainer.setVisibility(View.VISIBLE);
        } else {
            contactActionsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The UDID is read before binding, and ON_CREATE precedes ON_RESUME, so the first
     * updateVisibility call finds both deviceUdid and contactActionsContainer set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        a.d.a("onCreate", new Object[0]);
        deviceUdid = activity.getIntent().getStringExtra("EXTRA_DEVICE_UDID");
        ButterKnife.bind(this, activity);
    }

    /**
     * Refreshes only for the "DEVICES_REFRESHED" value; Objects.equals treats a null value as no
     * match instead of throwing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder event) {
        if (Objects.equals("DEVICES_REFRESHED", event.value)) {
            updateVisibility();
        }
    }

    /**
     * Visibility is recomputed on each resume as well as on refresh events, so the container
     * reflects the device as read at that moment.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        a.d.a("onResume", new Object[0]);
        eventBus.register(this);
        updateVisibility();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        a.d.a("onPause", new Object[0]);
        eventBus.unregister(this);
    }
}
