/*
 * Lists the account's safe zones in a swipe-to-refresh list, each paired with the tracked devices
 * currently inside it, and shows an empty-state panel when there are no zones. buildZoneList
 * builds the pairs off the main thread, and reloadZones applies them on the main thread through a
 * DiffUtil pass. Reloads run on every start and on EventBus events naming device or safe-zone
 * refreshes. Pull-to-refresh refreshes the account and queues geofence and wear updates. The
 * device role decides whether zones can be opened and created, and creation is capped by the
 * current price plan's zone limit.
 */
package com.dallenia.safepath.family.core.activities.safezone;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.adapters.SafeZonesAdapter;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.LocationData;
import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeFeature;
import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.geofence.GeofenceJobIntentService;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier;

import com.bumptech.glide.RequestManager;

import app.compat.backport.outline.OutlineSupport;
import app.sdk.family.core.main.AttrResources;
import app.sdk.family.core.main.IdResources;
import app.resources2.LayoutIds;
import app.resources2.MenuResources;
import app.sdk.family.core.main.StringResources;
import app.resources2.StyleResources;
import app.analytics.AnalyticsManager;
import app.family.repository.AccountRepository;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.repository.SafeZoneRepository;
import app.model.CredentialsHolder;
import app.family.adapter.SafeZoneDiffCallback;
import app.setup.BaseActivity;
import app.safezone.rx.ErrorLogConsumer;
import app.safezone.ui.SafeZoneDebugErrorConsumer;
import app.util.SchedulerProvider;
import app.util.GallevoUtil;
import app.family.ui.history.DeviceLocationChecker;
import app.family.ui.history.ToolbarBuilder;
import app.di.factory.AppHelper;
import app.di.values.ValueHolder;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.MapStyle;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import io.reactivex.Single;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SafeZonesActivity extends BaseActivity implements SafeZonesAdapter.SafeZoneListener
{
    /**
     * Both onEvent handlers match both names, so either event triggers a reload.
     */
    private static final String DEVICES_REFRESHED = "DEVICES_REFRESHED";
    private static final String SAFEZONES_REFRESHED = "SAFEZONES_REFRESHED";
    /**
     * Pairs a zone with the devices found inside it. Pairs sort by device count, largest first,
     * and then by zone name using the default locale's collator.
     */
    public static class ZoneWithDevices implements Comparable
    {
        public SafeZone zone;
        public List<Device> devices;

        public ZoneWithDevices(SafeZone zone, List<Device> devices)
        {
            this.zone = zone;
            this.devices = devices;
        }

        @Override
        public int compareTo(Object inputData)
        {
            // Comparing with anything other than a ZoneWithDevices throws ClassCastException here.
            // Example: A has 3 devices and B has 1, so A.compareTo(B) sees 1 < 3 and returns -1,
            // and A sorts first. With equal counts, the names decide.
            ZoneWithDevices other = (ZoneWithDevices) inputData;
            if (other.devices.size() > devices.size()) {
                return 1;
            } else if (other.devices.size() < devices.size()) {
                return -1;
            } else {
                return Collator.getInstance(Locale.getDefault())
                               .compare(zone.getName(), other.zone.getName());
            }
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ZoneWithDevices other = (ZoneWithDevices) o;
            // Two pairs are equal only when both the zone and the whole device list compare equal,
            // and hashCode uses the same two fields.
            return Objects.equals(zone, other.zone) &&
                    Objects.equals(devices, other.devices);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(zone, devices);
        }
    }

    @Inject
    public EventBus eventBus;

    @Inject
    public SchedulerProvider schedulers;

    @Inject
    public RequestManager requestManager;

    @Inject
    public SafeZoneRepository safeZoneRepository;

    @Inject
    public PricePlanGateway deviceFlagReader;

    @Inject
    public DeviceRepository deviceRepository;

    @Inject
    public AccountRepository accountRepository;

    @Inject
    public DeviceLocationChecker deviceEligibility;

    @Inject
    public AnalyticsManager analytics;

    @BindView(IdResources.safezones_recycler_view)
    public RecyclerView safeZoneRecyclerView;

    @BindView(IdResources.cell_area_degraded_container)
    public View degradedFooterView;

    @BindView(IdResources.safezone_create_area_button)
    public Button degradedCreateAreaButton;

    @BindView(IdResources.safezone_title)
    public TextView degradedTitle;

    @BindView(IdResources.safezone_description_adult)
    public TextView degradedDescriptionAdult;

    @BindView(IdResources.safezone_description_child)
    public TextView degradedDescriptionChild;

    @BindView(IdResources.list_swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    public AnalyticsTracker mapStyleProvider;

    /**
     * Created in the constructor, so it exists before onCreate. It holds every subscription and is
     * disposed once in onDestroy.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Holds the items, role and map style currently shown; reloadZones replaces all three after
     * each diff.
     */
    public SafeZonesAdapter adapter;

    public SafeZonesActivity()
    {
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Injection comes first because building the adapter and currentRole both use injected
        // repositories.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_safezones);
        // The @BindView fields stay null until this bind call, so nothing above may touch the
        // views.
        ButterKnife.bind(this);

        SwipeRefreshLayoutStyleApplier styler = new SwipeRefreshLayoutStyleApplier(swipeRefreshLayout);
        styler.apply(StyleResources.SafePath_SwipeRefreshLayout);

        // refreshFromServer does not stop the spinner itself; the CredentialsHolder handler and
        // reloadZones do.
        swipeRefreshLayout.setOnRefreshListener(this::refreshFromServer);

        TypedValue value = new TypedValue();
        // With resolveRefs true, the theme attribute resolves to a color resource id, which is
        // then turned into the fill and stroke color ints passed to the adapter.
        getTheme().resolveAttribute(AttrResources.safeZoneFillColor, value, true);

        TypedValue borderValue = new TypedValue();
        getTheme().resolveAttribute(AttrResources.safeZoneStrokeColor, borderValue, true);

        com.bumptech.glide.util.ViewPreloadSizeProvider sizeProvider = new com.bumptech.glide.util.ViewPreloadSizeProvider<>();
        adapter = new SafeZonesAdapter(requestManager, currentRole(),
                mapStyleProvider.getDefaultStyle(), androidx.core.content.ContextCompat.getColor(this, value.resourceId), getColor(borderValue.resourceId), this);
        // The Glide preloader loads images for up to 7 items ahead of the scroll position, using
        // sizes measured by sizeProvider.
        com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader preloader = new com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader<>(this, adapter, sizeProvider, 7);
        safeZoneRecyclerView.addOnScrollListener(preloader);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        safeZoneRecyclerView.setLayoutManager(layoutManager);
        safeZoneRecyclerView.setHasFixedSize(true);
        safeZoneRecyclerView.setAdapter(adapter);
        // Registration lasts from onCreate to onDestroy, so events are handled even while the
        // activity is stopped.
        eventBus.register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Only an activity that is still registered is unregistered.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        disposables.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder event)
    {
        String value = event.value;
        // A null value would throw here, since equals is called on it. initViews is rerun so the
        // toolbar menu matches the role after the refresh.
        if (value.equals(DEVICES_REFRESHED) || value.equals(SAFEZONES_REFRESHED)) {
            reloadZones();
            initViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CredentialsHolder event)
    {
        String name = event.name;
        if (name.equals(DEVICES_REFRESHED) || name.equals(SAFEZONES_REFRESHED)) {
            // Unlike the ValueHolder handler, this one stops the spinner at once and does not
            // rebuild the toolbar.
            swipeRefreshLayout.setRefreshing(false);
            reloadZones();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Reloading on every start means changes made in the management activity appear when the
        // user comes back to this screen.
        reloadZones();

        analytics.logEventOrPageView("AllAreasPgView",
                true);
    }

    @Override
    public void initViews()
    {
        ToolbarBuilder builder = ToolbarBuilder.from(this);
        builder.setTitle(StringResources.safezones_toolbar_title);
        builder.homeUpEnabled = true;

        // Child devices get no menu, so they cannot start zone creation from the toolbar.
        if (currentRole() != DeviceRole.CHILD) {
            builder.menuRes = MenuResources.menu_activity_safezones;
            builder.menuItemClickListener = menuItem -> {
                if (menuItem.getItemId() == IdResources.menu_new_area) {
                    // A null id means a new zone, so the price-plan limit check in openSafeZone
                    // applies.
                    openSafeZone(null);
                    return true;
                }

                return false;
            };
        }

        builder.apply();
    }

    public final void reloadZones()
    {
        // The Callable cast selects the fromCallable overload, so buildZoneList reads the
        // repositories on the computation scheduler, away from the main thread.
        disposables.add(Single.fromCallable((Callable<List<ZoneWithDevices>>) this::buildZoneList)
                                    .subscribeOn(schedulers.computation())
                                    .observeOn(schedulers.mainThread())
                                    .subscribe(zones -> {
                                        if (zones.size() > 0) {
                                            degradedFooterView.setVisibility(View.GONE);
                                            safeZoneRecyclerView.setVisibility(View.VISIBLE);
                                        } else {
                                            degradedFooterView.setVisibility(View.VISIBLE);
                                            safeZoneRecyclerView.setVisibility(View.GONE);

                                            // For a child, only the child description stays
                                            // visible. For other roles, only the child description
                                            // is hidden, and the title, adult description and
                                            // create button keep their layout visibility.
                                            if (currentRole() == DeviceRole.CHILD) {
                                                degradedTitle.setVisibility(View.GONE);
                                                degradedDescriptionChild.setVisibility(View.VISIBLE);
                                                degradedDescriptionAdult.setVisibility(View.GONE);
                                                degradedCreateAreaButton.setVisibility(View.GONE);
                                            } else {
                                                degradedDescriptionChild.setVisibility(View.GONE);
                                            }
                                        }
                                        SafeZonesAdapter adapter = this.adapter;
                                        DeviceRole role = currentRole();
                                        MapStyle defaultStyle = mapStyleProvider.getDefaultStyle();
                                        // Dispatch the diff first, then swap in the new items
                                        androidx.recyclerview.widget.DiffUtil.calculateDiff(new SafeZoneDiffCallback(adapter, zones, role, defaultStyle)).dispatchUpdatesTo(adapter);
                                        adapter.zoneItems = zones;
                                        adapter.deviceRole = role;
                                        adapter.mapStyle = defaultStyle;
                                        // The spinner is cleared after every successful reload,
                                        // whatever started it.
                                        swipeRefreshLayout.setRefreshing(false);
                                    }, ErrorLogConsumer.INSTANCE));
    }

    public final List<ZoneWithDevices> buildZoneList()
    {
        List<ZoneWithDevices> list = new ArrayList<>();
        // Devices are loaded once and tested against each zone, so one device can appear under
        // several zones and a zone can end up with none.
        List<Device> devices = deviceRepository.getAll();
        for (SafeZone zone : safeZoneRepository.getSafeZones()) {
            List<Device> inZone = new ArrayList<>();
            for (Device device : devices) {
                // A device counts only if all five checks pass. Short-circuit order guarantees the
                // device and zone locations are non-null before isLocationInsideZone runs, and
                // device data is cast to LocationData.
                if (deviceEligibility.isTrackingLocation(device)
                        && (Boolean) OutlineSupport.isDeviceAllowed(device, deviceFlagReader)
                        && ((LocationData) device.getData()).getLocation() != null
                        && zone.getLocation() != null
                        && AppHelper.isLocationInsideZone(((LocationData) device.getData()).getLocation(), zone)) {
                    inZone.add(device);
                }
            }
            list.add(new ZoneWithDevices(zone, inZone));
        }

        // Sorting uses ZoneWithDevices.compareTo, so the busiest zones come first.
        Collections.sort(list);
        return list;
    }

    @Override
    public void onSafeZoneSelected(SafeZone safeZone)
    {
        // Taps from a child device are ignored, so children can view zones but never open them.
        if (currentRole() != DeviceRole.CHILD) {
            openSafeZone(safeZone.getId());
        }
    }

    public final void openSafeZone(String zoneId)
    {
        if (zoneId == null) {
            // The limit check runs only for new zones; opening an existing zone skips it.
            int currentZones = safeZoneRepository.getSafeZones().size();
            int allowedZones = 0;
            try {
                // Account errors are replaced by an empty stream, so blockingFirst throws
                // NoSuchElementException instead of the error. The call blocks the calling thread
                // until the first account arrives.
                allowedZones = ((Account) accountRepository.get()
                                                .onErrorResumeNext(io.reactivex.Flowable.<Account>empty())
                                                .blockingFirst())
                                                .getPricePlanCurrent()
                                                .getMaxSafeZones();
            } catch (NoSuchElementException e) {
                u.a.a.d.b(e);
            }
            // If the account yielded nothing, allowedZones is still 0 and the popup always shows.
            // Example: 3 zones with a maximum of 3 shows the popup and returns; with a maximum of
            // 5, the management screen opens.
            if (currentZones >= allowedZones) {
                AppHelper.showPricePlanUpgradePopup(this,
                        StringResources.upgrade_price_plan_popup_add_safe_zone,
                        PricePlanUpgradeFeature.CREATE_NEW_AREA);
                return;
            }
        }

        Intent intent = new Intent(this, SafeZoneManagementActivity.class);
        // The extra is null when a new zone is being created.
        intent.putExtra("EXTRA_SAFEZONE_ID", zoneId);
        startActivity(intent);
    }

    public final void refreshFromServer()
    {
        // After the account refresh completes, a geofence refresh is queued and the account info
        // is sent to the wear device. Errors go to the debug error consumer.
        disposables.add(accountRepository.refreshAccount()
                                       .subscribeOn(schedulers.computation())
                                       .observeOn(schedulers.mainThread())
                                       .subscribe(() -> {
                                           GeofenceJobIntentService.enqueueRefresh(this, false);
                                           GallevoUtil.sendAccountInfoToWear(this);
                                       }, SafeZoneDebugErrorConsumer.INSTANCE));
    }

    public final DeviceRole currentRole()
    {
        // The role is read from the repository on each call rather than cached, so callers always
        // see the current device's role.
        return deviceRepository.get().getRole();
    }


}
