/*
 * Lists a device's alarms and lets the user add one, with the device id taken from the arguments.
 * On each resume it reads the device's alarm map from AlarmService and either shows an empty-state
 * image and message or sorts the entries with AlarmTimeComparator and applies a DiffUtil result to
 * AlarmsAdapter. The add button opens AlarmDetailsFragment in add mode only while the device has
 * fewer alarms than its manufacturer's limit in the wearable configuration, and otherwise shows a
 * dialog. As the adapter's host, it gets update callbacks that toggle progress and report errors
 * through getPresenter.
 */
package com.dallenia.safepath.family.core.fragments.alarms;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallenia.safepath.family.core.adapters.AlarmsAdapter;
import com.dallenia.safepath.family.core.data.model.Alarm;
import com.dallenia.safepath.family.core.data.model.Manufacturer;
import com.dallenia.safepath.family.core.data.model.SingleDeviceData;
import com.dallenia.safepath.family.core.data.model.WearableConfiguration;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import com.afollestad.materialdialogs.MaterialDialog;
import app.util.AlarmTimeComparator;
import app.util.SchedulerProvider;
import app.di.factory.AppHelper;
import app.alarm.ui.AlarmService;
import app.base.ui.BaseFragment;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.family.ui.history.FragmentNavigator;
import app.family.ui.history.ToolbarBuilder;
import app.family.adapter.AlarmsDiffCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;

public class AlarmsManagementFragment extends BaseFragment implements AlarmsAdapter.AlarmsHost {

    /**
     * Argument key for the device id given to newInstance.
     */
    private static final String EXTRA_DEVICE_UDID = "EXTRA_DEVICE_UDID";

    @Inject
    public SchedulerProvider schedulers;

    @Inject
    public AlarmService dataManager;

    @BindView(ResourceIds2.alarms_no_alarms_image)
    public ImageView alarmsImageView;

    @BindView(ResourceIds2.alarms_no_alarms_message)
    public TextView alarmsTextView;

    @BindView(ResourceIds2.alarms_recycler_view)
    public RecyclerView recyclerView;

    @BindView(ResourceIds2.alarms_add_alarm_button)
    public Button addAlarmButton;

    /**
     * Device id from the arguments, used for reads and to open the details screen.
     */
    public String deviceUdid;

    // The alarm rows (AlarmsAdapter) read the device and its alarm service under these names.
    public String udid;
    public AlarmService deviceService;

    /**
     * Holds the list update subscriptions; it is cleared with the view and disposed with the
     * fragment.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Created again with each view; onResume replaces its entries after dispatching the diff.
     */
    public AlarmsAdapter adapter;

    public Unbinder unbinder;

    public AlarmsManagementFragment() {
    }

    public static AlarmsManagementFragment newInstance(String deviceUdid) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_DEVICE_UDID, deviceUdid);
        AlarmsManagementFragment fragment = new AlarmsManagementFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection has to come first, because deviceService copies dataManager on the next line
        // and would otherwise copy null.
        getScreenComponent().injectAlarmsManagementFragment(this);
        deviceService = dataManager;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deviceUdid = getArguments().getString(EXTRA_DEVICE_UDID);
            // udid mirrors deviceUdid under the name the adapter reads; both stay null when there
            // are no arguments.
            udid = deviceUdid;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                LayoutIds.fragment_alarms_management, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // setup adapter
        adapter = new AlarmsAdapter(getContext(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        addAlarmButton.setOnClickListener((v) -> {
            AlarmService alarmService = dataManager;
            String udid = this.deviceUdid;
            // Count and limit are read at click time, so alarms added on the details screen are
            // counted on return. For example, with a limit of 5 and 5 stored alarms, 5 < 5 fails
            // and the dialog is shown.
            int alarmCount = alarmService.getAlarms2(udid).size();
            // The manufacturer of the device record in SingleDeviceData selects which alarm limit
            // applies.
            Manufacturer manufacturer = alarmService.deviceService.findDevice(udid)
                    .getData(SingleDeviceData.class).getDevice().getManufacturer();
            if (alarmCount < alarmService.dataRepository.getDeviceConfiguration2(WearableConfiguration.class)
                    .getMaxNumberOfAlarms(manufacturer)) {
                // A null alarm key opens the details screen in add mode.
                AlarmDetailsFragment alarmDetailsFragment = AlarmDetailsFragment.newInstance(this.deviceUdid, null);
                new FragmentNavigator(getActivity()).showWithTransition(
                        alarmDetailsFragment, FragmentNavigator.Transition.NONE);
            } else {
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(addAlarmButton.getContext());
                dialogBuilder.content(ResourceIds3.alarms_too_many_alarms_message);
                dialogBuilder.positiveText(ResourceIds3.ok);
                dialogBuilder.show();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // clear keeps the container usable for the next view, while dispose in onDestroy ends it
        // for good.
        disposables.clear();
    }

    @Override
    public void loadData() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.setTitle(ResourceIds3.alarms_alarm_manager);
        toolbarBuilder.homeAsUp = true;
        toolbarBuilder.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the details screen refreshes the list; a null
        // map leaves the views as they were.
        Map<String, Alarm> alarms = dataManager.getAlarms2(deviceUdid);
        if (alarms != null) {
            // show or hide alarms view
            if (alarms.isEmpty()) {
                alarmsImageView.setVisibility(View.VISIBLE);
                alarmsTextView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                alarmsImageView.setVisibility(View.GONE);
                alarmsTextView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // Sorting runs on the calling thread; the Observable only hands the sorted list to
                // the main thread, where the diff is computed and dispatched.
                ArrayList entries = new ArrayList<>(alarms.entrySet());
                Collections.sort(entries, new AlarmTimeComparator());
                disposables.add(io.reactivex.Observable.just(entries)
                        .observeOn(schedulers.mainThread())
                        .subscribeOn(schedulers.computation())
                        .subscribe((sortedEntries) -> {
                            DiffUtil.calculateDiff(new AlarmsDiffCallback(adapter, sortedEntries))
                                    .dispatchUpdatesTo(adapter);
                            // The adapter's list is swapped only after the updates are dispatched,
                            // so the diff callback is built while the adapter still holds the
                            // previous list.
                            adapter.entries = sortedEntries;
                        }, (error) -> {
                        }));
            }
        }
    }

    public void onSendStateSuccess() {
        u.a.a.d.c("Success sending alarm state to server");
        setProgressVisible(false);
    }

    /**
     * Runs the given action first, logging and swallowing any exception it throws, then hides
     * progress and hands the ErrorKind mapped by AppHelper to getPresenter.
     */
    public void onSendStateError(io.reactivex.functions.Action onComplete, Throwable error) throws RepositoryException {
        try {
            onComplete.run();
        } catch (Exception e) {
            timber.log.Timber.w(e);
        }
        u.a.a.d.c("Error sending alarm state to server");
        setProgressVisible(false);
        getPresenter(AppHelper.mapErrorToType(error));
    }

    /**
     * Lets the adapter show or hide this fragment's progress indicator.
     */
    public void showProgress(boolean visible) {
        setProgressVisible(visible);
    }

    /**
     * Success callback for an alarm update; it only hides progress and does not reload the list.
     */
    public void onAlarmUpdated() {
        onSendStateSuccess();
    }

    /**
     * Failure callback; onComplete runs before the error is reported.
     */
    public void onAlarmUpdateFailed(io.reactivex.functions.Action onComplete, Throwable error) throws RepositoryException {
        onSendStateError(onComplete, error);
    }
}
