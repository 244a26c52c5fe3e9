/*
 * Shows the parental-controls tab: a horizontal list of device cards that moves one card at a
 * time, or an empty state when there are none. On each resume it draws the list from the
 * repository, then asks the data source for the current device's status and draws the list again
 * when that finishes. A child device sees only its own card; any other device sees confirmed child
 * smartphones, sorted with a locale collator. All subscriptions share one CompositeDisposable.
 * showingEmptyState picks the toolbar style and whether bottom padding or a guideline keeps
 * content clear of the navigation bar.
 */
package com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallenia.safepath.family.core.activities.parentalcontrols.ParentalControlsManagementActivity;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.DeviceStatus;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.ManagementType;
import com.dallenia.safepath.family.core.data.model.SetupType;

import com.bumptech.glide.RequestManager;
import app.util.SchedulerProvider;
import app.di.factory.AppHelper;
import app.base.ui.TrackedFragment;
import app.parentalcontrols.ui.ErrorLogConsumer;
import app.parentalcontrols.ui.ParentalControlsDevicesAdapter;
import app.parentalcontrols.ui.DeviceDataSource;
import app.parentalcontrols.ui.DeviceDiffCallback;
import app.resources2.LayoutIds;
import app.family.ui.history.ToolbarBuilder;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.resources2.StyleResources;

import io.reactivex.disposables.CompositeDisposable;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

public class ParentalControlsFragment extends TrackedFragment implements ParentalControlsDetailsContainer.ParentalControlsNavigator {

    @BindView(com.evdaro.safefound.R.id.bottom_container_guideline)
    public Guideline bottomGuideline;
    @BindView(com.evdaro.safefound.R.id.items_list)
    public RecyclerView recyclerView;

    @BindView(com.evdaro.safefound.R.id.view_parental_controls_empty_state)
    public View emptyStateView;

