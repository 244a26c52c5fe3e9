/*
 * Runs the detail screen for one family member's device, chosen by the udid passed in the launch
 * intent, and rebuilds its header, map, status, history list and degraded notices from whatever
 * Device deviceManager returns for that udid. The map is started by updateMapFragment adding a
 * tagged fragment and loading it through mapUtils. onMapReady then hands the map to the presenter
 * and calls updateMapFragment again, which this time syncs the style and annotations. The app bar
 * height is driven by hand from the root's measured height, and an offset listener scales the
 * avatar, shadows and map gestures as the bar collapses. Realtime tracking runs between onResume
 * and onPause: a polling loop refreshes devices on an interval, moves the connection state between
 * Connecting, Live and ConnectionLost, and uses retry timers and a timeout runnable. The whole
 * state is torn down on pause and rebuilt on the next resume.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.activities.alarms.AlarmsManagementActivity;
import com.dallenia.safepath.family.core.activities.history.LocationHistoryActivity;
import com.dallenia.safepath.family.core.activities.phonesecurity.LockActivity;
import com.dallenia.safepath.family.core.activities.profile.EditProfileActivity;
import com.dallenia.safepath.family.core.adapters.HistoryAdapter;
import com.dallenia.safepath.family.core.components.FooterView;
import com.dallenia.safepath.family.core.data.model.BatteryData;
import com.dallenia.safepath.family.core.data.model.DaySelectorData;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DevicePlatform;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.DeviceState;
import com.dallenia.safepath.family.core.data.model.DeviceStateType;
import com.dallenia.safepath.family.core.data.model.DeviceStatus;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.HistoryItem;
import com.dallenia.safepath.family.core.data.model.HistoryItemEntry;
import com.dallenia.safepath.family.core.data.model.LocationData;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.command.LocateCommand;
import com.dallenia.safepath.family.core.data.model.command.Notify;
import com.dallenia.safepath.family.core.data.model.command.ShutdownCommand;

import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.RequestManager;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.tbruyelle.rxpermissions2.RxPermissions;
import dagger.Lazy;

import app.di.values.ValueHolder;
import com.dallenia.safepath.family.core.R;
import app.analytics.AnalyticsManager;
import app.analytics.EventParams;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.SafeZoneRepository;
import app.dialog.DeviceInviteDialogs;
import app.family.client.mobile.core.dialogs.StatusHelper;
import app.ui.signout.SignOutContract;
import app.ui.signout.SignOutPresenter;
import app.model.DeviceHolder;
import app.di.factory.AppHelper;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ViewStateController;
import app.family.ui.history.DeviceTracker;
import app.family.ui.history.ToolbarBuilder;
import app.locate.LocateNowController;
import app.map.annotation.DeviceAnnotationFactory;
import app.map.annotation.AnnotationManager;
import app.network.error.ErrorKind;
import app.setup.BaseActivity;
import app.devices.DeviceDetailsBehavior;
import app.devices.DeviceDetailsCallbacks;
import app.devices.HistoryPresenter;
import app.devices.DeviceDetailsPresenter;
import app.devices.ErrorLogConsumerDevices;
import app.devices.WarnLogConsumer;
import app.devices.SmartPhoneFilter;
import app.family.animation.NoUnderlineClickableSpan;
import app.shared.common.family.core.reporting.EventReporter;
import app.util.SchedulerProvider;
import app.family.client.mobile.core.util.ScreenUtils;
import app.ui.locate.DeviceLocateViewHolder;
import com.dallenia.maps.mapbox.MapProvider;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.LatLng2;
import lib.location.map.provider.MapStyle;
import app.map.overlay.CameraMoveListener;
import app.map.overlay.MapboxStyleManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import org.reactivestreams.Publisher;

import jonathanfinerty.once.Once;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own map-ready, style, camera-target and map-load listener, its own
 * locate-now listener and the click listener for history rows, so callbacks from the map provider,
 * the locate controller and the adapter all come back into these view-updating methods.
 */
