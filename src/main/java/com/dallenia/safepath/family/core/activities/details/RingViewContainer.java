/*
 * Drives the ring-device panel of a device detail screen as a lifecycle observer of the host
 * activity. On create it reads the device id from the intent and binds its views. On resume it
 * registers on the event bus and shows or hides the ring button, and on pause it unregisters. A
 * tap checks feature support, rate-limits per device with a Once key, then sends a ring command
 * off the UI thread and reports the result through the footer text, a progress animation and
 * analytics. Each attempt that passes the support check schedules a delayed panel reset, which
 * onDestroy cancels along with pending subscriptions.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.di.values.ValueHolder;
import com.app.safety.family.core.R;
import app.analytics.AnalyticsManager;
import app.analytics.EventParams;
import apptentive.ApptentiveTracker;
import app.network.error.ErrorKind;
import app.util.SchedulerProvider;
import app.setup.BaseActivity;
import app.devices.DeviceFilter;
import com.app.safety.family.core.util.helpers.UiUtils;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DevicePlatform;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.command.RingCommand;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * The host must add this object as a lifecycle observer so the annotated methods run, and must
 * pass an activity that is a BaseActivity, since the error and upselling paths cast to it.
 */
public class RingViewContainer implements LifecycleObserver {

    /**
     * Bound by ButterKnife.bind in onCreate, so these view fields stay null until ON_CREATE and no
     * view-touching method may run before then.
     */
    @BindView(R.id.ring_container)
    public View ringContainer;
    @BindView(R.id.ring_text_view)
    public TextView ringTextView;
    @BindView(R.id.ring_title_text_view)
    public TextView ringTitleTextView;
    @BindView(R.id.ring_progress_bar)
    public ProgressBar ringProgressBar;
    @BindView(R.id.ring_footer_text_view)
    public TextView ringFooterTextView;

    /**
     * Bound to the main looper so the reset runnable updates views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one shared instance so handler.removeCallbacks in onDestroy can find and cancel the
     * pending reset.
     */
    public Runnable resetRunnable = () -> setRingingState(false);
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Once key of the current attempt; it is set on each attempt that passes the support check and
     * cleared again in onRingError.
     */
    public String lastRingKey;

    public AppCompatActivity activity;
    public DeviceFilter deviceManager;
    public EventBus eventBus;
    public AnalyticsManager analyticsTracker;
    public ApptentiveTracker ringTracker;
    public SchedulerProvider schedulers;
    /**
     * Read from the "EXTRA_DEVICE_UDID" intent extra in onCreate, so it is null if the extra is
     * absent.
     */
    public String deviceUdid;

    public RingViewContainer(AppCompatActivity activity, DeviceFilter deviceManager, EventBus eventBus,
            AnalyticsManager analyticsTracker, ApptentiveTracker ringTracker, SchedulerProvider schedulers) {
        this.activity = activity;
        this.deviceManager = deviceManager;
        this.eventBus = eventBus;
        this.analyticsTracker = analyticsTracker;
        this.ringTracker = ringTracker;
        this.schedulers = schedulers;
    }

    public void onRingTextViewClicked() {
        // blockingGet waits on the calling thread, which is the UI thread for a click, until the
        // feature check emits.
        boolean isRingSupported = deviceManager.featureChecker
                .isRingEnabled(deviceManager.repository.getDevice(deviceUdid).getType()).blockingGet();
        if (!isRingSupported) {
            openUpsellingFlow(activity.getString(R.string.upselling_title_no_phone_security));
            return;
        }
        // Put the panel in its connecting state. Progress is reset to 0 first so the later
        // animations start from zero.
        ringTitleTextView.setText(R.string.device_detail_connecting);
        ringFooterTextView.setVisibility(View.GONE);
        ringProgressBar.setProgress(0);
        setRingingState(true);
        // The key is per device, so ringing device A does not block ringing device B within the
        // interval.
        lastRingKey = "RING_LAST_PLAYED_" + deviceUdid;
        // the device was already rung within the allowed interval
        if (Once.beenDone(TimeUnit.MINUTES,
                deviceManager.settings.getRingIntervalMinutes(), lastRingKey)) {
            // Too-recent case: the panel shows failure until the reset fires, and the Once record
            // is left as is, so the interval keeps counting from the earlier ring.
            ringTitleTextView.setText(R.string.device_detail_ring_failed);
            scheduleReset();
            Toast.makeText(activity, R.string.toast_ring_warning_too_recent_message, Toast.LENGTH_LONG).show();
        } else {
            // Marked before the request is sent. onRingError clears it, so only successful or
            // in-flight rings count toward the interval.
            Once.markDone(lastRingKey);
            // Moves to 50 while the command is in flight. Success later animates to 100 and error
            // animates back to 0.
            animateProgress(ringProgressBar, ringProgressBar.getProgress(), 50);
            Device device = deviceManager.findDevice(deviceUdid);
            EventParams eventParams = new EventParams();
            // The device type name is stored under "Type" and the same params object is shared by
            // the success and error events.
            eventParams.bundle.putString("Type", device.getType().name());
            // The command runs on the computation scheduler and results arrive on the UI scheduler
            // so the callbacks can touch views. The subscription is held in disposables so
            // onDestroy cancels it.
            disposables.add(deviceManager.repository.sendCommand(deviceUdid, new RingCommand())
                    .subscribeOn(schedulers.computation())
                    .observeOn(schedulers.ui())
                    .subscribe(
                            () -> onRingSuccess(device, eventParams),
                            error -> onRingError(eventParams, error)));
        }
    }

