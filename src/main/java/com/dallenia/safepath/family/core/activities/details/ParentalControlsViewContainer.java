/*
 * Shows the parental-controls section on the device details screen for eligible child smartphones
 * and binds a ParentalControlsDetailsContainer to it. On create, it reads the UDID from the intent
 * and binds the container view. On resume and on each "DEVICES_REFRESHED" event, it fetches the
 * device from devicesPresenter.deviceRepository and re-evaluates the section. One disposables set
 * is shared with every details container it creates. eventBus.c runs on resume and eventBus.d on
 * pause, so they pair up across foreground periods.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.R;
import app.analytics.AnalyticsManager;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DevicePlatform;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import app.devices.DeviceDataHolder;
import com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols.ParentalControlsDetailsContainer;
import app.family.repository.AppConfiguration;
import app.family.repository.FamilyControlService;
import app.util.SchedulerProvider;
import app.di.values.ValueHolder;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class ParentalControlsViewContainer implements LifecycleObserver {

    public AnalyticsManager roleManager;

    /**
     * Created with this object and passed to every ParentalControlsDetailsContainer, so all those
     * containers share this single set.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set from the "EXTRA_DEVICE_UDID" intent extra in onCreate; it is null before then, and every
     * device lookup here uses it.
     */
    public String deviceUdid;
    @BindView(R.id.parental_controls_container)
    public View parentalControlsContainer;
    public AppCompatActivity activity;
    public FamilyControlService parentalControlsPresenter;
    public AppConfiguration detailsPresenter;
    public SchedulerProvider platformManager;
    public DeviceDataHolder devicesPresenter;
    public EventBus eventBus;

    /**
     * Only stores the collaborators; nothing is looked up until the lifecycle callbacks run.
     */
    public ParentalControlsViewContainer(AppCompatActivity activity,
                                         FamilyControlService parentalControlsPresenter, AppConfiguration detailsPresenter,
                                         SchedulerProvider platformManager, AnalyticsManager roleManager, DeviceDataHolder devicesPresenter,
                                         EventBus eventBus) {
        this.activity = activity;
        this.parentalControlsPresenter = parentalControlsPresenter;
        this.detailsPresenter = detailsPresenter;
        this.platformManager = platformManager;
        this.roleManager = roleManager;
        this.devicesPresenter = devicesPresenter;
        this.eventBus = eventBus;
    }

    // Parental controls apply to child smartphones; iOS needs the MDM profile unless developer mode is on
    public final void updateVisibility(Device device) {
        boolean shouldShowParentalControls;
        if (device.getType() == DeviceType.SmartPhone && device.getRole() == DeviceRole.CHILD) {
            SmartPhoneData data = device.getData(SmartPhoneData.class);
            // Worked cases: an Android child phone qualifies. An iOS child phone qualifies only
            // with the MDM profile installed or developer mode on. A parent's phone or a wearable
            // never qualifies.
            shouldShowParentalControls = data.getPlatform() != DevicePlatform.iOS
                    || data.isMdmProfileInstalled()
                    || devicesPresenter.userSettings.isDeveloperModeEnabled();
        } else {
            shouldShowParentalControls = false;
        }
        // Because && short-circuits, the feature check is skipped when the device already fails
        // eligibility.
        if (shouldShowParentalControls && devicesPresenter.deviceCache.canNotify(device.getType()).blockingGet()) {
            parentalControlsContainer.setVisibility(View.VISIBLE);
            // A new details container is built on every visible refresh. It receives the shared
            // disposables and is bound with the device, the role from deviceRepository.get(), and
            // false.
            ParentalControlsDetailsContainer controller = new ParentalControlsDetailsContainer(
                    parentalControlsContainer, parentalControlsPresenter, platformManager, roleManager, disposables,
                    detailsPresenter);
            controller.bind(device, devicesPresenter.deviceRepository.get().getRole(), false);
        } else {
            parentalControlsContainer.setVisibility(View.GONE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        u.a.a.d.a("onCreate", new Object[0]);
        deviceUdid = activity.getIntent().getStringExtra("EXTRA_DEVICE_UDID");
        ButterKnife.bind(this, activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        u.a.a.d.a("onDestroy", new Object[0]);
        // Only ON_DESTROY touches the shared set; pausing leaves it alone.
        disposables.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder event) {
        // Objects.equals ignores a null value as well as any other string.
        if (Objects.equals("DEVICES_REFRESHED", event.value)) {
            Device device = devicesPresenter.deviceRepository.getDevice(deviceUdid);
            updateVisibility(device);
        }
    }

    /**
     * Re-reads the device by UDID on every resume rather than keeping a Device object, so each
     * check uses the repository's current copy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        u.a.a.d.a("onResume", new Object[0]);
        eventBus.register(this);
        Device device = devicesPresenter.deviceRepository.getDevice(deviceUdid);
        updateVisibility(device);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        u.a.a.d.a("onPause", new Object[0]);
        eventBus.unregister(this);
    }
}