public class DeviceDetailsActivity extends BaseActivity implements MapApi.MapReadyListener,
        LocateNowController.LocateNowListener, HistoryAdapter.OnItemClickListener, MapApi.StyleListener, MapApi.LatLngListener, MapApi.MapLoadListener {
    /**
     * This key of the shown device is read from the launch intent in onCreate. Handlers never keep
     * a Device; they call deviceManager.findDevice with this key each time and act on whatever it
     * returns at that moment.
     */
    public String deviceUdid;

    /**
     * These collaborators are used without null checks. onCreate calls getComponent().inject(this)
     * before anything else, and the view containers and presenters below must be set by then.
     */
    public MapProvider mapUtils;
    public SchedulerProvider schedulers;
    public RequestManager imageLoader;
    public SignOutContract wipeAuthenticator;
    public com.google.gson.Gson dataEncoder;
    public SafeZoneRepository geofenceProvider;
    public DeviceInviteDialogs removeMemberDialogBuilder;
    public AnalyticsManager analytics;
    public EventBus eventBus;
    public StatusHelper statusHelper;
    /**
     * Holds the map once onMapReady assigns it. isMapReady() guards the casts of its map to
     * MapboxStyleManager in the toolbar, overlay and fragment code.
     */
    public DeviceDetailsPresenter mapPresenter;
    public ViewStateController historyDegradedController;
    public DeviceLocateViewHolder locateNowController;
    /**
     * Central lookup for this screen. findDevice, the filter and eligibility checks, the stored
     * history list and the realtime tracker (notificationFilter) are all reached through it.
     */
    public HistoryPresenter deviceManager;
    /**
     * This locate controller is wired up in onCreate, where this activity and locateNowController
     * are added to its listeners; onDestroy removes them. onEvent(DeviceHolder) feeds it incoming
     * device locations.
     */
    public LocateNowController locationUpdateManager;
    public AppConfiguration pricePlanConfig;

    public EventReporter eventLogger;

    /**
     * ButterKnife.bind(this) fills these views in onCreate, right after setContentView. They are
     * null before that call.
     */
    @BindView(R.id.app_bar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.avatar_image_view)
    public CircularImageView avatarCircularImageView;
    @BindView(R.id.map_style_image_view)
    public ImageView mapStyleImageView;
    @BindView(R.id.map_breadcrumbs_image_view)
    public ImageView mapBreadcrumbImageView;
    @BindView(R.id.map_recenter_image_view)
    public ImageView mapRecenterImageView;
    @BindView(R.id.avatar_decoration_top_right_image_view)
    public ImageView topRightDecoratorImageView;
    @BindView(R.id.status_text_view)
    public TextView statusTextView;
    @BindView(R.id.header_device_type)
    public TextView deviceTypeTextView;
    @BindView(R.id.header_status_battery_percentage)
    public TextView batteryPercentageTextView;
    @BindView(R.id.locate_now_text_view)
    public TextView locateNowTextView;
    @BindView(R.id.last_seen_description_text_view)
    public TextView lastSeenDescriptionTextView;
    @BindView(R.id.lock_text_view)
    public TextView lockTextView;
    @BindView(R.id.locate_container)
    public View locateNowContainer;
    @BindView(R.id.history_container)
    public View historyContainer;
    @BindView(R.id.recent_events_list)
    public RecyclerView historyRecyclerView;
    @BindView(R.id.history_list_degraded)
    public View historyDegradedView;
    @BindView(R.id.toolbar_layout)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.map_header)
    public View mapHeaderView;
    @BindView(R.id.header_status_container)
    public View headerStatusContainer;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.realtime_tracking_map_footer)
    public FooterView realtimeTrackingMapFooter;
    @BindView(R.id.realtime_tracking_view_footer)
    public FooterView realtimeTrackingViewFooter;
    @BindView(R.id.footer_container)
    public View footerContainer;
    @BindView(R.id.last_seen_container)
    public View lastSeenContainer;
    @BindView(R.id.degraded_container)
    public View degradedContainer;
    @BindView(R.id.degraded_container_text_view)
    public TextView degradedContainerDescriptionTextView;
    @BindView(R.id.degraded_footer)
    public View degradedFooter;
    @BindView(R.id.degraded_footer_description)
    public TextView degradedFooterDescriptionTextView;
    @BindView(R.id.invite_button)
    public Button inviteButton;

    /**
     * These view containers are registered as lifecycle observers in onCreate, so they must
     * already be non-null at that point.
     */
    public ParentalControlsViewContainer parentalControlsViewContainer;
    public TripsViewContainer tripsViewContainer;
    public ContactActionsViewContainer contactActionsViewContainer;
    /**
     * The vertical layout manager is created in onCreate. The outer scroll listener reads its
     * visible positions to decide when to load the next history page.
     */
    public LinearLayoutManager historyLayoutManager;
    public HistoryAdapter historyAdapter;
    /**
     * Main-looper handler for the delayed locate reset and the polling timeout. Both runnables are
     * kept in fields so they can be removed by identity.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted 8 seconds after a locate success or failure. It hides the progress row and restores
     * full opacity on both the locate and lock buttons.
     */
    public Runnable locateResetRunnable = () -> {
        setLocateNowState(View.GONE);
        setLocateButtonsAlpha(true, true);
    };
    /**
     * 1-based page counter for the history list. Each page adds 25 rows, so page 3 shows up to 75.
     * It is reset to 1 when loading history fails.
     */
    public int historyPage = 1;
    public int statusBarHeight;
    public int navigationBarHeight;
    /**
     * This is the root view's measured height, taken once in the first global layout pass. Until
     * then it is 0, and getExpandedHeight and isAppBarAtDefaultHeight work from 0.
     */
    public int contentHeight;

    public RingViewContainer ringViewContainer;
    public WipeViewContainer wipeViewContainer;

    /**
     * -1 means the range has not been captured yet. The offset listener stores the first total
     * scroll range it sees and scales the avatar against that fixed value afterwards.
     */
    public float totalScrollRange = -1.f;
    public AppBarLayout.OnOffsetChangedListener appBarOffsetListener;
    /**
     * Resting elevations are read once in onCreate. The offset listener multiplies them by the
     * collapse scale so the shadows shrink with the header.
     */
    public float avatarElevation;
    public float topRightElevation;
    public float mapStyleElevation;
    public float mapBreadcrumbElevation;
    public float realtimeMapFooterElevation;

    /**
     * Subscriptions that live as long as the screen, disposed in onDestroy. pollingDisposables
     * holds only the realtime polling loop: its size tells whether polling is running, and
     * stopRealtimeTracking clears it so polling can be started again.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public CompositeDisposable pollingDisposables = new CompositeDisposable();
    public StepCounterViewContainer stepCounterViewContainer;

    public Lazy<RxPermissions> mapViewProvider;
    /**
     * The last state passed to setRealtimeTrackingStatus; stopRealtimeTracking sets it to null.
     * ConnectionLost makes the avatar's top-right badge visible both in the offset listener and in
     * updateDeviceDetails.
     */
    public DeviceTracker.ConnectionState realtimeTrackingStatus;
    /**
     * Becomes true on Live and false on ConnectionLost. onDestroy sends the tracking-exited event
     * only while it is still true.
     */
    public boolean realtimeTrackingActive;
    /**
     * Non-null while a timeout is pending after a failed poll refresh. A later refresh that
     * completes cancels it through cancelPollingTimer; otherwise it fires and marks the connection
     * lost.
     */
    public Runnable pollingCancellationRunnable;
    /**
     * Built on the first resume that needs it and reused afterwards. onDestroy dismisses it if it
     * is still showing.
     */
    public MaterialDialog realtimeTrackingDialog;

    /**
     * These dismiss flags last only for this activity instance. Unlike the Once markers, they are
     * not persisted, so a recreated screen shows the footers again.
     */
    public boolean realtimeFooterDismissed;
    public boolean supportFooterDismissed;
    public boolean disabledFooterDismissed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the fields above are populated before the base
        // class and the body below use them.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Read before any lookup. Every later findDevice call in this class uses this value.
        deviceUdid = getIntent().getStringExtra("EXTRA_DEVICE_UDID");
        setContentView(R.layout.activity_device_details);

        ButterKnife.bind(this);

        // From here on, the containers follow the activity's lifecycle and receive its lifecycle
        // events.
        getLifecycle().addObserver(ringViewContainer);
        getLifecycle().addObserver(wipeViewContainer);
        getLifecycle().addObserver(parentalControlsViewContainer);
        getLifecycle().addObserver(stepCounterViewContainer);
        getLifecycle().addObserver(contactActionsViewContainer);
        getLifecycle().addObserver(tripsViewContainer);

        analytics.logEvent("DevicePgView", true);
        eventLogger.sendEvent(this, "DevicePgView");

        // On recreation the fragment manager would restore the old tagged map fragment. Removing
        // it here makes the tag lookup in updateMapFragment find nothing, so a new fragment is
        // added and loaded with this activity as its listener.
        if (savedInstanceState != null) {
            u.a.a.d.a("System is recreating activity");
            removeMapFragment();
        }

        // Raising these views in z-order keeps the avatar, its badge and the map header drawn
        // above their siblings.
        avatarCircularImageView.bringToFront();
        topRightDecoratorImageView.bringToFront();
        mapHeaderView.bringToFront();

        // Row taps reach onItemClick, which builds a day selector for the tapped entry and opens
        // location history.
        historyAdapter.mOnItemClickListener = this;
        historyRecyclerView.setAdapter(historyAdapter);
        // The list sits inside nestedScrollView, so its own nested scrolling is turned off. Paging
        // is driven by the outer scroll view's listener instead.
        historyRecyclerView.setNestedScrollingEnabled(false);
        // Orientation 1 is RecyclerView.VERTICAL, and the layout is not reversed.
        historyLayoutManager = new LinearLayoutManager(this, 1, false);
        historyRecyclerView.setLayoutManager(historyLayoutManager);

        // The degraded view starts in the (false, true, false) state. loadHistoryPage later
        // switches it to (false, false, false) when rows exist, and a failed load switches it to
        // (false, false, true).
        historyDegradedController = new ViewStateController(historyDegradedView);
        historyDegradedController.setContainerVisibility(false, true, false);

        // loads the next history page when the list is scrolled to its end
        NestedScrollView.OnScrollChangeListener scrollChangeListener = (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The scroll view's last child holds the content. The bottom counts as reached when
            // scrollY is at least that child's height minus the viewport height, and the scrollY >
            // oldScrollY check limits this to downward scrolls.
            View lastChild = v.getChildAt(v.getChildCount() - 1);
            if (lastChild != null && scrollY >= lastChild.getMeasuredHeight() - v.getMeasuredHeight() && scrollY > oldScrollY) {
                int firstVisible = historyLayoutManager.findFirstVisibleItemPosition();
                int lastVisible = historyLayoutManager.findLastVisibleItemPosition();
                int diffInView = historyLayoutManager.getChildCount();

                // When the visible child count plus the first visible position reaches the last
                // visible position, the next page is requested. For example, first 10, last 14 and
                // 5 children gives 15 >= 14. historyPage is incremented before the call.
                if (diffInView + firstVisible >= lastVisible) {
                    loadHistoryPage(++historyPage);
                }
            }
        };
        nestedScrollView.setOnScrollChangeListener(scrollChangeListener);

        // Wraps the locate row's views. Its clear button stops the request and restores the idle
        // row at once, without waiting for locateResetRunnable.
        locateNowController = new DeviceLocateViewHolder(locateNowContainer);
        locateNowController.clearImageView.setOnClickListener(view -> {
            locationUpdateManager.stop();
            setLocateNowState(View.GONE);
            setLocateButtonsAlpha(true, true);
        });
        // Both listeners receive locate progress and results. onDestroy removes them again.
        locationUpdateManager.listeners.add(this);
        locationUpdateManager.listeners.add(locateNowController);

        // Both footers report their dismiss taps to the handlers below, which set the dismiss
        // flags and recompute visibility.
        realtimeTrackingViewFooter.setOnDismissClickListener(this::onRealtimeTrackingFooterDismissed);

        realtimeTrackingMapFooter.setOnDismissClickListener(this::onRealtimeMapFooterDismissed);

        // LinkMovementMethod is needed for the ClickableSpan in the degraded footer text to
        // receive taps.
        degradedFooterDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // These bar heights are added to the map header's top margin here and subtracted from its
        // height in setAppBarHeight, so the two stay matched.
        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        navigationBarHeight = ScreenUtils.getNavigationBarHeight(this);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mapHeaderView.getLayoutParams();
        // The header's top margin grows by the status bar plus navigation bar heights.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + statusBarHeight + navigationBarHeight, layoutParams.rightMargin, layoutParams.bottomMargin);

        avatarElevation = androidx.core.view.ViewCompat.getElevation(avatarCircularImageView);
        topRightElevation = topRightDecoratorImageView.getElevation();
        mapStyleElevation = mapStyleImageView.getElevation();
        mapBreadcrumbElevation = mapBreadcrumbImageView.getElevation();
        realtimeMapFooterElevation = realtimeTrackingMapFooter.getElevation();

        // scale is the share of the scroll range still open. With a captured range of 400 px and
        // an offset of -100, it is (400 - 100) / 400 = 0.75. Math.min caps it at 1 if the current
        // range grows beyond the first captured one.
        appBarOffsetListener = (appBarLayout, verticalOffset) -> {
            if (totalScrollRange == -1.f) {
                totalScrollRange = appBarLayout.getTotalScrollRange();
            }

            float scale = Math.min(1, (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) / totalScrollRange);
            avatarCircularImageView.setScaleX(scale);
            avatarCircularImageView.setScaleY(scale);

            androidx.core.view.ViewCompat.setElevation(avatarCircularImageView, avatarElevation * scale);
            topRightDecoratorImageView.setElevation(topRightElevation * scale);
            mapStyleImageView.setElevation(mapStyleElevation * scale);
            mapBreadcrumbImageView.setElevation(mapBreadcrumbElevation * scale);
            realtimeTrackingMapFooter.setElevation(realtimeMapFooterElevation * scale);

            // When fully collapsed (scale 0), the avatar is GONE so it takes no layout space.
            avatarCircularImageView.setVisibility(scale != 0 ? View.VISIBLE : View.GONE);
            // Because && binds before ||, the badge shows when the bar is fully expanded and the
            // battery is low, or in any position while the realtime connection is lost.
            boolean showDecorator = scale == 1 && deviceManager.notificationFilter.isLowBattery(deviceManager.findDevice(deviceUdid))
                    || realtimeTrackingStatus == DeviceTracker.ConnectionState.ConnectionLost;
            topRightDecoratorImageView.setVisibility(showDecorator ? View.VISIBLE : View.GONE);

            // The footers are visible only when the app bar is not at its default height. The
            // delayed transition animates that visibility change.
            TransitionManager.beginDelayedTransition((ViewGroup) footerContainer);
            footerContainer.setVisibility(isAppBarAtDefaultHeight() ? View.GONE : View.VISIBLE);

            // map gestures are only enabled while the app bar has its default height
            if (scale == 1 && mapPresenter.isMapReady()) {
                MapApi map = mapPresenter.map;
                if (isAppBarAtDefaultHeight()) {
                    // At the default height the map takes direct touches, so scroll, zoom, rotate
                    // and tilt gestures are all enabled.
                    UiSettings uiSettings = ((MapboxStyleManager) map).mapView.getUiSettings();
                    uiSettings.setScrollGesturesEnabled(true);
                    uiSettings.setZoomGesturesEnabled(true);
                    uiSettings.setRotateGesturesEnabled(true);
                    uiSettings.setTiltGesturesEnabled(true);
                } else {
                    // At any other height, gestures are disabled so drags go to the page. The
                    // recenter button is hidden and the camera returns to the normalized zoom for
                    // 16.
                    UiSettings uiSettings = ((MapboxStyleManager) map).mapView.getUiSettings();
                    uiSettings.setScrollGesturesEnabled(false);
                    uiSettings.setZoomGesturesEnabled(false);
                    uiSettings.setRotateGesturesEnabled(false);
                    uiSettings.setTiltGesturesEnabled(false);
                    mapRecenterImageView.setVisibility(View.GONE);
                    mapPresenter.setDistance(mapUtils.getNormalizedZoom(16.0F));
                }
            }

            // If the bar is at its taller default height and fully collapsed, its height is set
            // back to the 40% expanded height.
            if (scale == 0 && isAppBarAtDefaultHeight()) {
                setAppBarHeight(getExpandedHeight());
            }
        };

        // All sizes depend on the measured root. So the first layout pass records contentHeight,
        // applies the expanded height and installs the drag callback, and only then attaches the
        // offset listener.
        final View rootView = findViewById(R.id.root);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so this block runs only once per activity
                // instance.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                contentHeight = rootView.getMeasuredHeight();
                setAppBarHeight(getExpandedHeight());

                // If the CoordinatorLayout has not attached an AppBarLayout.Behavior, no drag
                // callback is set.
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                if (behavior != null) {
                    behavior.setDragCallback(new DeviceDetailsBehavior(DeviceDetailsActivity.this));
                }

                // The listener is attached only after contentHeight is known, because
                // isAppBarAtDefaultHeight and getExpandedHeight read it. setExpanded then starts
                // the bar fully open.
                appBarLayout.addOnOffsetChangedListener(appBarOffsetListener);
                appBarLayout.setExpanded(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one used when initViews' menu opens the profile editor.
        if (requestCode == 1) {
            Device device = deviceManager.findDevice(deviceUdid);
            // After an edit, the toolbar and details are rebuilt, and realtime polling stops if
            // the device can no longer be polled. If the device no longer exists, the screen
            // closes.
            if (device != null) {
                initViews();
                updateDeviceDetails(device);

                if (!deviceManager.notificationFilter.canPoll(device)) {
                    stopRealtimeTracking();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        Device device = deviceManager.findDevice(deviceUdid);

        // Each item is kept only when its rule holds. Kept items get an icon through
        // setMenuItemIcon, and the others are removed from the menu.
        if (deviceManager.isAdultUser()) {
            setMenuItemIcon(menu.findItem(R.id.menu_edit), R.drawable.ic_detail_edit_profile, null);
        } else {
            menu.removeItem(R.id.menu_edit);
        }

        // Alarms and shutdown share one rule: a wearable device and an adult user.
        if (device.getType() == DeviceType.Wearable && deviceManager.isAdultUser()) {
            setMenuItemIcon(menu.findItem(R.id.menu_alarms), R.drawable.ic_detail_alarm, null);
        } else {
            menu.removeItem(R.id.menu_alarms);
        }

        if (device.getType() == DeviceType.Wearable && deviceManager.isAdultUser()) {
            setMenuItemIcon(menu.findItem(R.id.menu_shutdown), R.drawable.ic_detail_power_off, null);
        } else {
            menu.removeItem(R.id.menu_shutdown);
        }

        // Removing a member requires another member's device that is in neither pending status,
        // and an adult user.
        if (deviceManager.isNotSelf(device) && device.getStatus() != DeviceStatus.WAITING_CONFIRMATION && device.getStatus() != DeviceStatus.PENDING_REGISTRATION && deviceManager.isAdultUser()) {
            setMenuItemIcon(menu.findItem(R.id.menu_remove), R.drawable.ic_detail_remove_member, null);
        } else {
            menu.removeItem(R.id.menu_remove);
        }

        // The wipe item is decided by the wipe container's repository, and the outcome is also
        // recorded on container.canWipe.
        WipeViewContainer container = wipeViewContainer;
        SmartPhoneFilter wipeHelper = container.deviceRepository;
        if (wipeHelper.isOtherAndroidAdultPhone(wipeHelper.findDevice(container.deviceUdid))) {
            container.canWipe = true;
            MenuItem item = menu.findItem(R.id.menu_wipe);
            if (item != null) {
                // Builds the same icon-and-title layout as setMenuItemIcon, but the title is
                // tinted with color L through a ForegroundColorSpan.
                Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(container.activity, R.drawable.ic_detail_wipe);
                if (icon != null) {
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    SpannableString star = new SpannableString("*");
                    star.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, star.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(star);
                    builder.append("   ");
                    SpannableString spannableMenu = new SpannableString(item.getTitle());
                    spannableMenu.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(container.activity, R.color.L)), 0,
                            spannableMenu.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannableMenu);
                    item.setTitle(builder);
                }
            }
        } else {
            container.canWipe = false;
            menu.removeItem(R.id.menu_wipe);
        }

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The pending locate reset and both listener registrations are removed so the controller
        // and handler stop calling into this activity.
        handler.removeCallbacks(locateResetRunnable);
        locationUpdateManager.listeners.remove(locateNowController);
        locationUpdateManager.listeners.remove(this);
        // dispose, not clear: after this, both composites dispose anything added to them later.
        disposables.dispose();
        pollingDisposables.dispose();

        // Dismisses the realtime dialog if it is still on screen.
        if (realtimeTrackingDialog != null && realtimeTrackingDialog.isShowing()) {
            realtimeTrackingDialog.dismiss();
        }

        // An active tracking session that ends with the screen is reported as exited.
        if (realtimeTrackingActive) {
            eventLogger.sendEvent(getApplicationContext(), "RealTimeTrackingExited");
        }
    }

    /**
     * Device updates from the bus arrive on the main thread while the activity is registered, from
     * onResume to onPause. Updates for other devices are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceHolder holder) {
        Device device = holder.device;

        if (!Objects.equals(deviceUdid, device.getUdid())) {
            return;
        }

        if (deviceManager.canShowDevice(device)) {
            // The locate controller is advanced here directly. updateCount counts the updates
            // delivered, and lastLocation keeps the first fix and then any fix that
            // isBetterThanLastLocation prefers.
            LocationData locationData = (LocationData) device.getData();
            LocateNowController manager = locationUpdateManager;
            Location location = locationData.getLocation();
            u.a.a.d.a("updateLocationStatus");
            manager.updateCount++;
            if (location != null) {
                if (manager.lastLocation == null) {
                    manager.lastLocation = location;
                } else if (manager.isBetterThanLastLocation(location)) {
                    manager.lastLocation = location;
                }
                // numUpdates picks the mode. With 1, the first fix succeeds and stops. With 0,
                // every fix streams and nothing stops. Above 1, fixes stream until updateCount
                // reaches the target, then the best fix is reported. For example, with 3 and
                // updateCount starting at 0, events one and two notify updates and event three
                // succeeds. A negative value matches no branch.
                int numUpdates = manager.numUpdates;
                if (numUpdates == 1) {
                    manager.notifySuccess(location);
                    manager.stop();
                } else if (numUpdates == 0) {
                    manager.notifyLocationUpdate(location);
                } else if (numUpdates > 1) {
                    if (manager.updateCount < numUpdates) {
                        manager.notifyLocationUpdate(location);
                    } else {
                        manager.notifySuccess(manager.lastLocation);
                        manager.stop();
                    }
                }
            }

            // An update from a pollable device counts as a live connection. Polling starts only if
            // pollingDisposables is empty, so a running loop is never doubled.
            if (deviceManager.notificationFilter.canPoll(device)) {
                deviceManager.trackScreen(DeviceTracker.ConnectionState.Live, device);
                eventLogger.sendEvent(this, "RealTimeTrackingSuccess");

                if (pollingDisposables.size() <= 0) {
                    startDevicePolling(device);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The bus registration ends here, and onResume registers again. The isRegistered check
        // avoids unregistering twice.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        // Pausing tears down all realtime work: the timeout, the device's retry timer and the
        // polling loop. onResume decides afresh whether to restart them.
        cancelPollingTimer();
        stopRetryTimer(deviceManager.findDevice(deviceUdid));
        stopRealtimeTracking();
    }

    @Override
    public void onResume() {
        super.onResume();

        eventBus.register(this);

        Device device = deviceManager.findDevice(deviceUdid);
        if (device != null) {
            // Each resume asks for a device refresh. Failures only reach the warning consumer.
            disposables.add(deviceManager.deviceRepository.refresh()
                    .subscribeOn(schedulers.computation())
                    .observeOn(schedulers.mainThread())
                    .subscribe(() -> u.a.a.d.c("device refreshed"), WarnLogConsumer.INSTANCE));

            boolean requestLocation;
            // For a visible device that cannot be polled in real time, a one-shot locate is sent
            // when there is no fix or the fix is older than the validity window. For example, with
            // a 5-minute window, a fix 6 minutes old triggers the request.
            if (deviceManager.canShowDevice(device) && !deviceManager.notificationFilter.canPoll(device)) {
                Location location = ((LocationData) device.getData()).getLocation();
                requestLocation = location == null || Calendar.getInstance().getTimeInMillis() - location.getTime()
                        > TimeUnit.MINUTES.toMillis(deviceManager.userSettings.getLocationValidityMinutes2());
            } else {
                requestLocation = false;
            }
            if (requestLocation) {
                // The command asks for one update and notifies Always.
                LocateCommand command = new LocateCommand();
                command.setNumUpdates(1);
                command.setNotify(Notify.Always);
                disposables.add(deviceManager.deviceRepository.sendCommand(device.getUdid(), command)
                        .subscribeOn(schedulers.computation())
                        .observeOn(schedulers.mainThread())
                        .subscribe(() -> u.a.a.d.c("location requested for: %s", device.getName()),
                                WarnLogConsumer.INSTANCE));
            }

            // For a pollable device, a last poll within the location timeout resumes polling
            // directly if it is not already running. A stale or missing poll date instead starts
            // the retry timer, shows Connecting and sends a new tracking request. For example,
            // with a 60 s timeout, a poll 45 s ago resumes and one 90 s ago re-requests.
            if (deviceManager.notificationFilter.canPoll(device)) {
                Date lastRequest = deviceManager.notificationFilter.getLastPollingDate(device);
                if (lastRequest != null) {
                    long millis = AppHelper.getElapsedMillis(lastRequest);

                    if (millis <= TimeUnit.SECONDS.toMillis(deviceManager.notificationFilter.config.getLocationTimeout(device.getType()))) {
                        if (pollingDisposables.size() <= 0) {
                            startDevicePolling(device);
                        }
                    } else {
                        startRetryTimer(device, false);
                        setRealtimeTrackingStatus(DeviceTracker.ConnectionState.Connecting);
                        requestRealtimeTracking(device);
                    }
                } else {
                    startRetryTimer(device, false);
                    setRealtimeTrackingStatus(DeviceTracker.ConnectionState.Connecting);
                    requestRealtimeTracking(device);
                }
            }

            // History is hidden for feature phones, and for child smartphones that fail
            // matchesFilter and also have their type disabled.
            if (deviceManager.isFeaturePhone(device)
                    || ((!deviceManager.matchesFilter(device))
                    && (deviceManager.isChildSmartPhone(device) && !deviceManager.isTypeEnabled(device)))) {
                historyContainer.setVisibility(View.GONE);
            } else {
                historyContainer.setVisibility(View.VISIBLE);

                // fetchHistory is deferred so each repeat builds a fresh request. It runs at most
                // 3 times and stops early once hasEnoughItems accepts a batch. Each batch is
                // turned into sections and stored with setHistory. Only completion is observed,
                // and it then displays the current historyPage.
                if (deviceManager.matchesFilter(device)) {
                    HistoryPresenter viewModel = deviceManager;
                    Calendar calendar = Calendar.getInstance();
                    Flowable source = Flowable.defer((Callable) ((Callable<Publisher>) () -> viewModel.fetchHistory(device, calendar)));
                    Flowable repeated = source.repeat(3L);
                    Predicate stopPredicate = (Predicate<List>) items -> viewModel.hasEnoughItems(items);
                    Flowable historySource = repeated.takeUntil(stopPredicate).map(items -> viewModel.buildHistorySections((List) items));
                    Consumer onHistory = (Consumer<List>) items -> viewModel.setHistory(items);
                    Flowable storedHistory = historySource.doOnNext(onHistory);
                    disposables.add(storedHistory.ignoreElements()
                            .subscribeOn(schedulers.computation())
                            .observeOn(schedulers.mainThread())
                            .subscribe(() -> loadHistoryPage(historyPage),
                                    e -> {
                                        // On failure the adapter is emptied, paging restarts at
                                        // page 1 and the degraded view switches to its (false,
                                        // false, true) state.
                                        historyPage = 1;
                                        historyAdapter.setItems(Collections.emptyList(), false);
                                        historyDegradedController.setContainerVisibility(false, false, true);
                                    }));
                } else {
                    // Otherwise history is replaced by a notice whose trailing learn-more text is
                    // a bold link. The span range relies on that text being at the end of the
                    // formatted message.
                    String learnMore = getString(R.string.device_detail_learn_more);
                    String message = getString(R.string.device_detail_location_services_description, learnMore);
                    SpannableString spannableString = new SpannableString(message);
                    ClickableSpan activationClick = createLearnMoreSpan();
                    spannableString.setSpan(activationClick, message.length() - learnMore.length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), message.length() - learnMore.length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    historyDegradedController.showError(spannableString, R.drawable.ic_family_detail_no_location);
                }
            }
            // The header is refreshed after the history decision, from the same Device.
            updateDeviceDetails(device);

            // The introductory dialog is offered on every resume of a pollable device until its
            // button marks the Once key done. Touches outside the dialog do not close it.
            if (!Once.beenDone("ONCE_REALTIME_TRACKING_DIALOG_SHOWN") && deviceManager.notificationFilter.canPoll(device)) {
                if (realtimeTrackingDialog == null) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.customView(R.layout.dialog_realtime_tracking, false);
                    builder.canceledOnTouchOutside(false);
                    realtimeTrackingDialog = builder.build();
                    View contentView = realtimeTrackingDialog.getCustomView();
                    if (contentView != null) {
                        TextView descriptionTextView = contentView.findViewById(R.id.description_text_view);
                        // The description is formatted with the app name and parsed as HTML.
                        descriptionTextView.setText(Html.fromHtml(getString(R.string.realtime_tracking_dialog_description, getString(R.string.app_name))));

                        TextView subDescriptionTextView = contentView.findViewById(R.id.sub_description_text_view);
                        subDescriptionTextView.setText(R.string.realtime_tracking_dialog_sub_description);

                        Button dismissButton = contentView.findViewById(R.id.button);
                        dismissButton.setOnClickListener(view -> {
                            Once.markDone("ONCE_REALTIME_TRACKING_DIALOG_SHOWN");
                            realtimeTrackingDialog.dismiss();
                        });
                    }
                }

                // This check avoids showing the dialog on a finishing activity or showing it a
                // second time.
                if (!isFinishing() && !realtimeTrackingDialog.isShowing()) {
                    realtimeTrackingDialog.show();
                }
            }

            // The map footer is recomputed from the device's active or monitored state and the
            // session dismiss flags.
            updateRealtimeTrackingFooter(device);
        } else {
            // A device that can no longer be found closes the screen.
            finish();
        }
    }

    @Override
    public void initViews() {
        // The toolbar style follows the map: the Black40 style over a hybrid map, and the gradient
        // style for any other style or when no map is ready.
        int color = mapPresenter.isMapReady() && ((MapboxStyleManager) mapPresenter.map).style == MapStyle.HYBRID ? R.style.SafePath_Toolbar_Black40_ColorH : R.style.SafePath_Toolbar_GradientH_ColorC;
        ToolbarBuilder builder = ToolbarBuilder.with(this);
        builder.setStyle(color);
        builder.title = deviceManager.findDevice(deviceUdid).getName();
        builder.homeUpEnabled = true;
        builder.menuResId = R.menu.menu_activity_device_details;
        // Each tap looks the device up again. Every handled id returns true, and unknown ids
        // return false.
        builder.menuListener = item -> {
            analytics.logEvent("OverflowMenuClicked", false);
            Device device = deviceManager.findDevice(deviceUdid);
            if (item.getItemId() == R.id.menu_edit) {
                analytics.logEvent("OverflowEditProfile", false);
                Intent intent = new Intent(this, EditProfileActivity.class);
                intent.putExtra("EXTRA_DEVICE_UDID", deviceUdid);
                // Request code 1 links the editor's result back to the refresh in
                // onActivityResult.
                startActivityForResult(intent, 1);
                return true;
            }

            if (item.getItemId() == R.id.menu_alarms) {
                Intent intent = new Intent(this, AlarmsManagementActivity.class);
                intent.putExtra("EXTRA_DEVICE_UDID", deviceUdid);
                startActivity(intent);
                return true;
            }

            if (item.getItemId() == R.id.menu_shutdown) {
                // Once the shutdown command completes, the details are refreshed. Failures are
                // mapped to an error type and shown.
                disposables.add(deviceManager.deviceRepository.sendCommand(device.getUdid(), new ShutdownCommand())
                        .subscribeOn(schedulers.computation())
                        .observeOn(schedulers.mainThread())
                        .subscribe(() -> {
                            u.a.a.d.c("shutdown requested for %s", device.getName());
                            updateDeviceDetails(deviceManager.findDevice(deviceUdid));
                        }, e -> showError(AppHelper.mapErrorToType(e))));
                return true;
            }

            if (item.getItemId() == R.id.menu_remove) {
                analytics.logEvent("OverflowRemoveMember", false);
                // The delete dialog adds its subscriptions to disposables, so they end with the
                // activity.
                removeMemberDialogBuilder.createDeleteDeviceDialog(disposables, device, new DeviceDetailsCallbacks(this)).show();
                return true;
            }

            if (item.getItemId() == R.id.menu_wipe) {
                analytics.logEvent("OverflowWipeDevice", false);
                WipeViewContainer container = wipeViewContainer;
                SmartPhoneFilter wipeHelper = container.deviceRepository;
                // canTrack is resolved with blockingGet on the menu's thread. If allowed, a
                // smartphone with device admin enabled first passes the password sign-out step,
                // whose callback opens the wipe dialog. Any other device gets an error naming it.
                // If tracking is not allowed, an upsell is shown instead.
                if ((Boolean) wipeHelper.settingsStore.canTrack(wipeHelper.adultStore.findDevice(container.deviceUdid).getType()).blockingGet()) {
                    Device wipeDevice = container.deviceRepository.adultStore.findDevice(container.deviceUdid);
                    if (wipeDevice.getType() == DeviceType.SmartPhone
                            && wipeDevice.getData(SmartPhoneData.class).isDeviceAdminEnabled()) {
                        SignOutContract.SignOutCallback callback = () -> container.showWipeDialog();
                        ((SignOutPresenter) container.deviceStore).signOut(container.disposables, SignOutContract.SignOutStep.PASSWORD, callback);
                    } else {
                        Activity activity = container.activity;
                        ((BaseActivity) activity).showErrorMessage(activity.getString(R.string.device_admin_not_enabled_wipe_error_text,
                                container.deviceRepository.findDevice(container.deviceUdid).getName()));
                    }
                } else {
                    container.showUpsell(container.activity.getString(R.string.upselling_title_no_phone_security));
                }
                return true;
            }

            return false;
        };
        builder.apply();
    }

    /**
     * Returns a new link span on each call. A tap logs the event and opens the price plan FAQ URL
     * in a viewer, or only logs if that URL is empty.
     */
    public ClickableSpan createLearnMoreSpan() {
        return new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("AccountPlanUpsellLearnMore", false);
                String url = pricePlanConfig.getPricePlanFaqUrl();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    u.a.a.d.e("pagePricePlanFaqUrl not defined");
                }
            }
        };
    }

    @Override
    public void onLoad() {
        // The distance check is skipped while the recenter button is already visible. Otherwise
        // the button appears once the camera target is more than 10 m from the device's last fix,
        // and a device without a fix changes nothing.
        if (mapRecenterImageView.getVisibility() != View.VISIBLE) {
            Device device = deviceManager.findDevice(deviceUdid);
            Location location = ((LocationData) device.getData()).getLocation();

            if (location != null) {
                LatLng2 currentPosition = ((MapboxStyleManager) mapPresenter.map).getCameraTarget();

                // distanceBetween writes the distance in metres into results[0]. Because the array
                // has length 2, it also writes the initial bearing into results[1], which is not
                // read.
                float results[] = new float[2];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), currentPosition.getLatitude(), currentPosition.getLongitude(), results);
                float distance = results[0];

                if (distance > 10.0F) {
                    mapRecenterImageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onMapReady(MapApi map) {
        u.a.a.d.a("onMapReady");
        // Top padding equal to the status bar height shifts the camera's centre below that bar.
        Integer topPadding = statusBarHeight;
        MapboxStyleManager mapView = (MapboxStyleManager) map;
        mapView.setPadding(null, topPadding, null, null);
        // Camera moves go to a CameraMoveListener. The presenter, the annotation factory and the
        // safe-zone manager all receive this same map instance, so later presenter calls draw on
        // it.
        MapboxMap mapboxMap = mapView.mapView;
        CameraMoveListener cameraListener = new CameraMoveListener(mapView, this);
        mapboxMap.addOnMoveListener(cameraListener);
        mapView.setMapListener(this);
        mapView.setTripsListener(tripsViewContainer);
        DeviceDetailsPresenter presenter = mapPresenter;
        presenter.map = mapView;
        presenter.deviceAnnotationFactory.map = mapView;
        presenter.safeZoneAnnotationManager.setMapCallback(mapView);

        // With the map available, the camera listener, the annotations and the style-dependent
        // toolbar are refreshed for the current device.
        Device device = deviceManager.findDevice(deviceUdid);
        updateLocationOverlay(device);
        updateMapFragment(device);
        initViews();
    }

    /**
     * Adds this activity to the map's camera listeners only while the device is visible and has a
     * fix; otherwise it removes it. Before the map is ready, nothing happens.
     */
    public final void updateLocationOverlay(Device device) {
        if (mapPresenter.isMapReady()) {
            MapApi map = mapPresenter.map;
            if (deviceManager.canShowDevice(device)) {
                if (((LocationData) device.getData()).getLocation() != null) {
                    ((MapboxStyleManager) map).cameraListeners.add(this);
                } else {
                    ((MapboxStyleManager) map).cameraListeners.remove(this);
                }
            } else {
                ((MapboxStyleManager) map).cameraListeners.remove(this);
            }
        }
    }

    /**
     * The default height is the content height minus the status header and the status text. A 2000
     * px root with a 200 px header and 60 px text gives 1740. Any other height, including the 40%
     * expanded one, returns false.
     */
    public final boolean isAppBarAtDefaultHeight() {
        if (appBarLayout.getMeasuredHeight() != (contentHeight - headerStatusContainer.getMeasuredHeight() - statusTextView.getMeasuredHeight())) {
            return false;
        }
        return true;
    }

    /**
     * Static form of the same check, taking the activity as its argument.
     */
    public static boolean isAppBarAtDefaultHeight(DeviceDetailsActivity activity) {
        return activity.isAppBarAtDefaultHeight();
    }

    /**
     * Has two phases. With no tagged fragment and a visible device, it styles the toolbar, adds
     * the map fragment and starts loading it, which leads to onMapReady. Otherwise it restyles for
     * the current map and updates the camera listener, then either removes the map for a device
     * that cannot be shown or syncs the style and annotations.
     */
    public final void updateMapFragment(Device device) {
        if (getSupportFragmentManager().findFragmentByTag("MAP_FRAGMENT_TAG") == null && deviceManager.canShowDevice(device)) {
            u.a.a.d.a("Adding map fragment");
            new android.view.ViewGroupStyleApplier(collapsingToolbarLayout).apply(R.style.SafePath_CollapsingToolbarLayout_ColorG);
            Fragment mapFragment = mapUtils.newSupportMapFragment(false, true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.header_fragment_container, mapFragment, "MAP_FRAGMENT_TAG");
            transaction.commit();
            // Loading with this activity as the listener is what leads to onMapReady calling back
            // here.
            mapUtils.loadMapFragment(this, mapFragment);
        } else {
            new android.view.ViewGroupStyleApplier(collapsingToolbarLayout)
                    .apply(mapPresenter.isMapReady() && ((MapboxStyleManager) mapPresenter.map).style == MapStyle.HYBRID ? R.style.SafePath_CollapsingToolbarLayout_Black : R.style.SafePath_CollapsingToolbarLayout_ColorG);
            updateLocationOverlay(device);
            if (deviceManager.canShowDevice(device)) {
                if (mapPresenter.isMapReady()) {
                    MapStyle currentStyle = ((MapboxStyleManager) mapPresenter.map).style;
                    MapStyle defaultStyle = mapUtils.getDefaultStyle();

                    // The button shows the style a tap would switch to: a satellite icon over
                    // streets, and the default icon over anything else.
                    mapStyleImageView.setImageResource(currentStyle == MapStyle.STREETS ? R.drawable.ic_map_satellite : R.drawable.ic_map_default);
                    mapStyleImageView.setVisibility(View.VISIBLE);

                    // If the map is not on the default style, annotations are cleared and the
                    // default style is set. Drawing waits for a later call where the styles match,
                    // such as the one in onStyleChange.
                    if (defaultStyle != currentStyle) {
                        mapPresenter.deviceAnnotationFactory.clear();
                        mapPresenter.safeZoneAnnotationManager.clear();
                        ((MapboxStyleManager) mapPresenter.map).setStyle(defaultStyle);
                    } else if (((LocationData) device.getData()).getLocation() != null) {
                        // the offset listener is detached until the map has been rendered
                        if (appBarOffsetListener != null) {
                            appBarLayout.removeOnOffsetChangedListener(appBarOffsetListener);
                        }
                        DeviceDetailsPresenter presenter = mapPresenter;
                        // The device marker animates over the smartphone locate interval converted
                        // to milliseconds, so 30 s gives 30000. After the device sync,
                        // filterHistory handles the safe zones. The final callback re-attaches the
                        // offset listener and, unless the recenter button is showing, zooms to the
                        // normalized 16.
                        List devices = Collections.singletonList(device);
                        List safezones = geofenceProvider.getSafeZones();
                        AnnotationManager.SyncCallback callback = () -> {
                            appBarLayout.addOnOffsetChangedListener(appBarOffsetListener);
                            if (mapRecenterImageView.getVisibility() != View.VISIBLE) {
                                mapPresenter.setDistance(mapUtils.getNormalizedZoom(16.0F));
                            }
                        };
                        DeviceAnnotationFactory renderer = presenter.deviceAnnotationFactory;
                        int duration = (int) TimeUnit.SECONDS.toMillis(presenter.query.getLocateInterval(DeviceType.SmartPhone));
                        AnnotationManager.SyncCallback mapCallback = () -> presenter.filterHistory(safezones, callback);
                        renderer.animationDuration = duration;
                        renderer.syncAnnotations(devices, null, mapCallback);
                    }
                }
            } else {
                removeMapFragment();
            }
        }
    }

    @Override
    public void onFailed(Device device, ErrorKind errorKind) {
        // A subscription error opens the upsell, and any other non-null error is shown. Either
        // way, and also for a null error, the locate row resets after 8 seconds.
        if (errorKind != null) {
            if (errorKind == ErrorKind.SUBSCRIPTION_FEATURE_NOT_ALLOWED) {
                showUpsell(getString(R.string.upselling_title_no_location_services));
            } else {
                showError(errorKind, null);
            }
        }

        handler.postDelayed(locateResetRunnable, TimeUnit.SECONDS.toMillis(8));
    }

    @Override
    public void onSuccess(Device device, Location location) {
        // A successful locate is reported through statusHelper, and the locate row resets after 8
        // seconds.
        statusHelper.notifySuccess();
        handler.postDelayed(locateResetRunnable, TimeUnit.SECONDS.toMillis(8));
    }

    public final void requestRealtimeTracking(Device device) {
        // Sends the tracking request on the computation scheduler. Only completion is logged, and
        // errors go to the warning consumer.
        disposables.add(deviceManager.notificationFilter.requestRealtimeTracking(device)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(() -> u.a.a.d.c("realtime tracking requested for: %s", device.getName()),
                        WarnLogConsumer.INSTANCE));
    }

    /**
     * Starts the upselling flow with the given title and the shared upselling description.
     */
    public void showUpsell(String title) {
        Bundle data = new Bundle();
        data.putString("EXTRA_TITLE", title);
        data.putString("EXTRA_DESCRIPTION", getString(R.string.upselling_description));
        startFlow(R.string.UpsellingFlow, data, -1);
    }

    @Override
    public void onItemClick(HistoryItemEntry entry, List<HistoryItem> items) {
        analytics.logEvent("SelectFamilyHistoryEvent", false);
        loadHistoryForEntry(entry);
    }

    /**
     * Shows the first page × 25 stored items, clamped to the list size. With 40 items, page 2
     * shows 40; with 80 items, it shows 50. subList is a view backed by
     * deviceManager.historyItems. The breadcrumb button is INVISIBLE, still taking space, when
     * there is no last entry.
     */
    public final void loadHistoryPage(int page) {
        List<HistoryItem> historyItems = deviceManager.historyItems;
        List<HistoryItem> subList = historyItems.subList(0, Math.min(page * 25, historyItems.size()));

        if (subList.size() > 0) {
            historyAdapter.setItems(subList, false);
            historyDegradedController.setContainerVisibility(false, false, false);
            mapBreadcrumbImageView.setVisibility(deviceManager.lastEntry == null ? View.INVISIBLE : View.VISIBLE);
        } else {
            historyAdapter.setItems(Collections.emptyList(), false);
            // No items, including for page 0, shows the empty-history state.
            historyDegradedController.showEmpty(R.string.device_detail_history_no_events, R.drawable.ic_family_map_no_events);
        }
    }

    /**
     * Fetches the entry's device events of the day-notification types and builds the day selector
     * off the main thread. It then opens location history, or shows the mapped error.
     */
    public final void loadHistoryForEntry(HistoryItemEntry entry) {
        HistoryPresenter viewModel = deviceManager;
        String entryUdid = entry.getDeviceUdid();
        disposables.add(viewModel.historyRepository.getFamilyEventsByType(entryUdid, HistoryPresenter.DAY_NOTIFICATION_TYPES)
                .map(items -> viewModel.buildDaySelector(entry, (List) items))
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe((Consumer<DaySelectorData>) this::openLocationHistory, e -> showError(AppHelper.mapErrorToType(e))));
    }

    /**
     * The selector is serialized to JSON with Gson into the extra. A null selector opens nothing.
     */
    public final void openLocationHistory(DaySelectorData data) {
        Intent intent = new Intent(this, LocationHistoryActivity.class);
        if (data != null) {
            intent.putExtra("EXTRA_HISTORY_DAY_SELECTOR_DATA", dataEncoder.toJson(data));
            startActivity(intent);
        }
    }

    public final void openLockScreen() {
        Intent intent = new Intent(this, LockActivity.class);
        intent.putExtra("EXTRA_DEVICE_UDID", deviceUdid);
        startActivity(intent);
    }

    /**
     * true starts a call intent and false an SMS intent. A null Boolean would throw on unboxing.
     */
    public void openContact(String value, Boolean call) {
        if (call) {
            startActivity(AppHelper.createCallIntent(value));
        } else {
            startActivity(AppHelper.createSmsIntent(this, value, null));
        }
    }

    /**
     * The title becomes a "*" replaced by the icon through an ImageSpan, then three spaces, then
     * the original title with the optional style span. setBounds gives the drawable its intrinsic
     * size, which ImageSpan needs to draw it. A null item or an icon that cannot be resolved
     * leaves the item unchanged.
     */
    public final void setMenuItemIcon(MenuItem item, int iconResource, CharacterStyle style) {
        if (item != null) {
            Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, iconResource);
            if (icon != null) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString star = new SpannableString("*");
                star.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, star.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(star);
                builder.append("   ");
                SpannableString spannableMenu = new SpannableString(item.getTitle());
                if (style != null) {
                    spannableMenu.setSpan(style, 0, spannableMenu.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                builder.append(spannableMenu);
                item.setTitle(builder);
            }
        }
    }

    /**
     * true gives full opacity and false half opacity.
     */
    public final void setLocateButtonsAlpha(boolean locateAlpha, boolean lockAlpha) {
        locateNowTextView.setAlpha(locateAlpha ? 1 : 0.5f);
        lockTextView.setAlpha(lockAlpha ? 1 : 0.5f);
    }

    /**
     * VISIBLE means locating: the progress resets, the text switches to the locating label, and
     * both the locate and lock buttons are disabled. Any other visibility restores the idle label
     * and enables them.
     */
    public final void setLocateNowState(int visibility) {
        locateNowController.progressBar.setProgress(0);
        locateNowController.locateContainer.setVisibility(visibility);
        locateNowTextView.setText(visibility == View.VISIBLE ? R.string.phonesecurity_locating : R.string.phonesecurity_locate);
        locateNowTextView.setEnabled(visibility != View.VISIBLE);
        lockTextView.setEnabled(visibility != View.VISIBLE);
    }

    @Override
    public void onStyleChange(MapStyle style) {
        EventParams params = new EventParams();
        // STREETS is logged as "Default" and every other style as "Satellite". The toolbar and map
        // content are then rebuilt for the new style, and the style button is re-enabled.
        params.bundle.putString("Type", style == MapStyle.STREETS ? "Default" : "Satellite");
        analytics.logEvent("MapChangeSuccess", params);
        eventLogger.sendEvent(this, "MapChangeSuccess");
        initViews();
        updateMapFragment(deviceManager.findDevice(deviceUdid));
        mapStyleImageView.setEnabled(true);
    }

    @Override
    public void onLatLng(LatLng2 location) {
        // Animates the app bar between its two heights. From the default height it goes to the 40%
        // expanded height, and from any other height it goes back to the default. Each frame sets
        // the height and keeps the bar expanded.
        ValueAnimator animator = ValueAnimator.ofInt(appBarLayout.getMeasuredHeight(),
                isAppBarAtDefaultHeight() ? getExpandedHeight() : contentHeight - headerStatusContainer.getMeasuredHeight() - statusTextView.getMeasuredHeight());
        animator.addUpdateListener(animation -> {
            setAppBarHeight((Integer) animation.getAnimatedValue());
            appBarLayout.setExpanded(true, true);
        });
        animator.start();
    }

    public final void updateDeviceDetails(Device device) {
        // Refreshes the header and notices from one Device. It is called on resume, on device or
        // safe-zone refresh events, after an edit and after a shutdown.
        updateMapFragment(device);
        if (device.getType() != DeviceType.FeaturePhone && device.getData() instanceof BatteryData) {
            int batteryLevel = ((BatteryData) device.getData()).getBatteryLevel();

            // A negative battery level leaves the battery view as it was. The icon bands are ≤1,
            // 2–9, 10–19, 20–29, 30–69, 70–79, 80–94 and 95+, so 50% picks ic_battery04.
            if (batteryLevel >= 0) {
                batteryPercentageTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(this, (batteryLevel <= 1 ? R.drawable.ic_battery00 :
                        batteryLevel <= 9 ? R.drawable.ic_battery01 :
                                batteryLevel <= 19 ? R.drawable.ic_battery02 :
                                        batteryLevel <= 29 ? R.drawable.ic_battery03 :
                                                batteryLevel <= 69 ? R.drawable.ic_battery04 :
                                                        batteryLevel <= 79 ? R.drawable.ic_battery05 :
                                                                batteryLevel <= 94 ? R.drawable.ic_battery06 : R.drawable.ic_battery07)), null);
                batteryPercentageTextView.setText(getString(R.string.percentage, batteryLevel));
                batteryPercentageTextView.setVisibility(View.VISIBLE);
            }
        } else {
            batteryPercentageTextView.setVisibility(View.GONE);
        }

        // the type label and icon are looked up by the device type and platform names
        DeviceType type = device.getType();
        Pair<Integer, Integer> resourceIds = null;
        if (type != null) {
            String platform;
            // The text id uses the platform name for smartphones and the type name for other
            // types, both lowercased. The icon always uses the lowercased type name. A smartphone
            // without a platform gets no label.
            if (type == DeviceType.SmartPhone) {
                SmartPhoneData data = device.getData(SmartPhoneData.class);
                if (data.getPlatform() != null) {
                    platform = data.getPlatform().toString().toLowerCase();
                } else {
                    platform = null;
                }
            } else {
                platform = type.toString().toLowerCase();
            }
            String typeName = type.toString().toLowerCase();
            if (!TextUtils.isEmpty(platform) && !TextUtils.isEmpty(typeName)) {
                int textId = getResources().getIdentifier("device_detail_type_".concat(platform), "string", getPackageName());
                int iconId = getResources().getIdentifier("ic_detail_".concat(typeName), "drawable", getPackageName());
                // getIdentifier returns 0 when no resource matches, so both the string and the
                // drawable must exist; otherwise the type label is hidden.
                if (iconId > 0 && textId > 0) {
                    resourceIds = Pair.create(textId, iconId);
                }
            }
        }
        if (resourceIds != null) {
            if (resourceIds.first != null && resourceIds.second != null) {
                deviceTypeTextView.setText(resourceIds.first);
                deviceTypeTextView.setCompoundDrawablesWithIntrinsicBounds(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, resourceIds.second), null, null, null);
            }
        } else {
            deviceTypeTextView.setVisibility(View.GONE);
        }

        // The avatar is loaded from the device's image URL through the Glide request manager.
        AvatarUtils.loadAvatarUrl(imageLoader, avatarCircularImageView, device.getImageUrl());

        // This badge rule ignores the collapse scale, unlike the one in the offset listener: it
        // shows for a low battery or a lost connection.
        topRightDecoratorImageView.setVisibility(!deviceManager.notificationFilter.isLowBattery(device) && realtimeTrackingStatus != DeviceTracker.ConnectionState.ConnectionLost ? View.GONE : View.VISIBLE);

        boolean showStatus;
        if (device.getDeviceState() != null) {
            DeviceStateType state = device.getDeviceState().getState();
            // Status text shows when the device matches the filter, or otherwise when its state is
            // none of the four listed states. A null device state hides it.
            showStatus = deviceManager.matchesFilter(device) || state != DeviceStateType.SAFEZONE_EVENT_IN && state != DeviceStateType.REVERSE_GEOCODING
                    && state != DeviceStateType.TRACK_POSITION_DISABLED && state != DeviceStateType.NO_LOCATION;
        } else {
            showStatus = false;
        }

        if (showStatus) {
            statusTextView.setVisibility(View.VISIBLE);
            String status = AppHelper.getDeviceStatusText(statusTextView.getContext(), device);

            int colorText = R.style.SafePath_Text_Caption_ColorH;
            DeviceState deviceState = device.getDeviceState();
            // Pending devices keep style H. Otherwise state ordinals 1, 2 and 5 use style K, and
            // the rest use H.
            if (device.getStatus() != null && (device.getStatus() == DeviceStatus.WAITING_CONFIRMATION || device.getStatus() == DeviceStatus.PENDING_REGISTRATION)) {
                colorText = R.style.SafePath_Text_Caption_ColorH;
            } else if (deviceState != null && deviceState.getState() != null) {
                int ordinal = deviceState.getState().ordinal();
                colorText = ordinal != 1 && ordinal != 2 && ordinal != 5 ? R.style.SafePath_Text_Caption_ColorH
                        : R.style.SafePath_Text_Caption_ColorK;
            }

            statusTextView.setText(status);
            new android.widget.TextViewStyleApplier(statusTextView).apply(colorText);
        } else {
            // INVISIBLE keeps the view's measured height, which isAppBarAtDefaultHeight and
            // onLatLng subtract from the content height.
            statusTextView.setVisibility(View.INVISIBLE);
        }

        if (deviceManager.canShowDevice(device)) {
            Location location = ((LocationData) device.getData()).getLocation();
            if (location != null) {
                // The last-seen text is the fix time formatted relative to now. It is shown only
                // for a visible device that has a fix.
                lastSeenDescriptionTextView.setText(AppHelper.formatRelativeTime(lastSeenDescriptionTextView.getContext(), new Date(location.getTime())));
                u.a.a.d.a("Device: %s Location: %s,%s Time: %s showing %s", device.getUdid(), location.getLatitude(), location.getLongitude(), location.getTime(), lastSeenDescriptionTextView.getText());
                lastSeenContainer.setVisibility(View.VISIBLE);
            } else {
                lastSeenContainer.setVisibility(View.GONE);
            }
        } else {
            lastSeenContainer.setVisibility(View.GONE);
        }

        HistoryPresenter viewModel = deviceManager;
        // Locating requires another member's device whose type passes canFilter, resolved with
        // blockingGet. It also requires either location data without a filter match, or
        // eligibility for realtime tracking while not already tracking.
        boolean canLocate = viewModel.isNotSelf(device) && viewModel.deviceTypes.canFilter(device.getType()).blockingGet()
                && (device.getData() instanceof LocationData && !viewModel.matchesFilter(device)
                || viewModel.notificationFilter.isEligible(device) && !viewModel.notificationFilter.isTracking(device));
        locateNowTextView.setVisibility(canLocate ? View.VISIBLE : View.GONE);
        // Locking requires an adult user viewing another member's Android smartphone whose type
        // passes canTrack, also resolved with blockingGet.
        boolean canLock = viewModel.isNotSelf(device) && viewModel.isAdultUser() && device.getType() == DeviceType.SmartPhone
                && device.getData(SmartPhoneData.class).getPlatform() == DevicePlatform.Android
                && viewModel.deviceTypes.canTrack(device.getType()).blockingGet();
        lockTextView.setVisibility(canLock ? View.VISIBLE : View.GONE);

        // A child smartphone held back by the plan gets a description and a footer ending in a
        // bold learn-more link.
        if (!deviceManager.matchesFilter(device) && deviceManager.isChildSmartPhone(device) && !deviceManager.isTypeEnabled(device)) {
            String learnMore = getString(R.string.device_detail_learn_more);
            String locationMessage = getString(R.string.device_detail_change_price_plan, learnMore);
            SpannableString spannableString = new SpannableString(locationMessage);
            ClickableSpan activationClick = createLearnMoreSpan();
            spannableString.setSpan(activationClick, locationMessage.length() - learnMore.length(), locationMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), locationMessage.length() - learnMore.length(), locationMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            degradedContainerDescriptionTextView.setText(R.string.device_detail_location_services_or_parental_controls);
            degradedFooterDescriptionTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
            degradedContainer.setVisibility(View.VISIBLE);
            degradedFooter.setVisibility(View.VISIBLE);
        } else if (deviceManager.isFeaturePhone(device)) {
            // A feature phone gets its description. The invite button shows when the role from
            // deviceRepository.get() is not CHILD; otherwise the invite button and footer are
            // hidden.
            boolean showInvite = deviceManager.isFeaturePhone(device) && deviceManager.deviceRepository.get().getRole() != DeviceRole.CHILD;
            if (showInvite) {
                inviteButton.setVisibility(View.VISIBLE);
            } else {
                inviteButton.setVisibility(View.GONE);
                degradedFooter.setVisibility(View.GONE);
            }
            degradedContainerDescriptionTextView.setText(R.string.device_detail_feature_phone_description);
            degradedContainer.setVisibility(View.VISIBLE);
        } else {
            // Any other device hides all three degraded views.
            inviteButton.setVisibility(View.GONE);
            degradedContainer.setVisibility(View.GONE);
            degradedFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 40% of the content height, rounded: 2000 gives 800, and 0 before the first layout
     * pass.
     */
    public final int getExpandedHeight() {
        return Math.round(contentHeight * 0.4F);
    }

    /**
     * Removes the tagged map fragment if there is one, hides the style button, and clears the
     * annotations and device selection. A later updateMapFragment then adds a new fragment.
     */
    public final void removeMapFragment() {
        u.a.a.d.a("Removing map fragment");
        Fragment mapFragment = getSupportFragmentManager().findFragmentByTag("MAP_FRAGMENT_TAG");
        if ((mapFragment != null)) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(mapFragment);
            fragmentTransaction.commit();
        }

        mapStyleImageView.setVisibility(View.INVISIBLE);

        mapPresenter.deviceAnnotationFactory.clear();
        mapPresenter.safeZoneAnnotationManager.clear();
        mapPresenter.setDeviceSelection((MapApi) null);
    }

    /**
     * The map header is shorter than the bar by both system bar heights, which onCreate already
     * added to its top margin. For example, 800 px with bars of 60 and 120 gives a 620 px header.
     */
    public final void setAppBarHeight(int height) {
        ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).height = height;
        ((CollapsingToolbarLayout.LayoutParams) mapHeaderView.getLayoutParams()).height = height - (statusBarHeight + navigationBarHeight);
        appBarLayout.requestLayout();
    }

    public void onRealtimeTrackingFooterDismissed(View view) {
        // Marks the one-time battery footer as seen for good and, while tracking, hides the footer
        // for this session. The footer's visibility is then recomputed.
        Once.markDone("ONCE_REALTIME_TRACKING_FOOTER_SHOWN");
        Device device = deviceManager.findDevice(deviceUdid);

        if (deviceManager.notificationFilter.isTracking(device) && !realtimeFooterDismissed) {
            realtimeFooterDismissed = true;
        }

        updateRealtimeTrackingViewFooter(device);
    }

    public void onRealtimeMapFooterDismissed(View view) {
        Device device = deviceManager.findDevice(deviceUdid);

        // Dismisses whichever message applies: the support text for an active device, or the
        // disabled text for a monitored one.
        if (deviceManager.isActiveDevice(device)) {
            supportFooterDismissed = true;
        } else if (deviceManager.isMonitored(device)) {
            disabledFooterDismissed = true;
        }

        updateRealtimeTrackingFooter(device);
    }

    public final void updateRealtimeTrackingFooter(Device device) {
        // Active takes precedence over monitored. After the support text is dismissed, a device
        // that is both active and monitored shows the disabled text next.
        if (deviceManager.isActiveDevice(device) && !supportFooterDismissed) {
            realtimeTrackingMapFooter.setText(getString(R.string.realtime_tracking_support_description));
            realtimeTrackingMapFooter.setVisibility(View.VISIBLE);
        } else if (deviceManager.isMonitored(device) && !disabledFooterDismissed) {
            realtimeTrackingMapFooter.setText(getString(R.string.realtime_tracking_disabled_description));
            realtimeTrackingMapFooter.setVisibility(View.VISIBLE);
        } else {
            realtimeTrackingMapFooter.setVisibility(View.GONE);
        }
    }

    public final void updateRealtimeTrackingViewFooter(Device device) {
        // Visible either as a one-time notice for a pollable device with battery data until the
        // Once key is set, or while tracking until it is dismissed in this session.
        boolean showBatteryFooter = !Once.beenDone("ONCE_REALTIME_TRACKING_FOOTER_SHOWN") && device.getData() instanceof BatteryData
                && deviceManager.notificationFilter.canPoll(device);
        realtimeTrackingViewFooter.setVisibility(showBatteryFooter || deviceManager.notificationFilter.isTracking(device) && !realtimeFooterDismissed ? View.VISIBLE : View.GONE);
    }

    public final void setRealtimeTrackingStatus(DeviceTracker.ConnectionState status) {
        u.a.a.d.a("set realtime tracking status %s", status);

        Device device = deviceManager.findDevice(deviceUdid);
        // Connecting and ConnectionLost are passed to the tracker with the "DeviceDetail" source.
        // Live marks tracking active and reports success. Any other value is only stored. A null
        // status throws when switched on.
        switch (status) {
            case Connecting:
                deviceManager.notificationFilter.updateConnectionState(status, device, "DeviceDetail");
                break;
            case Live:
                realtimeTrackingActive = true;
                statusHelper.notifySuccess();
                break;
            case ConnectionLost:
                realtimeTrackingActive = false;
                deviceManager.notificationFilter.updateConnectionState(status, device, "DeviceDetail");
                eventLogger.sendEvent(this, "RealTimeTrackingError");
                break;
        }

        this.realtimeTrackingStatus = status;
    }

    public final void startDevicePolling(Device device) {
        u.a.a.d.a("start device polling");

        // Marks the connection Live. The interval then refreshes devices at once and again every
        // refresh-interval seconds.
        setRealtimeTrackingStatus(DeviceTracker.ConnectionState.Live);
        updateRealtimeTrackingViewFooter(device);

        DeviceTracker tracker = deviceManager.notificationFilter;
        pollingDisposables.add(
                Flowable.interval(0L, tracker.config.getRefreshInterval(DeviceType.SmartPhone),
                        TimeUnit.SECONDS).flatMapCompletable(tick -> {
                    // The time is taken before the refresh, so the saved polling date is when the
                    // request started.
                    Date previousDate = Calendar.getInstance().getTime();

                    return deviceManager.deviceRepository.refresh()
                            .subscribeOn(schedulers.computation())
                            .observeOn(schedulers.mainThread())
                            .doOnComplete(() -> {
                                // Any completed refresh cancels a pending timeout first.
                                cancelPollingTimer();
                                Device deviceFromManager = deviceManager.findDevice(deviceUdid);
                                // An unavailable device, or an invalid location, drops to
                                // ConnectionLost and stops polling. With no location observers,
                                // the retry timer and the request are restarted. A valid location
                                // cancels retries and records the poll time.
                                if (deviceManager.isAvailable(deviceFromManager)) {
                                    if (deviceManager.notificationFilter.hasLocationObservers(deviceFromManager)) {
                                        if (deviceManager.notificationFilter.isLocationValid(deviceFromManager)) {
                                            u.a.a.d.c("real time tracking location valid");
                                            stopRetryTimer(deviceFromManager);
                                            deviceManager.notificationFilter.saveLastPollingDate(deviceFromManager, previousDate);
                                            updateRealtimeTrackingViewFooter(deviceFromManager);
                                        } else {
                                            deviceManager.notificationFilter.saveLastPollingDate(deviceFromManager, (Date) null);
                                            startRetryTimer(deviceFromManager, true);
                                            setRealtimeTrackingStatus(DeviceTracker.ConnectionState.ConnectionLost);
                                            stopRealtimeTracking();
                                        }
                                    } else {
                                        startRetryTimer(deviceFromManager, false);
                                        requestRealtimeTracking(deviceFromManager);
                                    }
                                } else {
                                    deviceManager.notificationFilter.saveLastPollingDate(deviceFromManager, (Date) null);
                                    stopRetryTimer(deviceFromManager);
                                    setRealtimeTrackingStatus(DeviceTracker.ConnectionState.ConnectionLost);
                                    stopRealtimeTracking();
                                }
                            })
                            .doOnError((Consumer<Throwable>) e -> {
                                // A refresh error arms one timeout, lasting the location timeout,
                                // that declares the connection lost unless a later refresh
                                // completes first. Later errors do not re-arm it while it is
                                // pending.
                                if (pollingCancellationRunnable == null) {
                                    u.a.a.d.a("startPollingCancellationTimer");
                                    pollingCancellationRunnable = () -> {
                                        setRealtimeTrackingStatus(DeviceTracker.ConnectionState.ConnectionLost);
                                        stopRealtimeTracking();
                                    };
                                    handler.postDelayed(pollingCancellationRunnable,
                                            TimeUnit.SECONDS.toMillis(deviceManager.notificationFilter.config.getLocationTimeout(DeviceType.SmartPhone)));
                                }
                            })
                            .onErrorComplete();
                }).subscribe(() -> u.a.a.d.a("device polling finish"),
                        ErrorLogConsumerDevices.INSTANCE));
    }

    public final void stopRealtimeTracking() {
        u.a.a.d.a("stop device polling");
        // clear rather than dispose, so startDevicePolling can add a new loop later. The null
        // status removes the lost-connection reason for the badge.
        pollingDisposables.clear();
        realtimeTrackingViewFooter.setVisibility(View.GONE);
        realtimeTrackingStatus = null;
    }

    public final void cancelPollingTimer() {
        if (pollingCancellationRunnable != null) {
            u.a.a.d.a("stopPollingCancellationTimer");
            handler.removeCallbacks(pollingCancellationRunnable);
            // Setting the field to null lets the next failed refresh arm a new timeout.
            pollingCancellationRunnable = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder holder) {
        // Device and safe-zone refresh events rebuild the details, or close the screen if the
        // device is gone. Other values are ignored.
        switch (holder.value) {
            case "DEVICES_REFRESHED":
            case "SAFEZONES_REFRESHED":
                Device device = deviceManager.findDevice(deviceUdid);
                if (device != null) {
                    updateDeviceDetails(device);
                } else {
                    finish();
                }
                break;
        }
    }

    public final void startRetryTimer(Device device, boolean forceRetry) {
        u.a.a.d.a("start retry timer|device:%s", device.getName());
        // Each retry sends a new realtime tracking request for the device the tracker passes back.
        // forceRetry is passed through unchanged; polling passes true after an invalid location.
        DeviceTracker.RetryCallback retryCallback = callback -> {
            u.a.a.d.a("onNext|device:%s", callback.getName());
            requestRealtimeTracking(callback);
        };
        deviceManager.notificationFilter.startRetryTimer(device, forceRetry, retryCallback);
    }

    public final void stopRetryTimer(Device device) {
        // A null device is skipped, since findDevice can return null, as the check in onResume
        // shows.
        if (device != null) {
            u.a.a.d.a("stop retry timer|device:%s", device.getName());
            deviceManager.notificationFilter.cancelRetries(device);
        }
    }
}
