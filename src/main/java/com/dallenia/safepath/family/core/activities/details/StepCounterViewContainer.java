/*
 * Shows a device's step counts for today, last week and last month as a lifecycle observer of the
 * host activity. On create it reads the device id from the intent and binds views. On resume it
 * registers on the event bus and refreshes, and each "DEVICES_REFRESHED" event refreshes again
 * until onPause unregisters. A refresh computes counts on the computation scheduler and shows the
 * container, or hides it when the device lacks step counter support or the computation fails.
 * onDestroy disposes pending work.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.di.values.ValueHolder;
import app.util.SchedulerProvider;
import app.devices.StepCountCalculator;
import com.dallenia.safepath.family.core.data.model.Device;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class StepCounterViewContainer implements LifecycleObserver {

    @BindView(com.evdaro.safefound.R.id.today_value_text_view)
    public TextView todayValueTextView;
    @BindView(com.evdaro.safefound.R.id.last_week_value_text_view)
    public TextView lastWeekValueTextView;
    @BindView(com.evdaro.safefound.R.id.last_month_value_text_view)
    public TextView lastMonthValueTextView;
    @BindView(com.evdaro.safefound.R.id.step_counter_container)
    public View stepCounterContainer;

    public AppCompatActivity activity;
    public StepCountCalculator stepRepository;
    public EventBus eventBus;
    public String deviceUdid;
    public SchedulerProvider schedulers;
    /**
     * Disposed in onDestroy. In RxJava, a disposable added after that point is disposed
     * immediately.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public StepCounterViewContainer(AppCompatActivity activity, EventBus eventBus,
            StepCountCalculator stepRepository, SchedulerProvider schedulers) {
        this.activity = activity;
        this.eventBus = eventBus;
        this.stepRepository = stepRepository;
        this.schedulers = schedulers;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Timber.d("onCreate");
        deviceUdid = activity.getIntent().getStringExtra("EXTRA_DEVICE_UDID");
        ButterKnife.bind(this, activity);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Timber.d("onDestroy");
        disposables.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder event) {
        // Other ValueHolder values are ignored.
        if (Objects.equals("DEVICES_REFRESHED", event.value)) {
            refreshSteps();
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
        eventBus.register(this);
        refreshSteps();
    }

    /**
     * The device is fetched on the calling thread and only getStepCounts moves to the computation
     * scheduler. Each call adds a new subscription without cancelling earlier ones, so with
     * overlapping refreshes whichever finishes last sets the values.
     */
    public void refreshSteps() {
        Device device = stepRepository.repository.getDevice(deviceUdid);
        if (stepRepository.isStepCounterSupported(device)) {
            disposables.add(
                    Single.just(device).map(stepRepository::getStepCounts).subscribeOn(schedulers.computation())
                            .observeOn(schedulers.ui()).subscribe(steps -> {
                                todayValueTextView.setText(String.valueOf(steps.todaySteps));
                                lastWeekValueTextView.setText(String.valueOf(steps.lastWeekSteps));
                                lastMonthValueTextView.setText(String.valueOf(steps.lastMonthSteps));
                                stepCounterContainer.setVisibility(View.VISIBLE);
                            }, error -> {
                                // On failure the container is hidden rather than showing numbers
                                // from an earlier refresh.
                                Timber.e(error);
                                stepCounterContainer.setVisibility(View.GONE);
                            }));
        } else {
            // Unsupported devices get the container hidden without scheduling any work.
            stepCounterContainer.setVisibility(View.GONE);
        }
    }
}