    @BindView(com.evdaro.safefound.R.id.list_swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    public Unbinder unbinder;
    /**
     * Created in onActivityCreated; initViews and onResume read it, so neither may run before
     * that.
     */
    public AtomicBoolean showingEmptyState;

    /**
     * Its deviceRepository and schedulerProvider are also used directly for the device lookups
     * below.
     */
    @Inject
    public DeviceDataSource presenter;
    @Inject
    public ParentalControlsDevicesAdapter deviceAdapter;
    @Inject
    public RequestManager configuration;
    @Inject
    public SchedulerProvider schedulerProvider;

    public View rootView;
    /**
     * Found in the hosting activity's layout, not in this fragment's.
     */
    public View bottomNavigationContainer;
    public View divider;

    /**
     * The same instance is handed to the adapter, so clearing or disposing it here also affects
     * whatever the adapter adds to it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the injected fields are already set when later
        // lifecycle steps read them.
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_parental_controls, container, false);
        // The Unbinder is kept for onDestroyView, which releases the bound views.
        unbinder = ButterKnife.bind(this, view);
        rootView = view;
        return view;
    }

    // Pull-to-refresh is disabled while the list is being dragged
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                swipeRefreshLayout.setEnabled(false);
            } else {
                // Any other state, idle or settling, turns pull-to-refresh back on.
                swipeRefreshLayout.setEnabled(true);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            bottomNavigationContainer = getActivity().findViewById(ResourceIds2.main_bottom_navigation_view_container);
            divider = getActivity().findViewById(ResourceIds2.divider);
        }

        // A new flag starts false, so the list layout is assumed until showEmptyState runs.
        showingEmptyState = new AtomicBoolean();

        androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier styler = new androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier(swipeRefreshLayout);
        styler.apply(StyleResources.SafePath_SwipeRefreshLayout);

        // A user swipe passes true, so a failed refresh shows an error; onResume passes false and
        // fails quietly.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshParentalControls(true));

        recyclerView.addOnScrollListener(scrollListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // A horizontal layout plus PagerSnapHelper makes each swipe settle on a single device
        // card.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        SnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // The adapter receives the image loader, the shared disposables and this fragment as
        // navigator before it is attached to the list.
        deviceAdapter.imageLoader = configuration;
        deviceAdapter.eventSubject = disposables;
        deviceAdapter.containerListener = this;

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(deviceAdapter);
    }

    @Override
    public void initViews()
    {
        // The empty state keeps the default toolbar style; the device list gets the transparent
        // ColorH style.
        if (showingEmptyState.get()) {
            ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
            toolbarBuilder.setTitle(ResourceIds3.parental_controls_toolbar_title);
            toolbarBuilder.drawerEnabled = true;
            toolbarBuilder.apply();
        } else {
            ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
            toolbarBuilder.setStyle(StyleResources.SafePath_Toolbar_Transparent_ColorH);
            toolbarBuilder.setTitle(ResourceIds3.parental_controls_toolbar_title);
            toolbarBuilder.drawerEnabled = true;
            toolbarBuilder.apply();
        }
    }

    public final void hideFabs() {
        if (getActivity() != null) {
            getActivity().findViewById(ResourceIds2.fab_outer_left).setVisibility(View.GONE);
            getActivity().findViewById(ResourceIds2.fab_most_inner_right).setVisibility(View.GONE);
            getActivity().findViewById(ResourceIds2.fab_inner_right).setVisibility(View.GONE);
            getActivity().findViewById(ResourceIds2.fab_outer_right).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        hideFabs();
        // Measuring with UNSPECIFIED gives the navigation container's natural height, used as
        // bottom padding so the last content clears it; the empty state uses zero padding and a
        // guideline instead.
        if (!showingEmptyState.get()) {
            bottomNavigationContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            rootView.setPaddingRelative(
                    rootView.getPaddingStart(),
                    rootView.getPaddingTop(),
                    rootView.getPaddingEnd(),
                    bottomNavigationContainer.getMeasuredHeight());
        }

        // The list is first drawn from the repository as it stands, then refreshParentalControls
        // draws it again once the status request completes.
        refreshDeviceList();
        refreshParentalControls(false);
    }

    public final void refreshParentalControls(boolean forceRequest)
    {
        // getCurrentDevice is flat-mapped into the status call, so with no current device the
        // chain completes without a request and still calls refreshDeviceList.
        disposables.add(presenter.deviceRepository.getCurrentDevice()
                .flatMapCompletable((Function<Device, io.reactivex.CompletableSource>) device -> presenter.getDeviceStatus(device))
                .observeOn(schedulerProvider.mainThread())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(() -> {
                    u.a.a.d.a("Parental controls refreshed successfully", new Object[0]);
                    refreshDeviceList();
                }, error -> {
                    u.a.a.d.a("Parental controls failed to refresh", new Object[0]);
                    // An error stops the spinner and the progress view either way; showError runs
                    // only for a request forced by a swipe.
                    swipeRefreshLayout.setRefreshing(false);
                    setProgressVisible(false);
                    if (forceRequest) {
                        showError(AppHelper.mapErrorToType(error));
                    }
                }));
    }

    // A child device shows only itself; an adult device shows its confirmed child smartphones
    public final void refreshDeviceList() {
        // filter turns a non-child current device into plain completion, so the success callback
        // handles the child case and the completion callback the adult case; a missing current
        // device also takes the adult path.
        disposables.add(presenter.deviceRepository.getCurrentDevice()
                .observeOn(presenter.schedulerProvider.mainThread())
                .subscribeOn(presenter.schedulerProvider.computation())
                .filter((io.reactivex.functions.Predicate<Device>) DeviceDataSource::isChild)
                .subscribe(device -> {
                    u.a.a.d.a("This is a CHILD device. Show only itself", new Object[0]);
                    List<Device> devices = new ArrayList<>();
                    devices.add(device);

                    showDevices(devices, DeviceRole.CHILD);
                }, ErrorLogConsumer.INSTANCE,
                        () -> {
                            u.a.a.d.a("This is an ADULT device. Show full list of CHILD devices", new Object[0]);
                            List<Device> childDevices = new ArrayList<>();
                            for (Device device : presenter.deviceRepository.getAll()) {
                                // For example, from an active child phone, a child tablet and a
                                // child phone waiting for confirmation, only the first is kept.
                                if (device.getType() == DeviceType.SmartPhone && DeviceRole.CHILD == device.getRole()
                                        && device.getStatus() != DeviceStatus.WAITING_CONFIRMATION) {
                                    childDevices.add(device);
                                }
                            }
                            Maybe<List<Device>> childDevicesSource;
                            // An empty list becomes Maybe.empty, whose completion calls
                            // showEmptyState; otherwise the success callback shows the sorted list
                            // with the ADULT role.
                            if (childDevices.isEmpty()) {
                                childDevicesSource = Maybe.empty();
                            } else {
                                // compareDevices is given a collator for the default locale, so
                                // the order can follow local collation rules rather than raw
                                // character codes.
                                Collator collator = Collator.getInstance(Locale.getDefault());
                                Collections.sort(childDevices, (first, second) -> DeviceDataSource.compareDevices(collator, first, second));
                                childDevicesSource = Maybe.just(childDevices);
                            }
                            // Added to the same disposables, so clearing them on pause also
                            // cancels this inner subscription.
                            disposables.add(childDevicesSource.subscribe((io.reactivex.functions.Consumer<List<Device>>) list -> showDevices(list, DeviceRole.ADULT),
                                    ErrorLogConsumer.INSTANCE, this::showEmptyState));
                        }));
    }

    public final void showDevices(List<Device> devices, DeviceRole role) {
        hideFabs();
        bottomNavigationContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        rootView.setPaddingRelative(
                rootView.getPaddingStart(),
                rootView.getPaddingTop(),
                rootView.getPaddingEnd(),
                bottomNavigationContainer.getMeasuredHeight());
        // The divider gets the ColorH_30 line style with the device list and ColorF with the empty
        // state.
        android.view.ViewStyleApplier linerStyler = new android.view.ViewStyleApplier(divider);
        linerStyler.apply(StyleResources.SafePath_Line_ColorH_30);
        // CHILD marks the device's own single card, ADULT the list of its child devices.
        deviceAdapter.role = role;
        // Dispatch only the differences between the shown list and the new one
        List<Device> oldDevices = new ArrayList<>(deviceAdapter.devices);
        DiffUtil.calculateDiff(new DeviceDiffCallback(deviceAdapter, oldDevices, devices)).dispatchUpdatesTo(deviceAdapter);
        deviceAdapter.devices = devices;
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.setVisibility(View.VISIBLE);
        emptyStateView.setVisibility(View.GONE);
        // Cleared before initViews so the toolbar picks the list style.
        showingEmptyState.set(false);
        initViews();
    }

    public final void showEmptyState() {
        u.a.a.d.a("No CHILD devices to show. Show empty state", new Object[0]);
        hideFabs();
        bottomNavigationContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        rootView.setPaddingRelative(
                rootView.getPaddingStart(),
                rootView.getPaddingTop(),
                rootView.getPaddingEnd(),
                0);
        android.view.ViewStyleApplier linerStyler = new android.view.ViewStyleApplier(divider);
        linerStyler.apply(StyleResources.SafePath_Line_ColorF);
        // Set before initViews so the toolbar switches back to the default style.
        showingEmptyState.set(true);
        initViews();
        List<Device> noDevices = new ArrayList<>();
        List<Device> oldDevices = new ArrayList<>(deviceAdapter.devices);
        // Diffing against an empty list removes each shown card through the adapter's item-removal
        // notifications.
        DiffUtil.calculateDiff(new DeviceDiffCallback(deviceAdapter, oldDevices, noDevices)).dispatchUpdatesTo(deviceAdapter);
        deviceAdapter.devices = noDevices;
        recyclerView.setVisibility(View.GONE);
        emptyStateView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        // Padding was set to zero above, so the guideline now keeps the empty-state content above
        // the navigation bar.
        bottomGuideline.setGuidelineEnd(bottomNavigationContainer.getMeasuredHeight());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // clear cancels running requests but leaves the container usable for the next onResume.
        disposables.clear();
        android.view.ViewStyleApplier linerStyler = new android.view.ViewStyleApplier(divider);
        // Restores the ColorH_30 divider even if the empty state had switched it to ColorF.
        linerStyler.apply(StyleResources.SafePath_Line_ColorH_30);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // dispose, unlike clear, also disposes anything added later, so it comes only at the end
        // of the fragment's life.
        disposables.dispose();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The scroll listener uses swipeRefreshLayout, so it is removed before unbind sets the
        // bound views to null.
        recyclerView.removeOnScrollListener(scrollListener);
        disposables.clear();
        unbinder.unbind();
    }

    @Override
    public final void openSetup(SetupType type, String deviceId) {
        // Both navigator methods open the same activity with the device id; only the extra key for
        // the request type differs between setup and management.
        Intent intent = new Intent(getActivity(), ParentalControlsManagementActivity.class);
        intent.putExtra("EXTRA_DEVICE_UDID", deviceId);
        // The enum value is stored as a Serializable extra.
        intent.putExtra("EXTRA_REQUEST_SETUP_TYPE", type);
        startActivity(intent);
    }

    @Override
    public final void openManagement(ManagementType type, String deviceId) {
        Intent intent = new Intent(getActivity(), ParentalControlsManagementActivity.class);
        intent.putExtra("EXTRA_DEVICE_UDID", deviceId);
        intent.putExtra("EXTRA_REQUEST_MANAGEMENT_TYPE", type);
        startActivity(intent);
    }
}
