/*
 * Shows the family hub: a horizontal, two-row grid of device cards plus floating action buttons in
 * the host activity. refreshDevices rebuilds the card order from the presenter's devices, the
 * current device and the price plan. It runs on resume and on DEVICES_REFRESHED or
 * SAFEZONES_REFRESHED events. Calls must follow the lifecycle order: onAttach injects
 * collaborators, onCreateView binds views and builds the adapter, and onDestroyView unbinds them.
 * Card taps return through the DeviceFamilyListener callbacks and route to invite dialogs, profile
 * editing, device details or the invite screen.
 */
package com.dallenia.safepath.family.core.fragments.tabs.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallenia.safepath.family.core.activities.alert.FamilyAlertActivity;
import com.dallenia.safepath.family.core.activities.checkin.CheckInActivity;
import com.dallenia.safepath.family.core.activities.invite.PreInviteActivity;
import com.dallenia.safepath.family.core.activities.profile.EditProfileActivity;
import com.dallenia.safepath.family.core.adapters.DeviceFamilyAdapter;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceStatus;
import com.dallenia.safepath.family.core.data.model.PricePlan;
import com.dallenia.safepath.family.core.geofence.GeofenceJobIntentService;

import androidx.recyclerview.widget.DiffUtil;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.RequestManager;
import app.safety.family.client.core.R;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.util.GallevoUtil;
import app.dialog.DeviceInviteDialogs;
import app.dialog.DismissOnClickListener;
import app.base.ui.TrackedFragment;
import app.device.select.DeviceErrorLogConsumer;
import app.device.select.DeviceSelector;
import app.family.ui.history.ToolbarBuilder;
import app.family.adapter.DeviceDiffCallback;
import app.model.CredentialsHolder;
import app.di.values.ValueHolder;
import apptentive.ApptentiveTracker;

