/*
 * Shows a family's location-history events as a horizontal device filter strip above a vertical
 * event list, and opens a location-history screen for a tapped event. loadHistory zips the synced
 * filter devices (an empty list if loading them fails) with history grouped by device. It stores
 * the grouping in historyByDevice, restores or resets the filter selection, and then
 * onDeviceFilterSelected shows the list for the chosen udid. Every subscription lives in one
 * CompositeDisposable, which is cleared when the view is destroyed and disposed in onDestroy.
 * onCreateView must build the adapters and views first, because the load callbacks use them.
 */
package com.dallenia.safepath.family.core.fragments.tabs.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallenia.safepath.family.core.activities.history.LocationHistoryActivity;
import com.dallenia.safepath.family.core.adapters.HistoryAdapter;
import com.dallenia.safepath.family.core.adapters.HistoryFilterAdapter;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.HistoryItem;
import com.dallenia.safepath.family.core.data.model.HistoryItemEntry;

import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.resources2.StyleResources;
import app.family.adapter.HistoryFilterDiffCallback;
import app.di.factory.AppHelper;
import app.family.ui.history.HistoryHelper;
import app.family.ui.history.ToolbarBuilder;
import app.family.ui.history.ViewStateController;
import app.base.ui.TrackedFragment;
import app.history.HistoryBuilder;
import app.util.GallevoUtil;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier;

import com.bumptech.glide.RequestManager;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableOnErrorReturn;
import io.reactivex.internal.operators.flowable.FlowableToListSingle;
import io.reactivex.internal.operators.flowable.FlowableZip;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

public class FamilyHistoryFragment extends TrackedFragment implements HistoryFilterAdapter.HistoryFilterListener, HistoryAdapter.OnItemClickListener {
    @Inject
    public HistoryBuilder historyBuilder;
    @Inject
    public com.google.gson.Gson jsonConverter;
    @Inject
    public RequestManager imageLoader;

