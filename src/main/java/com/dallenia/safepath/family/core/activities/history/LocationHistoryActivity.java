/*
 * Shows one day of a device's location history on a map, one entry at a time. onCreate adds the
 * map fragment and starts loading it, and onStart parses the day selector data from the intent
 * once. onMapReady then hands the map to syncController and calls loadData, which draws the safe
 * zones and the day's entries and, when drawing finishes, shows the selected entry.
 * showHistoryItem fills the detail card and moves the camera; the arrow buttons and day selection
 * also call it. selectedItem and dayHistoryItems are the shared state these paths read and
 * replace.
 */
package com.dallenia.safepath.family.core.activities.history;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.DaySelectorData;
import com.dallenia.safepath.family.core.data.model.DaySelectorDay;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.HistoryItemEntry;
import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.data.model.SafeZoneEventType;
import com.dallenia.safepath.family.core.data.model.notification.CheckInEvent;
import com.dallenia.safepath.family.core.data.model.notification.PlaceVisited;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;
import com.dallenia.safepath.family.core.data.model.notification.Waypoint;

import com.bumptech.glide.RequestManager;
import app.platform.family.client.core.R;
import app.analytics.AnalyticsManager;
import app.analytics.EventParams;
import app.dayselector.DaySelectedListener;
import app.di.factory.AppHelper;
import app.map.annotation.LocationAnnotationFactory;
import app.map.annotation.AnnotationManager;
import app.setup.PermissionStatusActivity;
import app.history.callbacks.ConfigBundle;
import app.history.callbacks.SyncController;
import apptentive.ApptentiveTracker;
import app.family.ui.history.AvatarUtils;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.MapStyle;
import app.map.overlay.MapboxStyleManager;
import com.google.gson.Gson;

import timber.log.Timber;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The activity itself acts as the map-ready, style, day-selection and selector-visibility
 * listener, so all those callbacks land in this one object and share its fields.
 */
public class LocationHistoryActivity extends PermissionStatusActivity implements MapApi.MapReadyListener, MapApi.StyleListener, DaySelectedListener, DaySelectorViewContainer.DaySelectorVisibilityListener {

    @Inject public AnalyticsManager analytics;

    /**
     * Creates the map fragment and starts loading it in onCreate.
     */
    @Inject public AnalyticsTracker mapFactory;
    @Inject public ApptentiveTracker apptentiveTracker;
    @Inject public RequestManager imageLoader;
    @Inject public Gson jsonConverter;
    @Inject public ConfigBundle configBundle;
    /**
     * Provides the map, the safe-zone and history layers, the camera controller and the location
     * provider that this class draws through; it receives the map in onMapReady through
     * setCallback.
     */
    @Inject public SyncController syncController;