import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FamilyFragment extends TrackedFragment implements DeviceFamilyAdapter.DeviceFamilyListener {

    public Unbinder unbinder;
    public DeviceFamilyAdapter adapter;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public DeviceSelector presenter;

    public DeviceRepository deviceStore;

    public AppConfiguration sessionManager;

    public RequestManager imageLoader;

    public PricePlanGateway pricePlanGateway;

    public DeviceInviteDialogs dialogFactory;

    public EventBus eventBus;

    public ApptentiveTracker analytics;

    /**
     * Created once per fragment instance, not per view, and shared by the pull-to-refresh request,
     * the onResume request and the invitation dialogs.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public String getScreenName() {
        // The same string is sent as the analytics event in onResume.
        return "HubPgView";
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.styled(R.style.SafePath_Toolbar_CenteredLogo_ColorH);
        toolbarBuilder.drawerEnabled = true;
        toolbarBuilder.build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_family, container, false);
        unbinder = ButterKnife.bind(this, v);
        new SwipeRefreshLayoutStyleApplier(swipeRefreshLayout)
                .apply(R.style.SafePath_SwipeRefreshLayout);
        // Pull-to-refresh passes presenter.createRequest a lambda that enqueues a geofence refresh
        // with false and sends account info to Wear, plus DeviceErrorLogConsumer.INSTANCE. This
        // listener never stops the spinner; refreshDevices or the CredentialsHolder event does
        // that.
        swipeRefreshLayout.setOnRefreshListener(() -> disposables.add(presenter.createRequest()
                .subscribe(() -> {
                            GeofenceJobIntentService.enqueueRefresh(getActivity(), false);
                            GallevoUtil.sendAccountInfoToWear(getActivity());
                        },
                        DeviceErrorLogConsumer.INSTANCE)));
        // Needs every injected collaborator, so onAttach must already have run. Passing this makes
        // onDeviceSelected and onPlaceholderClicked the card callbacks.
        adapter = new DeviceFamilyAdapter(pricePlanGateway, deviceStore, sessionManager, imageLoader, this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);
        // With two spans laid out horizontally, each column holds two cards. Positions 2, 5, 8 and
        // so on take both spans and fill a column alone, so the current device that refreshDevices
        // puts at 2 stands between two pairs.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position % 3 == 2 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            final View bottomNavigationView = getActivity().findViewById(R.id.main_bottom_navigation_view_container);
            final View fragmentView = getView();
            if (bottomNavigationView != null && fragmentView != null) {
                // measure(0, 0) passes MeasureSpec.UNSPECIFIED, giving the navigation container's
                // natural height, which becomes the bottom padding so the last cards stay
                // uncovered.
                bottomNavigationView.measure(0, 0);
                fragmentView.setPaddingRelative(fragmentView.getPaddingStart(), fragmentView.getPaddingTop(),
                        fragmentView.getPaddingEnd(), bottomNavigationView.getMeasuredHeight());
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the two bound view fields (see FamilyFragment_ViewBinding); a second call before a
        // new onCreateView throws IllegalStateException.
        unbinder.unbind();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        disposables.clear();
    }

    @Override
    public void onAttach(Context context) {
        // Runs before super.onAttach. Nothing in this class assigns presenter, eventBus or the
        // other collaborator fields, so every later method depends on this call.
        getComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with eventBus.c(this) in onResume, once per resume and pause.
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            analytics.sendEvent(getContext(), "HubPgView");
        }
        // Called after super.onResume so the isResumed check inside passes.
        updateFloatingButtons();
        eventBus.register(this);
        // The first rebuild uses the devices the presenter already holds, without waiting for a
        // request.
        refreshDevices();
        // A new request, with refreshDevices as its callback, starts only when the host intent has
        // EXTRA_REFRESH_DEVICES set to true.
        if ((getActivity() != null && getActivity().getIntent() != null
                && getActivity().getIntent().getBooleanExtra("EXTRA_REFRESH_DEVICES", false))) {
            disposables.add(presenter.createRequest()
                    .subscribe(this::refreshDevices, DeviceErrorLogConsumer.INSTANCE));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder action) {
        // Only the two refresh names rebuild cards and buttons; other values are ignored.
        // action.value must be non-null, since a switch on a null String throws
        // NullPointerException.
        switch (action.value) {
            case "DEVICES_REFRESHED":
            case "SAFEZONES_REFRESHED":
                refreshDevices();
                updateFloatingButtons();
                break;
        }
    }

    public final void updateFloatingButtons() {

        // Does nothing unless the activity exists and the fragment is resumed, so events arriving
        // while paused leave the buttons unchanged.
        if (getActivity() != null && isResumed()) {
            ImageView fab = getActivity().findViewById(R.id.fab_outer_left);
            new android.widget.ImageViewStyleApplier(fab).apply(R.style.SafePath_ImageView_Circle_FloatingActionButton_Stroke_ColorH);
            fab.setImageResource(R.drawable.ic_family_add_member);
            fab.setAlpha(presenter.isRestricted() ? 0.5f : 1f);
            fab.setOnClickListener(v -> {
                tracker.trackEvent("AddMemberIcon", false);
                navigate(R.string.InviteDevicesActivity, null);
            });

            int devicesCount = presenter.getDevices().size();
            // Example: 5 devices with no restriction shows the add-member button, and 4 hides it.
            // Placeholder cards reach the same invite screen through onPlaceholderClicked.
            fab.setVisibility(devicesCount >= 5 && !presenter.isRestricted() ? View.VISIBLE : View.GONE);

            getActivity().findViewById(R.id.fab_most_inner_right).setVisibility(View.GONE);

            fab = getActivity().findViewById(R.id.fab_inner_right);
            new android.widget.ImageViewStyleApplier(fab).apply(R.style.SafePath_ImageView_Circle_FloatingActionButton_Stroke_ColorH_Alternative);
            fab.setImageResource(R.drawable.ic_family_sos);
            // The SOS and check-in buttons share one rule. If the selected device passes
            // isMatchingFilter, a family of at most one device opens PreInviteActivity and a
            // larger one opens the feature. Otherwise the upselling flow opens with the
            // no-location-services title.
            fab.setOnClickListener(v -> {
                        if (presenter.isMatchingFilter(presenter.getSelectedDevice())) {
                            if (presenter.getDevices().size() <= 1) {
                                startActivity(new Intent(getActivity(), PreInviteActivity.class));
                            } else {
                                tracker.trackEvent("FamilyAlertIcon", false);
                                startActivity(new Intent(getActivity(), FamilyAlertActivity.class));
                            }
                        } else {
                            showUpsellingFlow(getString(R.string.upselling_title_no_location_services));
                        }
                    }
            );
            // Both buttons follow supportsDeviceType for the selected device; the two visibility
            // expressions give the same result.
            fab.setVisibility(presenter.supportsDeviceType(presenter.getSelectedDevice()) ? View.VISIBLE : View.GONE);

            fab = getActivity().findViewById(R.id.fab_outer_right);
            new android.widget.ImageViewStyleApplier(fab).apply(R.style.SafePath_ImageView_Circle_FloatingActionButton_Stroke_ColorH);
            fab.setImageResource(R.drawable.ic_family_check_in);
            fab.setOnClickListener(v -> {
                        if (presenter.isMatchingFilter(presenter.getSelectedDevice())) {
                            if (presenter.getDevices().size() <= 1) {
                                startActivity(new Intent(getActivity(), PreInviteActivity.class));
                            } else {
                                tracker.trackEvent("CheckInIcon", false);
                                startActivity(new Intent(getActivity(), CheckInActivity.class));
                            }
                        } else {
                            showUpsellingFlow(getString(R.string.upselling_title_no_location_services));
                        }
                    }
            );
            fab.setVisibility(!presenter.supportsDeviceType(presenter.getSelectedDevice()) ? View.GONE : View.VISIBLE);
        }
    }

    //CREATES HUB PAGE DEVICE CARDS
    public final void refreshDevices() {
        // Reads adapter and swipeRefreshLayout, which exist only between onCreateView and
        // onDestroyView, so callers must stay in that window.
        DeviceFamilyAdapter adapter = this.adapter;
        List list = presenter.getDevices();
        PricePlan plan;
        // If no price plan can be read, only the spinner is stopped and the cards stay as they
        // were.
        try {
            plan = (PricePlan) adapter.pricePlanGateway.getPricePlan().blockingGet();
        } catch (NoSuchElementException e) {
            u.a.a.d.d(e);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        Device device = adapter.currentDeviceProvider.get();
        // Example with current device D and sorted others A, B, C, E: removing D avoids a
        // duplicate, and inserting it gives A B D C E. The swaps then give E C D A B. With only A
        // and B, padding gives A B P P, which ends as P P D A B. Others beyond index 4 keep sorted
        // order. An empty list gets no cards and no placeholders.
        if (!list.isEmpty()) {
            //ARRANGE CARDS AROUND THE CURRENT DEVICE AT POSITION 2
            list.remove(device);
            Collections.sort(list, DeviceFamilyAdapter::compareItems);
            while (list.size() < 4) {
                list.add(new DeviceFamilyAdapter.PlaceholderItem());
            }
            list.add(2, device);
            Collections.swap(list, 0, 4);
            Collections.swap(list, 1, 3);
            Collections.swap(list, 3, 4);
        }
        // DeviceDiffCallback receives the adapter while it still holds the previous items, device
        // and plan, since those fields are replaced only afterwards.
        DiffUtil.calculateDiff(new DeviceDiffCallback(adapter, list, device, plan)).dispatchUpdatesTo(adapter);
        adapter.devices = list;
        adapter.currentDevice = device;
        adapter.pricePlan = plan;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CredentialsHolder ch) {
        // Unlike the ValueHolder handler, these names only stop the spinner; ch.name must likewise
        // be non-null.
        switch (ch.name) {
            case "DEVICES_REFRESHED":
            case "SAFEZONES_REFRESHED":
                swipeRefreshLayout.setRefreshing(false);
                break;
        }

    }

    @Override
    public void onDeviceSelected(Device device) {
        // A device with a pending invitation opens the invitation popup, or nothing when the
        // presenter is restricted.
        if (device.getStatus() == DeviceStatus.WAITING_CONFIRMATION
                || device.getStatus() == DeviceStatus.PENDING_REGISTRATION) {
            if (presenter.isRestricted()) {
                return;
            } else {
                dialogFactory.createInvitationPopup(disposables, device)
                        .show();
            }
        } else if (!presenter.supportsDeviceType(device)
                && (!(boolean) presenter.deviceTypeFactory.isLimitedCellDevice(device.getType()).blockingGet()
                && !(boolean) presenter.deviceTypeFactory.isTrackerOnlyDevice(device.getType()).blockingGet())) {
            // Reached for unsupported device types that are neither limited-cell nor tracker-only.
            // getSelectedDevice must be non-null here, and two null UDIDs count as equal under
            // Objects.equals.
            if (Objects.equals(device.getUdid(), presenter.getSelectedDevice().getUdid())) {
                Intent i = new Intent(getActivity(), EditProfileActivity.class);
                i.putExtra("EXTRA_DEVICE_UDID", presenter.getSelectedDevice().getUdid());
                startActivity(i);
            } else {
                DeviceInviteDialogs dialogs = dialogFactory;
                CompositeDisposable compositeDisposable = this.disposables;
                // Builds a stacked-actions dialog titled with the device name. The top and middle
                // actions delegate to DeviceInviteDialogs, the middle one also receiving this
                // fragment's disposables, and the bottom one dismisses.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(dialogs.context);
                builder.customView(R.layout.dialog_stacked_actions, true);
                MaterialDialog dialog = builder.build();
                View customView = dialog.getCustomView();
                // Without a custom view the dialog is still shown, but no title or actions are
                // set.
                if (customView != null) {
                    TextView titleView = customView.findViewById(R.id.title);
                    TextView topView = customView.findViewById(R.id.top);
                    TextView middleView = customView.findViewById(R.id.middle);
                    titleView.setText(device.getName());
                    topView.setText(R.string.no_details_dialog_top);
                    middleView.setText(R.string.no_details_dialog_middle);
                    topView.setOnClickListener(v -> dialogs.onTopActionClick(dialog, device, v));
                    middleView.setOnClickListener(v -> dialogs.onMiddleActionClick(dialog, compositeDisposable, device, v));
                    TextView bottomView = customView.findViewById(R.id.bottom);
                    bottomView.setText(R.string.no_details_dialog_bottom);
                    bottomView.setOnClickListener(new DismissOnClickListener(dialog));
                }
                dialog.show();
            }
        } else {
            // Every other device opens device details keyed by UDID, including non-pending
            // limited-cell and tracker-only ones.
            Bundle extras = new Bundle();
            extras.putString("EXTRA_DEVICE_UDID", device.getUdid());
            navigate(R.string.DeviceDetailsActivity, extras);
        }
    }

    @Override
    public void onPlaceholderClicked() {
        // Same tracking event and destination as the add-member floating button.
        tracker.trackEvent("AddMemberIcon", false);
        navigate(R.string.InviteDevicesActivity, null);
    }

    /**
     * Always pairs the given title with the fixed upselling description.
     */
    public final void showUpsellingFlow(String title) { //NAV TO UPSELLING FLOW
        Bundle extras = new Bundle();
        extras.putString("EXTRA_TITLE", title);
        extras.putString("EXTRA_DESCRIPTION", getString(R.string.upselling_description));
        navigate(R.string.UpsellingFlow, extras);
    }

    public void navigate(int actionId, Bundle extras) {
        openActivity(actionId, extras);
    }
}