    @BindView(ResourceIds2.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(ResourceIds2.history_users_recycler_view)
    public RecyclerView filterRecyclerView;
    @BindView(ResourceIds2.history_events_recycler_view)
    public RecyclerView eventsRecyclerView;
    @BindView(ResourceIds2.history_degraded)
    public View historyDegradedView;

    /**
     * clear() in onDestroyView disposes the current subscriptions but keeps the container usable
     * for the next view; dispose() in onDestroy ends it for good, and anything added afterwards is
     * disposed at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the current loadHistory subscription so the next refresh can remove it;
     * CompositeDisposable.remove also disposes it.
     */
    private Disposable historyDisposable;
    public ViewStateController viewStateController;
    @Inject
    public HistoryAdapter historyAdapter;
    public HistoryFilterAdapter filterAdapter;

    public Unbinder unbinder;
    public String deviceUdid;
    /**
     * Null until the first load succeeds; the load error handler uses this to choose between a
     * short error and the full error state.
     */
    public Map<String, List<HistoryItem>> historyByDevice;

    /**
     * Null or empty deviceUdidFilter means no device is preselected, so the filter starts on
     * "All".
     */
    public static FamilyHistoryFragment newInstance(String deviceUdidFilter) {
        Bundle args = new Bundle();
        args.putString("EXTRA_DEVICE_UDID", deviceUdidFilter);

        FamilyHistoryFragment fragment = new FamilyHistoryFragment();
        fragment.setArguments(args);

        return fragment;
    }
    @Override
    public String getScreenName() {
        return "ActivityPgView";
    }

    @Override
    public void initViews() {
        final ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.setTitle(ResourceIds3.family_history_toolbar_title);
        toolbarBuilder.setColor(StyleResources.SafePath_Toolbar_ColorA_ColorH_Elevation4);
        toolbarBuilder.drawerEnabled = true;
        toolbarBuilder.apply();
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before the superclass attach so historyBuilder, historyAdapter and the
        // other injected fields are set before onCreate and onCreateView use them.
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            deviceUdid = getArguments().getString("EXTRA_DEVICE_UDID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutIds.fragment_family_history, container, false);

        unbinder = ButterKnife.bind(this, view);

        new SwipeRefreshLayoutStyleApplier(swipeRefreshLayout).apply(StyleResources.SafePath_SwipeRefreshLayout);
        // Pulling to refresh reruns the whole load, which replaces the previous subscription.
        swipeRefreshLayout.setOnRefreshListener(this::loadHistory);

        // Both heights stay 0 when there is no activity or no bottom navigation container, so the
        // paddings below are left unchanged.
        int bottomNavigationHeight = 0;
        int statusBarHeight = 0;
        if (getActivity() != null) {
            final View bottomNavigationView = getActivity().findViewById(ResourceIds2.main_bottom_navigation_view_container);
            if (bottomNavigationView != null) {
                // A 0 measure spec is UNSPECIFIED, so the view reports the height it wants even
                // before layout.
                bottomNavigationView.measure(0, 0);
                bottomNavigationHeight = bottomNavigationView.getMeasuredHeight();
                // The top inset uses the action bar height, and only when the bottom navigation
                // was found.
                statusBarHeight = GallevoUtil.getActionBarHeight(getActivity());
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecyclerView.setLayoutManager(layoutManager);
        Device selectedDevice = null;
        // With no udid passed, selectedDevice stays null, which the load callback later treats as
        // "All".
        if (!TextUtils.isEmpty(deviceUdid)) {
            selectedDevice = historyBuilder.deviceRepository.getDevice(deviceUdid);
        }
        filterAdapter = new HistoryFilterAdapter(imageLoader, this, "All", selectedDevice, tracker);
        filterRecyclerView.setAdapter(filterAdapter);

        layoutManager = new LinearLayoutManager(getActivity());
        // Adds the navigation height to the existing bottom padding, for example 8 px plus a 56 px
        // bar gives 64 px, so the last events can scroll clear of the bar.
        eventsRecyclerView.setPaddingRelative(eventsRecyclerView.getPaddingStart(),
                eventsRecyclerView.getPaddingTop(),
                eventsRecyclerView.getPaddingEnd(),
                eventsRecyclerView.getPaddingBottom() + bottomNavigationHeight);
        eventsRecyclerView.setLayoutManager(layoutManager);
        eventsRecyclerView.setAdapter(historyAdapter);
        // Routes event taps back to onItemClick.
        historyAdapter.mOnItemClickListener = this;
        viewStateController = new ViewStateController(historyDegradedView);
        viewStateController.setContainerVisibility(false, true, false);

        // Adds the measured action bar height to the top padding of the root view.
        view.setPaddingRelative(view.getPaddingStart(),
                view.getPaddingTop() + statusBarHeight,
                view.getPaddingEnd(),
                view.getPaddingBottom());

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; clearing the disposables right after stops callbacks
        // that would touch them.
        unbinder.unbind();

        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, then hides each of the host activity's four floating buttons
        // that is present.
        loadHistory();
        if (getActivity() != null) {
            View fabOuterLeft = getActivity().findViewById(ResourceIds2.fab_outer_left);
            if (fabOuterLeft != null) {
                fabOuterLeft.setVisibility(View.GONE);
            }

            View fabMostInnerRight = getActivity().findViewById(ResourceIds2.fab_most_inner_right);
            if (fabMostInnerRight != null) {
                fabMostInnerRight.setVisibility(View.GONE);
            }

            View fabInnerRight = getActivity().findViewById(ResourceIds2.fab_inner_right);
            if (fabInnerRight != null) {
                fabInnerRight.setVisibility(View.GONE);
            }

            View fabOuterRight = getActivity().findViewById(ResourceIds2.fab_outer_right);
            if (fabOuterRight != null) {
                fabOuterRight.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(HistoryItemEntry historyItemEntry, List<HistoryItem> historyItems) {
        tracker.trackEvent("SelectFamilyHistoryEvent", false);
        // Keeps only the items that belong to the tapped entry, builds day-selector data from
        // them, and opens the location-history screen with that data as JSON.
        final HistoryHelper historyHelper = historyBuilder.historyHelper;
        // Keeps only the items that belong to the clicked entry
        Flowable filteredItems = Flowable.fromIterable(historyItems)
                .filter((Predicate<HistoryItem>) historyItem -> historyHelper.isPartOfEntry(historyItemEntry, historyItem));
        disposables.add(new FlowableToListSingle<>(filteredItems)
                .map(items -> historyBuilder.buildDaySelectorData(historyItemEntry, (List) items))
                .subscribeOn(historyBuilder.schedulers.io())
                .observeOn(historyBuilder.schedulers.mainThread())
                .subscribe(daySelectorData -> {
                    Intent locationHistoryActivity = new Intent(getActivity(), LocationHistoryActivity.class);
                    // A null result starts nothing, so the tap has no effect.
                    if (daySelectorData != null) {
                        locationHistoryActivity.putExtra("EXTRA_HISTORY_DAY_SELECTOR_DATA",
                                jsonConverter.toJson(daySelectorData));
                        startActivity(locationHistoryActivity);
                    }

                }, error -> showError(AppHelper.mapErrorToType((Throwable) error))));
    }

    @Override
    public void onDeviceFilterSelected(String filterUdid) {
        // "All" is also the key for the combined list; an unknown udid gives null, which shows the
        // empty state just like an empty list.
        List<HistoryItem> historyItems = historyByDevice.get(filterUdid);
        boolean isAllSelected = Objects.equals("All", filterUdid);
        historyAdapter.setItems(historyItems, isAllSelected);
        // Jumps back to the top, because the new list may be shorter than the old scroll position.
        eventsRecyclerView.scrollToPosition(0);
        if (historyItems == null || historyItems.size() <= 0) {
            viewStateController.showEmpty(ResourceIds3.family_history_no_events,
                    DrawableResources.ic_family_map_no_events);
        } else {
            // All three flags false hides the overlay containers so the event list shows.
            viewStateController.setContainerVisibility(false, false, false);
        }
    }

    public void onFilterSelected(String filterUdid) {
        onDeviceFilterSelected(filterUdid);
    }

    /**
     * Each call rebuilds the device and history streams and subscribes again, replacing any
     * earlier subscription, so repeated refreshes never leave two streams feeding the adapters.
     */
    public final void loadHistory() {
        String allHeader = getString(ResourceIds3.family_history_header_all);
        // syncDevices must complete before observeDevices starts; each device list becomes the
        // filter list, headed by the localized "All" label.
        Flowable devicesFlowable = historyBuilder.deviceRepository.syncDevices()
                .andThen(historyBuilder.deviceRepository.observeDevices()
                        .map(devices -> historyBuilder.buildFilterDevices(allHeader, devices)))
                .subscribeOn(historyBuilder.schedulers.computation());
        // Falls back to an empty device list when loading the devices fails
        List emptyDevices = Collections.emptyList();
        // These checks and the direct FlowableOnErrorReturn work like onErrorReturnItem: on a
        // device error the stream emits one empty list and completes.
        ObjectHelper.requireNonNull(emptyDevices, "item is null");
        Function fallback = Functions.justFunction(emptyDevices);
        ObjectHelper.requireNonNull(fallback, "valueSupplier is null");
        FlowableOnErrorReturn devicesOrEmpty = new FlowableOnErrorReturn<>(devicesFlowable, fallback);
        Flowable historyFlowable = historyBuilder.historyRepository.observeHistory()
                .map(history -> historyBuilder.groupHistoryByDevice((List) history))
                .subscribeOn(historyBuilder.schedulers.computation());
        // Pairs the filter devices with the history grouped by device
        BiFunction pairFactory = (BiFunction<List, Map, Pair>) Pair::new;
        ObjectHelper.requireNonNull(devicesOrEmpty, "source1 is null");
        ObjectHelper.requireNonNull(historyFlowable, "source2 is null");
        Function zipper = Functions.toFunction(pairFactory);
        int bufferSize = Flowable.bufferSize();
        Publisher[] sources = {devicesOrEmpty, historyFlowable};
        ObjectHelper.requireNonNull(zipper, "zipper is null");
        // verifyPositive throws IllegalArgumentException for a buffer size of 0 or less; the
        // requireNonNull checks throw NullPointerException.
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        if (historyDisposable != null) {
            disposables.remove(historyDisposable);
        }
        // With delayError false, an error from either source ends the zip at once and reaches the
        // error handler below; prepareHistory runs on io and the results are handled on the main
        // thread.
        disposables.add(historyDisposable = new FlowableZip<>(sources, null, zipper, bufferSize, false)
                .map(pair -> historyBuilder.prepareHistory((Pair) pair))
                .subscribeOn(historyBuilder.schedulers.io())
                .observeOn(historyBuilder.schedulers.mainThread())
                .subscribe((Consumer<Pair>) deviceHistoryPair -> {
                    historyByDevice = (Map) deviceHistoryPair.second;
                    HistoryFilterAdapter filterAdapter = this.filterAdapter;
                    List devices = (List) deviceHistoryPair.first;
                    Device selectedDevice = filterAdapter.selectedDevice;
                    // If nothing is selected, or the selected udid is no longer in the new list
                    // (findDevicePosition gives -1), selection moves to the first device, or null
                    // when the list is empty, and position 0 is redrawn.
                    if (selectedDevice == null
                            || filterAdapter.findDevicePosition(selectedDevice.getUdid(), devices) == -1) {
                        filterAdapter.selectedDevice = devices.isEmpty() ? null : (Device) devices.get(0);
                        filterAdapter.notifyItemChanged(0);
                    }
                    HistoryFilterAdapter.HistoryFilterListener listener = filterAdapter.listener;
                    // A null selection falls back to the "All" key.
                    String selectedUdid = filterAdapter.selectedDevice != null
                            ? filterAdapter.selectedDevice.getUdid() : "All";
                    ((FamilyHistoryFragment) listener).onDeviceFilterSelected(selectedUdid);
                    // The diff is computed before filterAdapter.devices is replaced, so the
                    // callback can still compare against the old list.
                    DiffUtil.calculateDiff(new HistoryFilterDiffCallback(filterAdapter, devices))
                            .dispatchUpdatesTo(filterAdapter);
                    filterAdapter.devices = devices;
                    swipeRefreshLayout.setRefreshing(false);
                }, error -> {
                    // The spinner stops in both outcomes; with data already loaded only a short
                    // error is shown, otherwise the full error state replaces the screen.
                    swipeRefreshLayout.setRefreshing(false);
                    if (historyByDevice != null) {
                        showError(AppHelper.mapErrorToType((Throwable) error));
                    } else {
                        viewStateController.showError(AppHelper.getErrorMessage(getActivity(),
                                AppHelper.mapErrorToType((Throwable) error)), -1);
                    }
                }));
    }
}