    /**
     * One delay serves the success, failure and too-recent paths alike.
     */
    public final void scheduleReset() {
        handler.postDelayed(resetRunnable, 8000L); // reset after 8 seconds
    }

    /**
     * The device id is read before binding. Binding targets the activity, so its content view must
     * already be set when ON_CREATE fires.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Timber.d("onCreate");
        deviceUdid = activity.getIntent().getStringExtra("EXTRA_DEVICE_UDID");
        ButterKnife.bind(this, activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Timber.d("onDestroy");
        // Cancels the pending reset and any in-flight ring command, so no callback touches views
        // after destruction.
        handler.removeCallbacks(resetRunnable);
        disposables.dispose();
    }

    /**
     * Delivered on the main thread only while registered, between onResume and onPause. Only the
     * "DEVICES_REFRESHED" value re-evaluates ring button visibility, and all other values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder event) {
        if (Objects.equals("DEVICES_REFRESHED", event.value)) {
            boolean isRingSupported = deviceManager
                    .isRingSupported(deviceManager.findDevice(deviceUdid));
            ringTextView.setVisibility(isRingSupported ? View.VISIBLE : View.GONE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Timber.d("onPause");
        eventBus.unregister(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Timber.d("onResume");
        // Visibility is recomputed here as well as on events, so device changes made while paused
        // are reflected on return.
        eventBus.register(this);
        boolean isRingSupported = deviceManager
                .isRingSupported(deviceManager.findDevice(deviceUdid));
        ringTextView.setVisibility(isRingSupported ? View.VISIBLE : View.GONE);
    }

    /**
     * iOS smartphones get their own plural text and every other device gets the generic one. The
     * dismiss text naming the device is appended after a space.
     */
    public void onRingSuccess(Device device, EventParams eventParams) {
        ringTitleTextView.setText(R.string.device_detail_ringing);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (device.getType() == DeviceType.SmartPhone && device.getData(SmartPhoneData.class).getPlatform() == DevicePlatform.iOS) {
            // getHistoryLimit both selects the plural form and fills the format argument, e.g. a
            // limit of 1 picks the "one" form showing 1.
            builder.append(ringFooterTextView.getResources().getQuantityString(R.plurals.device_detail_ring_success_ios, deviceManager.getHistoryLimit(), deviceManager.getHistoryLimit()));
        } else {
            builder.append(ringFooterTextView.getResources().getQuantityString(R.plurals.device_detail_ring_success, deviceManager.getHistoryLimit(), deviceManager.getHistoryLimit()));
        }
        builder.append(' ');
        // The name is HTML-escaped before it enters the HTML template, so characters such as < or
        // & in a device name display literally. A null name is passed through as null.
        String deviceName = device.getName() == null ? null : TextUtils.htmlEncode(device.getName());
        // Html.fromHtml yields styled text, so markup in the string resource keeps its formatting
        // in the builder.
        builder.append(Html.fromHtml(ringFooterTextView.getResources().getString(R.string.device_detail_ring_success_dismiss, deviceName)));

        ringFooterTextView.setText(builder);
        ringFooterTextView.setVisibility(View.VISIBLE);
        animateProgress(ringProgressBar, ringProgressBar.getProgress(), 100);
        scheduleReset();
        analyticsTracker.logEventWithParams("RingSuccess", eventParams);
        ringTracker.sendEvent(activity, "RingSuccess");
    }

    public void onRingError(EventParams eventParams, Throwable error) {
        ringTitleTextView.setText(R.string.device_detail_ring_failed);
        animateProgress(ringProgressBar, ringProgressBar.getProgress(), 0);
        scheduleReset();
        ErrorKind errorKind = UiUtils.mapErrorToType(error);
        // A subscription-not-allowed error opens the upselling flow. Any other kind is handed to
        // the activity's createPresenter.
        if (errorKind == ErrorKind.SUBSCRIPTION_FEATURE_NOT_ALLOWED) {
            openUpsellingFlow(activity.getString(R.string.upselling_title_no_phone_security));
        } else {
            ((BaseActivity) activity).createPresenter(errorKind);
        }
        // Analytics records errors only when they are not the subscription case.
        if (errorKind != ErrorKind.SUBSCRIPTION_FEATURE_NOT_ALLOWED) {
            analyticsTracker.logEventWithParams("RingError", eventParams);
        }
        // Clearing the record lets the user retry at once instead of waiting out the interval.
        Once.clearDone(lastRingKey);
    }

    /**
     * true shows the panel and disables and dims the button, which blocks a second tap while
     * ringing. false hides the panel and re-enables the button, which is what resetRunnable does.
     */
    public final void setRingingState(boolean isPlaying) {
        ringContainer.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        ringTextView.setText(isPlaying ? R.string.phonesecurity_ringing : R.string.phonesecurity_ring);
        ringTextView.setEnabled(!isPlaying);
        ringTextView.setAlpha(isPlaying ? 0.5f : 1f);
    }

    public final void animateProgress(ProgressBar progressBar, int progressFrom, int progressTo) {
        // Animates the bar's "progress" property from its current value, so successive calls such
        // as 0→50→100 move continuously.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressFrom, progressTo);
        int duration = 250; // 0.25 second
        animation.setDuration(duration);
        animation.start();
    }

    public final void openUpsellingFlow(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TITLE", title);
        bundle.putString("EXTRA_DESCRIPTION", activity.getString(R.string.upselling_description));
        ((BaseActivity) activity).startActivityWithFlags(R.string.UpsellingFlow, bundle, -1);
    }
}