    @BindView(R.id.map_style_image_view) public ImageView mapStyleImageView;
    @BindView(R.id.avatar_image_view) public CircularImageView avatarCircularImageView;
    @BindView(R.id.name_text_view) public TextView nameTextView;
    @BindView(R.id.left_image_view) public ImageView leftImageView;
    @BindView(R.id.right_image_view) public ImageView rightImageView;
    @BindView(R.id.icon_image_view) public ImageView iconImageView;
    @BindView(R.id.message_text_view) public TextView messageTextView;
    @BindView(R.id.description_text_view) public TextView descriptionTextView;
    /**
     * Parsed once from the intent in onStart; a non-null value shows that parsing has already
     * happened.
     */
    public DaySelectorData daySelectorData;
    /**
     * The entry shown in the detail card. Arrow navigation finds it in dayHistoryItems with
     * indexOf, so it should be an element of that list.
     */
    public HistoryItemEntry selectedItem;
    /**
     * The selected day's entries in list order; onDaySelected replaces the whole list.
     */
    public List<HistoryItemEntry> dayHistoryItems;
    @Inject public DaySelectorViewContainer daySelectorViewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_history);
        ButterKnife.bind(this);
        // Registered as a lifecycle observer so the day selector container receives this
        // activity's lifecycle events.
        getLifecycle().addObserver(daySelectorViewContainer);

        // The fragment is added to R.id.map before loadMapFragment is asked to load it. The
        // activity passed along implements MapApi.MapReadyListener, and its onMapReady is where
        // data loading starts.
        Fragment fragment = mapFactory.newSupportMapFragment(true, false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.map, fragment, null);
        fragmentTransaction.commit();

        mapFactory.loadMapFragment(this, fragment);
    }

    @Override
    public void onDestroy() {
        // The exit event is sent before super.onDestroy tears the activity down.
        apptentiveTracker.sendEvent(this, "BreadcrumbsExited");
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every stop, so this null check keeps the intent from being
        // parsed twice. Returning from the background therefore keeps the entry and day the user
        // had moved to, rather than resetting to the intent's selection.
        if (daySelectorData == null) {
            String dayEventsJson = getIntent().getStringExtra("EXTRA_HISTORY_DAY_SELECTOR_DATA");
            daySelectorData = jsonConverter.fromJson(dayEventsJson, DaySelectorData.class);
            selectedItem = (HistoryItemEntry) daySelectorData.getSelectedEvent();
            dayHistoryItems = daySelectorData.getSelectedDayEvents();
            daySelectorViewContainer.bindData(daySelectorData);
            // The listeners are attached only after bindData, inside the same one-time block.
            daySelectorViewContainer.visibilityListener = this;
            daySelectorViewContainer.daySelectorListener = this;
        }
    }

    /**
     * Draws the data for selectedItem's device. It looks the device up by the entry's udid and
     * finishes the activity when none is found. Otherwise it refreshes the safe-zone layer,
     * redraws the history layer with the day's entries, and fills in the avatar and name. The
     * selected entry is shown only once the history layer reports completion, and an empty day
     * shows nothing.
     */
    public final void loadData() {
        Device device = configBundle.deviceStore.getDevice(selectedItem.getDeviceUdid());
        if (device != null) {
            List<SafeZone> zones = configBundle.contactStore.getSafeZones();
            AnnotationManager.OnCompleteListener callback = () -> {
                if (!dayHistoryItems.isEmpty()) {
                    showHistoryItem(selectedItem);
                }
            };
            syncController.safeZoneLayer.update(zones, null, null);
            syncController.historyLayer.update(dayHistoryItems, null, callback);
            AvatarUtils.loadAvatarUrl(imageLoader, avatarCircularImageView, device.getImageUrl());
            nameTextView.setText(device.getName());
        } else {
            finish();
        }
    }

    /**
     * Makes the given entry current and renders it. The message and icon depend on the event type,
     * and the time comes from the event date with an unknown-date fallback. The arrows are shown
     * according to the entry's position, and the camera is moved to its location and then zoomed
     * in.
     */
    public final void showHistoryItem(final HistoryItemEntry historyItemEntry) {
        this.selectedItem = historyItemEntry;
        FamilyEvent<?> familyEvent = historyItemEntry.getEvent();
        // -1 marks that no case set an icon; in that case the icon view keeps whatever image it
        // already had.
        int drawable = -1;
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        Context context = messageTextView.getContext();
        switch (familyEvent.getType()) {
            case CheckInEvent: {
                CheckInEvent checkInEvent = (CheckInEvent) familyEvent.getData();
                if (!TextUtils.isEmpty(checkInEvent.getAddress())) {
                    // The resource string is formatted with the address and then parsed as HTML,
                    // so markup in the string becomes spans in the message.
                    ssb.append(Html.fromHtml(context.getString(R.string.location_history_checked_in, checkInEvent.getAddress())));
                } else {
                    ssb.append(Html.fromHtml(context.getString(R.string.location_history_checked_in_no_address)));
                }
                drawable = R.drawable.ic_detail_breadcrumbs_checkin;
                break;
            }
            case SafeZoneEvent: {
                SafeZoneEvent safeZoneEvent = (SafeZoneEvent) familyEvent.getData();
                // Any event type other than IN is shown as leaving the zone.
                if (safeZoneEvent.getEvent() == SafeZoneEventType.IN) {
                    ssb.append(Html.fromHtml(context.getString(R.string.location_history_arrived_zone, safeZoneEvent.getSafeZoneName())));
                    drawable = R.drawable.ic_detail_breadcrumbs_arrived;
                } else {
                    ssb.append(Html.fromHtml(context.getString(R.string.location_history_left_zone, safeZoneEvent.getSafeZoneName())));
                    drawable = R.drawable.ic_detail_breadcrumbs_left;
                }
                break;
            }
            case PlaceVisited : {
                PlaceVisited placeVisited = (PlaceVisited) familyEvent.getData();
                // The duration text is built only when both arrival and departure dates exist;
                // otherwise the R.string.empty resource is passed into the visited message.
                String duration = context.getString(R.string.empty);
                Date arrivalDate = placeVisited.getArrivalDate();
                Date departureDate = placeVisited.getDepartureDate();
                if (arrivalDate != null && departureDate != null) {
                    String range = AppHelper.formatDateRange(context, arrivalDate, departureDate);
                    duration = context.getString(R.string.location_history_location_visited_duration, range);
                }
                if (!TextUtils.isEmpty(placeVisited.getAddress())) {
                    ssb.append(Html.fromHtml(context.getString(R.string.location_history_location_visited, placeVisited.getAddress(), duration)));
                } else {
                    ssb.append(Html.fromHtml(context.getString(R.string.location_history_location_visited_unknown_address, duration)));
                }
                drawable = R.drawable.ic_detail_breadcrumbs_area_location;
                break;
            }
            case Waypoint: {
                Waypoint waypoint = (Waypoint) familyEvent.getData();
                if (!TextUtils.isEmpty(waypoint.getAddress())) {
                    ssb.append(Html.fromHtml(context.getString(R.string.location_history_waypoint, waypoint.getAddress())));
                } else {
                    ssb.append(Html.fromHtml(context.getString(R.string.location_history_waypoint_unknown_address)));
                }
                drawable = R.drawable.ic_detail_breadcrumbs_area_location;
                break;
            }
        }
        messageTextView.setText(ssb);
        TextView timeTextView = descriptionTextView;
        timeTextView.setText(AppHelper.formatDateOrFallback(timeTextView.getContext(), familyEvent.getDate(), getString(R.string.device_detail_unknown)));
        if (drawable != -1) {
            iconImageView.setImageResource(drawable);
        }
        // Arrow visibility follows the entry's index in the day list. With three entries, index 0
        // hides the right arrow and shows the left, index 1 shows both, and index 2 shows the
        // right and hides the left. An entry missing from a non-empty list gives -1, which hides
        // the right arrow and shows the left. INVISIBLE keeps each arrow's layout space.
        int indexOf = dayHistoryItems.indexOf(historyItemEntry);
        rightImageView.setVisibility(indexOf > 0 ? View.VISIBLE : View.INVISIBLE);
        leftImageView.setVisibility(indexOf < dayHistoryItems.size() - 1 ? View.VISIBLE : View.INVISIBLE);

        // Once the camera has moved to the entry, zoom in on it.
        AnnotationManager.OnCompleteListener callback = () -> {
            SyncController controller = this.syncController;
            LocationAnnotationFactory camera = controller.cameraController;
            // Zoom 16 is normalized through mapConfig before use, and the camera keeps its current
            // target and changes only the zoom.
            float normalizedZoom = controller.mapConfig.getNormalizedZoom(16.0F);
            camera.animateTo(camera.target, normalizedZoom, 500);
        };
        Location location = syncController.locationProvider.getLocation(historyItemEntry);
        // When the provider returns no location, the camera neither moves nor zooms, but the card
        // has already been updated.
        if (location != null) {
            LocationAnnotationFactory camera = syncController.cameraController;
            List<Location> locations = Collections.singletonList(location);
            // The duration is set on the camera before update so that it applies to this move; the
            // zoom in the callback passes its own 500.
            camera.animationDuration = 500;
            camera.update(locations, null, callback);
        }
    }

    @Override
    public void onMapReady(MapApi map) {
        Timber.d("onMapReady");
        // The map goes to syncController first, because loadData and the style button both reach
        // the map through it.
        syncController.setCallback(map);
        // The cast expects the map passed in to be a MapboxStyleManager; its style field chooses
        // the button icon.
        MapboxStyleManager mapWrapper = (MapboxStyleManager) map;
        mapWrapper.setStyleListener(this);
        mapStyleImageView.setVisibility(View.VISIBLE);
        // The icon offers the other style: on STREETS it shows the satellite icon, and on any
        // other style the default map icon.
        mapStyleImageView.setImageResource(mapWrapper.style == MapStyle.STREETS ? R.drawable.ic_map_satellite : R.drawable.ic_map_default);
        // Data is first drawn here, so nothing is drawn before the map is ready.
        loadData();
    }

    @Override
    public void onStyleChange(MapStyle mapStyle) {
        EventParams eventParams = new EventParams();
        if (mapStyle == MapStyle.STREETS) {
            mapStyleImageView.setImageResource(R.drawable.ic_map_satellite);
            eventParams.bundle.putString("Type", "Default");
        } else {
            mapStyleImageView.setImageResource(R.drawable.ic_map_default);
            eventParams.bundle.putString("Type", "Satellite");
        }
        analytics.logEventWithParams("MapChangeSuccess", eventParams);
        apptentiveTracker.sendEvent(this, "MapChangeSuccess");

        List<SafeZone> zones = configBundle.contactStore.getSafeZones();
        List<HistoryItemEntry> entries = this.dayHistoryItems;
        // No callback is passed, so the detail card and camera stay as they are while both layers
        // are redrawn on the new style.
        syncController.safeZoneLayer.update(zones, null, null);
        syncController.historyLayer.update(entries, null, null);
        mapStyleImageView.setEnabled(true);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onSelectorHidden() {
        mapStyleImageView.setVisibility(View.GONE);
    }

    @Override
    public void onSelectorShown() {
        mapStyleImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDaySelected(DaySelectorDay day) {
        selectedItem = day.getHistoryItems().get(0);
        dayHistoryItems = day.getHistoryItems();
        showHistoryItem(dayHistoryItems.get(dayHistoryItems.indexOf(selectedItem)));
        loadData();
    }



}
