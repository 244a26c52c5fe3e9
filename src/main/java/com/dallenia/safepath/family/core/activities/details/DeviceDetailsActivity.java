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

import g.m.a.p_2;

import i.a.a.g_2;
import i.e.a.k_2;
import i.m.d.u.m0;
import i.m.d.u.y;
import i.m.d.u.z;
import i.v.a.f_2;

import app.di.values.ValueHolder;
import app.family.client.mobile.core.R;
import app.analytics.AnalyticsManager;
import app.family.client.mobile.core.analytics.AnalyticsParams;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.client.mobile.core.data.service.SafezoneRepository;
import app.family.client.mobile.core.devices.DeviceHelper;
import app.family.client.mobile.core.dialogs.RemoveMemberDialogFactory;
import app.family.client.mobile.core.dialogs.StatusHelper;
import app.family.client.mobile.core.dialogs.auth.Authenticator;
import app.family.client.mobile.core.dialogs.auth.AuthenticatorImpl;
import app.model.DeviceHolder;
import app.di.factory.AppHelper;
import app.family.ui.history.AvatarUtils;
import app.family.client.mobile.core.managers.DegradedViewController;
import app.family.ui.history.DeviceTracker;
import app.family.ui.history.ToolbarBuilder;
import app.family.client.mobile.core.managers.location.LocationUpdateManager;
import app.family.client.mobile.core.map.DeviceMapRenderer;
import app.family.client.mobile.core.map.MapRenderer;
import app.network.error.ErrorKind;
import app.setup.BaseActivity;
import app.family.client.mobile.core.screens.base.MessageActivity;
import app.devices.DeviceDetailsBehavior;
import app.devices.DeviceDetailsCallbacks;
import app.family.client.mobile.core.screens.details.DeviceDetailsViewModel;
import app.family.client.mobile.core.screens.details.MapPresenter;
import app.family.client.mobile.core.screens.details.PollingErrorConsumer;
import app.devices.WarnLogConsumer;
import app.family.client.mobile.core.screens.details.WipeHelper;
import app.family.animation.NoUnderlineClickableSpan;
import app.family.client.mobile.core.tracking.EventReporter;
import app.util.SchedulerProvider;
import app.family.client.mobile.core.util.ScreenUtils;
import app.family.client.mobile.core.views.LocateNowViewHolder;
import app.family.maps.api.MapFactory;
import app.family.maps.api.MapHandle;
import app.family.maps.api.MapLocation;
import app.family.maps.api.MapStyle;
import app.family.maps.impl.CameraChangeListener;
import app.family.maps.impl.MapViewImpl;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import l.d.a0.e.b.l0;
import l.d.a0.e.b.v0;
import l.d.a0.e.b.x;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceDetailsActivity extends BaseActivity implements MapHandle.OnMapReadyListener,
        LocationUpdateManager.Listener, HistoryAdapter.OnItemClickListener, MapHandle.OnMapStyleListener, MapHandle.OnMapClickListener, MapHandle.OnCameraListener {
    public String deviceUdid;

    public MapFactory mapUtils;
    public SchedulerProvider schedulers;
    public k_2 imageLoader;
    public Authenticator wipeAuthenticator;
    public i.k.e.k_2 dataEncoder;
    public SafezoneRepository geofenceProvider;
    public RemoveMemberDialogFactory removeMemberDialogBuilder;
    public AnalyticsManager analytics;
    public EventBus eventBus;
    public StatusHelper statusHelper;
    public DeviceHelper deviceHelper;
    public MapPresenter mapPresenter;
    public DegradedViewController historyDegradedController;
    public LocateNowViewHolder locateNowController;
    public DeviceDetailsViewModel deviceManager;
    public LocationUpdateManager locationUpdateManager;
    public AppConfiguration pricePlanConfig;

    public EventReporter eventLogger;

    @BindView
    public AppBarLayout appBarLayout;
    @BindView
    public CircularImageView avatarCircularImageView;
    @BindView
    public ImageView mapStyleImageView;
    @BindView
    public ImageView mapBreadcrumbImageView;
    @BindView
    public ImageView mapRecenterImageView;
    @BindView
    public ImageView topRightDecoratorImageView;
    @BindView
    public TextView statusTextView;
    @BindView
    public TextView deviceTypeTextView;
    @BindView
    public TextView batteryPercentageTextView;
    @BindView
    public TextView locateNowTextView;
    @BindView
    public TextView lastSeenDescriptionTextView;
    @BindView
    public TextView lockTextView;
    @BindView
    public View locateNowContainer;
    @BindView
    public View historyContainer;
    @BindView
    public RecyclerView historyRecyclerView;
    @BindView
    public View historyDegradedView;
    @BindView
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView
    public View mapHeaderView;
    @BindView
    public View headerStatusContainer;
    @BindView
    public NestedScrollView nestedScrollView;
    @BindView
    public FooterView realtimeTrackingMapFooter;
    @BindView
    public FooterView realtimeTrackingViewFooter;
    @BindView
    public View footerContainer;
    @BindView
    public View lastSeenContainer;
    @BindView
    public View degradedContainer;
    @BindView
    public TextView degradedContainerDescriptionTextView;
    @BindView
    public View degradedFooter;
    @BindView
    public TextView degradedFooterDescriptionTextView;
    @BindView
    public Button inviteButton;

    public ParentalControlsViewContainer parentalControlsViewContainer;
    public TripsViewContainer tripsViewContainer;
    public ContactActionsViewContainer contactActionsViewContainer;
    public LinearLayoutManager historyLayoutManager;
    public HistoryAdapter historyAdapter;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable locateResetRunnable = () -> {
        setLocateNowState(View.GONE);
        setLocateButtonsAlpha(true, true);
    };
    public int historyPage = 1;
    public int statusBarHeight;
    public int navigationBarHeight;
    public int contentHeight;

    public RingViewContainer ringViewContainer;
    public WipeViewContainer wipeViewContainer;

    public float totalScrollRange = -1.f;
    public AppBarLayout.b appBarOffsetListener;
    public float avatarElevation;
    public float topRightElevation;
    public float mapStyleElevation;
    public float mapBreadcrumbElevation;
    public float realtimeMapFooterElevation;

    public l.d.x.a disposables = new l.d.x.a();
    public l.d.x.a pollingDisposables = new l.d.x.a();
    public StepCounterViewContainer stepCounterViewContainer;

    public j.a<f_2> mapViewProvider;
    public DeviceTracker.ConnectionState realtimeTrackingStatus;
    public boolean realtimeTrackingActive;
    public Runnable pollingCancellationRunnable;
    public g_2 realtimeTrackingDialog;

    public boolean realtimeFooterDismissed;
    public boolean supportFooterDismissed;
    public boolean disabledFooterDismissed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        deviceUdid = getIntent().getStringExtra("EXTRA_DEVICE_UDID");
        setContentView(R.layout.activity_device_details);

        ButterKnife.a(this);

        getLifecycle().a(ringViewContainer);
        getLifecycle().a(wipeViewContainer);
        getLifecycle().a(parentalControlsViewContainer);
        getLifecycle().a(stepCounterViewContainer);
        getLifecycle().a(contactActionsViewContainer);
        getLifecycle().a(tripsViewContainer);

        analytics.logEvent("DevicePgView", true);
        eventLogger.sendEvent(this, "DevicePgView");

        if (savedInstanceState != null) {
            u.a.a.d.a("System is recreating activity");
            removeMapFragment();
        }

        avatarCircularImageView.bringToFront();
        topRightDecoratorImageView.bringToFront();
        mapHeaderView.bringToFront();

        historyAdapter.listener = this;
        historyRecyclerView.setAdapter(historyAdapter);
        historyRecyclerView.setNestedScrollingEnabled(false);
        historyLayoutManager = new LinearLayoutManager(1, false);
        historyRecyclerView.setLayoutManager(historyLayoutManager);

        historyDegradedController = new DegradedViewController(historyDegradedView);
        historyDegradedController.setContainerVisibility(false, true, false);

        // loads the next history page when the list is scrolled to its end
        NestedScrollView.b scrollChangeListener = (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View lastChild = v.getChildAt(v.getChildCount() - 1);
            if (lastChild != null && scrollY >= lastChild.getMeasuredHeight() - v.getMeasuredHeight() && scrollY > oldScrollY) {
                int firstVisible = historyLayoutManager.d();
                int lastVisible = historyLayoutManager.f();
                int diffInView = historyLayoutManager.t();

                if (diffInView + firstVisible >= lastVisible) {
                    loadHistoryPage(++historyPage);
                }
            }
        };
        nestedScrollView.setOnScrollChangeListener(scrollChangeListener);

        locateNowController = new LocateNowViewHolder(locateNowContainer);
        locateNowController.actionView.setOnClickListener(view -> {
            locationUpdateManager.stop();
            setLocateNowState(View.GONE);
            setLocateButtonsAlpha(true, true);
        });
        locationUpdateManager.listeners.add(this);
        locationUpdateManager.listeners.add(locateNowController);

        realtimeTrackingViewFooter.setOnDismissClickListener(this::onRealtimeTrackingFooterDismissed);

        realtimeTrackingMapFooter.setOnDismissClickListener(this::onRealtimeMapFooterDismissed);

        degradedFooterDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        navigationBarHeight = ScreenUtils.getNavigationBarHeight(this);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mapHeaderView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + statusBarHeight + navigationBarHeight, layoutParams.rightMargin, layoutParams.bottomMargin);

        avatarElevation = g.i.l.o_2.g(avatarCircularImageView);
        topRightElevation = topRightDecoratorImageView.getElevation();
        mapStyleElevation = mapStyleImageView.getElevation();
        mapBreadcrumbElevation = mapBreadcrumbImageView.getElevation();
        realtimeMapFooterElevation = realtimeTrackingMapFooter.getElevation();

        appBarOffsetListener = (appBarLayout, verticalOffset) -> {
            if (totalScrollRange == -1.f) {
                totalScrollRange = appBarLayout.getTotalScrollRange();
            }

            float scale = Math.min(1, (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) / totalScrollRange);
            avatarCircularImageView.setScaleX(scale);
            avatarCircularImageView.setScaleY(scale);

            g.i.l.o_2.a(avatarCircularImageView, avatarElevation * scale);
            topRightDecoratorImageView.setElevation(topRightElevation * scale);
            mapStyleImageView.setElevation(mapStyleElevation * scale);
            mapBreadcrumbImageView.setElevation(mapBreadcrumbElevation * scale);
            realtimeTrackingMapFooter.setElevation(realtimeMapFooterElevation * scale);

            avatarCircularImageView.setVisibility(scale != 0 ? View.VISIBLE : View.GONE);
            boolean showDecorator = scale == 1 && deviceManager.notificationFilter.isLowBattery(deviceManager.findDevice(deviceUdid))
                    || realtimeTrackingStatus == DeviceTracker.ConnectionState.ConnectionLost;
            topRightDecoratorImageView.setVisibility(showDecorator ? View.VISIBLE : View.GONE);

            TransitionManager.beginDelayedTransition((ViewGroup) footerContainer);
            footerContainer.setVisibility(isAppBarAtDefaultHeight() ? View.GONE : View.VISIBLE);

            // map gestures are only enabled while the app bar has its default height
            if (scale == 1 && mapPresenter.isMapReady()) {
                MapHandle map = mapPresenter.map;
                if (isAppBarAtDefaultHeight()) {
                    m0 uiSettings = ((MapViewImpl) map).mapboxMap.b;
                    uiSettings.q = true;
                    uiSettings.l = true;
                    uiSettings.o = true;
                    uiSettings.n = true;
                } else {
                    m0 uiSettings = ((MapViewImpl) map).mapboxMap.b;
                    uiSettings.q = false;
                    uiSettings.l = false;
                    uiSettings.o = false;
                    uiSettings.n = false;
                    mapRecenterImageView.setVisibility(View.GONE);
                    mapPresenter.setZoom(mapUtils.getNormalizedZoom(16.0F));
                }
            }

            if (scale == 0 && isAppBarAtDefaultHeight()) {
                setAppBarHeight(getExpandedHeight());
            }
        };

        final View rootView = findViewById(R.id.root);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                contentHeight = rootView.getMeasuredHeight();
                setAppBarHeight(getExpandedHeight());

                AppBarLayout.BaseBehavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.f_2) appBarLayout.getLayoutParams()).a;
                if (behavior != null) {
                    behavior.r = new DeviceDetailsBehavior(DeviceDetailsActivity.this);
                }

                appBarLayout.a(appBarOffsetListener);
                appBarLayout.setExpanded(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            Device device = deviceManager.findDevice(deviceUdid);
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

        if (deviceManager.isAdultUser()) {
            setMenuItemIcon(menu.findItem(R.id.menu_edit), R.drawable.ic_detail_edit_profile, null);
        } else {
            menu.removeItem(R.id.menu_edit);
        }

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

        if (deviceManager.isNotSelf(device) && device.getStatus() != DeviceStatus.WAITING_CONFIRMATION && device.getStatus() != DeviceStatus.PENDING_REGISTRATION && deviceManager.isAdultUser()) {
            setMenuItemIcon(menu.findItem(R.id.menu_remove), R.drawable.ic_detail_remove_member, null);
        } else {
            menu.removeItem(R.id.menu_remove);
        }

        WipeViewContainer container = wipeViewContainer;
        WipeHelper wipeHelper = container.wipeHelper;
        if (wipeHelper.canWipe(wipeHelper.findDevice(container.deviceUdid))) {
            container.wipeMenuVisible = true;
            MenuItem item = menu.findItem(R.id.menu_wipe);
            if (item != null) {
                Drawable icon = g.b.l.a.a.b(container.activity, R.drawable.ic_detail_wipe);
                if (icon != null) {
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    SpannableString star = new SpannableString("*");
                    star.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, star.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(star);
                    builder.append("   ");
                    SpannableString spannableMenu = new SpannableString(item.getTitle());
                    spannableMenu.setSpan(new ForegroundColorSpan(g.i.e.a.a(container.activity, R.color.L)), 0,
                            spannableMenu.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannableMenu);
                    item.setTitle(builder);
                }
            }
        } else {
            container.wipeMenuVisible = false;
            menu.removeItem(R.id.menu_wipe);
        }

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        handler.removeCallbacks(locateResetRunnable);
        locationUpdateManager.listeners.remove(locateNowController);
        locationUpdateManager.listeners.remove(this);
        disposables.g();
        pollingDisposables.g();

        if (realtimeTrackingActive) {
            eventLogger.sendEvent(getApplicationContext(), "RealTimeTrackingExited");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceHolder holder) {
        Device device = holder.device;

        if (!Objects.equals(deviceUdid, device.getUdid())) {
            return;
        }

        if (deviceManager.canShowDevice(device)) {
            LocationData locationData = (LocationData) device.getData();
            LocationUpdateManager manager = locationUpdateManager;
            Location location = locationData.getLocation();
            u.a.a.d.a("updateLocationStatus");
            manager.updateCount++;
            if (location != null) {
                if (manager.lastLocation == null) {
                    manager.lastLocation = location;
                } else if (manager.isMoreAccurate(location)) {
                    manager.lastLocation = location;
                }
                int numUpdates = manager.numUpdates;
                if (numUpdates == 1) {
                    manager.notifyLocated(location);
                    manager.stop();
                } else if (numUpdates == 0) {
                    manager.notifyUpdate(location);
                } else if (numUpdates > 1) {
                    if (manager.updateCount < numUpdates) {
                        manager.notifyUpdate(location);
                    } else {
                        manager.notifyLocated(manager.lastLocation);
                        manager.stop();
                    }
                }
            }

            if (deviceManager.notificationFilter.canPoll(device)) {
                deviceManager.trackScreen(DeviceTracker.ConnectionState.Live, device);
                eventLogger.sendEvent(this, "RealTimeTrackingSuccess");

                if (pollingDisposables.b() <= 0) {
                    startDevicePolling(device);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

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
            disposables.c(deviceManager.deviceRepository.refreshDevice(device.getUdid())
                    .b(schedulers.computation())
                    .a(schedulers.mainThread())
                    .a(() -> u.a.a.d.c("device refreshed"), WarnLogConsumer.INSTANCE));

            boolean requestLocation;
            if (deviceManager.canShowDevice(device) && !deviceManager.notificationFilter.canPoll(device)) {
                Location location = ((LocationData) device.getData()).getLocation();
                requestLocation = location == null || Calendar.getInstance().getTimeInMillis() - location.getTime()
                        > TimeUnit.MINUTES.toMillis(deviceManager.configuration.getLocationMaxAgeMinutes());
            } else {
                requestLocation = false;
            }
            if (requestLocation) {
                LocateCommand command = new LocateCommand();
                command.setNumUpdates(1);
                command.setNotify(Notify.Always);
                disposables.c(deviceManager.deviceRepository.sendCommand(device.getUdid(), command)
                        .b(schedulers.computation())
                        .a(schedulers.mainThread())
                        .a(() -> u.a.a.d.c("location requested for: %s", device.getName()),
                                WarnLogConsumer.INSTANCE));
            }

            if (deviceManager.notificationFilter.canPoll(device)) {
                Date lastRequest = deviceManager.notificationFilter.getLastPollingDate(device);
                if (lastRequest != null) {
                    long millis = AppHelper.getElapsedMillis(lastRequest);

                    if (millis <= TimeUnit.SECONDS.toMillis(deviceManager.notificationFilter.config.getPollingTimeout(device.getType()))) {
                        if (pollingDisposables.b() <= 0) {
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

            if (deviceManager.isFeaturePhone(device)
                    || ((!deviceManager.matchesFilter(device))
                    && (deviceManager.isChildSmartPhone(device) && !deviceManager.isTypeEnabled(device)))) {
                historyContainer.setVisibility(View.GONE);
            } else {
                historyContainer.setVisibility(View.VISIBLE);

                if (deviceManager.matchesFilter(device)) {
                    DeviceDetailsViewModel viewModel = deviceManager;
                    Calendar calendar = Calendar.getInstance();
                    l.d.e_2 source = l.d.e_2.a((Callable) ((Callable<r.d.b>) () -> viewModel.loadHistory(device, calendar)));
                    l0 repeated = new l0<>(source, 3L);
                    l.d.z.i_2 stopPredicate = (l.d.z.i_2<List>) items -> viewModel.isHistoryComplete(items);
                    l.d.a0.b.b.a(stopPredicate, "stopPredicate is null");
                    l.d.e_2 historySource = new v0<>(repeated, stopPredicate).d(items -> viewModel.buildHistoryItems((List) items));
                    l.d.z.e_2 onHistory = (l.d.z.e_2<List>) items -> viewModel.storeHistory(items);
                    l.d.z.e_2<Object> emptyConsumer = l.d.a0.b.a.d;
                    l.d.z.a emptyAction = l.d.a0.b.a.c;
                    l.d.e_2 storedHistory = historySource.a(onHistory, emptyConsumer, emptyAction, emptyAction);
                    disposables.c(new x<>(storedHistory)
                            .b(schedulers.computation())
                            .a(schedulers.mainThread())
                            .a(() -> loadHistoryPage(historyPage),
                                    e -> {
                                        historyPage = 1;
                                        historyAdapter.setItems(Collections.emptyList(), false);
                                        historyDegradedController.setContainerVisibility(false, false, true);
                                    }));
                } else {
                    String learnMore = getString(R.string.device_detail_learn_more);
                    String message = getString(R.string.device_detail_location_services_description, learnMore);
                    SpannableString spannableString = new SpannableString(message);
                    ClickableSpan activationClick = createLearnMoreSpan();
                    spannableString.setSpan(activationClick, message.length() - learnMore.length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), message.length() - learnMore.length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    historyDegradedController.showError(spannableString, R.drawable.ic_family_detail_no_location);
                }
            }
            updateDeviceDetails(device);

            if (!n.a.d.a("ONCE_REALTIME_TRACKING_DIALOG_SHOWN") && deviceManager.notificationFilter.canPoll(device)) {
                if (realtimeTrackingDialog == null) {
                    g_2.a builder = new g_2.a(this);
                    builder.a(R.layout.dialog_realtime_tracking, false);
                    builder.L = false;
                    realtimeTrackingDialog = new g_2(builder);
                    View contentView = realtimeTrackingDialog.c.s;
                    if (contentView != null) {
                        TextView descriptionTextView = contentView.findViewById(R.id.description_text_view);
                        descriptionTextView.setText(Html.fromHtml(getString(R.string.realtime_tracking_dialog_description, getString(R.string.app_name))));

                        TextView subDescriptionTextView = contentView.findViewById(R.id.sub_description_text_view);
                        subDescriptionTextView.setText(R.string.realtime_tracking_dialog_sub_description);

                        Button dismissButton = contentView.findViewById(R.id.button);
                        dismissButton.setOnClickListener(view -> {
                            n.a.d.c("ONCE_REALTIME_TRACKING_DIALOG_SHOWN");
                            realtimeTrackingDialog.dismiss();
                        });
                    }
                }

                if (!isFinishing() && !realtimeTrackingDialog.isShowing()) {
                    realtimeTrackingDialog.show();
                }
            }

            updateRealtimeTrackingFooter(device);
        } else {
            finish();
        }
    }

    @Override
    public void initViews() {
        int color = mapPresenter.isMapReady() && ((MapViewImpl) mapPresenter.map).style == MapStyle.HYBRID ? R.style.SafePath_Toolbar_Black40_ColorH : R.style.SafePath_Toolbar_GradientH_ColorC;
        ToolbarBuilder builder = ToolbarBuilder.with(this);
        builder.setStyle(color);
        builder.title = deviceManager.findDevice(deviceUdid).getName();
        builder.homeUpEnabled = true;
        builder.menuResId = R.menu.menu_activity_device_details;
        builder.menuListener = item -> {
            analytics.logEvent("OverflowMenuClicked", false);
            Device device = deviceManager.findDevice(deviceUdid);
            if (item.getItemId() == R.id.menu_edit) {
                analytics.logEvent("OverflowEditProfile", false);
                Intent intent = new Intent(this, EditProfileActivity.class);
                intent.putExtra("EXTRA_DEVICE_UDID", deviceUdid);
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
                disposables.c(deviceManager.deviceRepository.sendCommand(device.getUdid(), new ShutdownCommand())
                        .b(schedulers.computation())
                        .a(schedulers.mainThread())
                        .a(() -> {
                            u.a.a.d.c("shutdown requested for %s", device.getName());
                            updateDeviceDetails(deviceManager.findDevice(deviceUdid));
                        }, e -> showError(AppHelper.parseError(e))));
                return true;
            }

            if (item.getItemId() == R.id.menu_remove) {
                analytics.logEvent("OverflowRemoveMember", false);
                removeMemberDialogBuilder.create(disposables, device, new DeviceDetailsCallbacks(this)).show();
                return true;
            }

            if (item.getItemId() == R.id.menu_wipe) {
                analytics.logEvent("OverflowWipeDevice", false);
                WipeViewContainer container = wipeViewContainer;
                WipeHelper wipeHelper = container.wipeHelper;
                if ((Boolean) wipeHelper.features.isWipeEnabled(wipeHelper.devices.findDevice(container.deviceUdid).getType()).c()) {
                    Device wipeDevice = container.wipeHelper.devices.findDevice(container.deviceUdid);
                    if (wipeDevice.getType() == DeviceType.SmartPhone
                            && wipeDevice.getData(SmartPhoneData.class).isDeviceAdminEnabled()) {
                        Authenticator.Callback callback = () -> container.wipe();
                        ((AuthenticatorImpl) container.authenticator).authenticate(container.disposables, Authenticator.Method.PASSWORD, callback);
                    } else {
                        Activity activity = container.activity;
                        ((MessageActivity) activity).showErrorMessage(activity.getString(R.string.device_admin_not_enabled_wipe_error_text,
                                container.wipeHelper.findDevice(container.deviceUdid).getName()));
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

    public ClickableSpan createLearnMoreSpan() {
        return new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("AccountPlanUpsellLearnMore", false);
                String url = pricePlanConfig.getPagePricePlanFaqUrl();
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
    public void checkRecenterButton() {
        if (mapRecenterImageView.getVisibility() != View.VISIBLE) {
            Device device = deviceManager.findDevice(deviceUdid);
            Location location = ((LocationData) device.getData()).getLocation();

            if (location != null) {
                MapLocation currentPosition = ((MapViewImpl) mapPresenter.map).getCenter();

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
    public void onMapReady(MapHandle map) {
        u.a.a.d.a("onMapReady");
        Integer topPadding = statusBarHeight;
        MapViewImpl mapView = (MapViewImpl) map;
        mapView.setPadding(null, topPadding, null, null);
        z mapboxMap = mapView.mapboxMap;
        CameraChangeListener cameraListener = new CameraChangeListener(mapView, this);
        ((y.c) mapboxMap.f).this$0.p.i_4.add(cameraListener);
        mapView.setMapListener(this);
        mapView.setTripsListener(tripsViewContainer);
        MapPresenter presenter = mapPresenter;
        presenter.map = mapView;
        presenter.reportLoader.map = mapView;
        presenter.filter.attach(mapView);

        Device device = deviceManager.findDevice(deviceUdid);
        updateLocationOverlay(device);
        updateMapFragment(device);
        initViews();
    }

    public final void updateLocationOverlay(Device device) {
        if (mapPresenter.isMapReady()) {
            MapHandle map = mapPresenter.map;
            if (deviceManager.canShowDevice(device)) {
                if (((LocationData) device.getData()).getLocation() != null) {
                    ((MapViewImpl) map).cameraListeners.add(this);
                } else {
                    ((MapViewImpl) map).cameraListeners.remove(this);
                }
            } else {
                ((MapViewImpl) map).cameraListeners.remove(this);
            }
        }
    }

    public final boolean isAppBarAtDefaultHeight() {
        if (appBarLayout.getMeasuredHeight() != (contentHeight - headerStatusContainer.getMeasuredHeight() - statusTextView.getMeasuredHeight())) {
            return false;
        }
        return true;
    }

    public static boolean isAppBarAtDefaultHeight(DeviceDetailsActivity activity) {
        return activity.isAppBarAtDefaultHeight();
    }

    public final void updateMapFragment(Device device) {
        if (getSupportFragmentManager().findFragmentByTag("MAP_FRAGMENT_TAG") == null && deviceManager.canShowDevice(device)) {
            u.a.a.d.a("Adding map fragment");
            new f.b.a(collapsingToolbarLayout).a(R.style.SafePath_CollapsingToolbarLayout_ColorG);
            Fragment mapFragment = mapUtils.newSupportMapFragment(false, true);
            p_2 transaction = getSupportFragmentManager().beginTransaction();
            transaction.a(R.id.header_fragment_container, mapFragment, "MAP_FRAGMENT_TAG");
            transaction.a();
            mapUtils.loadMapFragment(this, mapFragment);
        } else {
            new f.b.a(collapsingToolbarLayout)
                    .a(mapPresenter.isMapReady() && ((MapViewImpl) mapPresenter.map).style == MapStyle.HYBRID ? R.style.SafePath_CollapsingToolbarLayout_Black : R.style.SafePath_CollapsingToolbarLayout_ColorG);
            updateLocationOverlay(device);
            if (deviceManager.canShowDevice(device)) {
                if (mapPresenter.isMapReady()) {
                    MapStyle currentStyle = ((MapViewImpl) mapPresenter.map).style;
                    MapStyle defaultStyle = mapUtils.getDefaultStyle();

                    mapStyleImageView.setImageResource(currentStyle == MapStyle.STREETS ? R.drawable.ic_map_satellite : R.drawable.ic_map_default);
                    mapStyleImageView.setVisibility(View.VISIBLE);

                    if (defaultStyle != currentStyle) {
                        mapPresenter.reportLoader.clear();
                        mapPresenter.filter.clear();
                        ((MapViewImpl) mapPresenter.map).setStyle(defaultStyle);
                    } else if (((LocationData) device.getData()).getLocation() != null) {
                        // the offset listener is detached until the map has been rendered
                        List<AppBarLayout.b> offsetListeners = appBarLayout.g_4;
                        if (offsetListeners != null && appBarOffsetListener != null) {
                            offsetListeners.remove(appBarOffsetListener);
                        }
                        MapPresenter presenter = mapPresenter;
                        List devices = Collections.singletonList(device);
                        List safezones = geofenceProvider.getSafezones();
                        MapRenderer.Callback callback = () -> {
                            appBarLayout.a(appBarOffsetListener);
                            if (mapRecenterImageView.getVisibility() != View.VISIBLE) {
                                mapPresenter.setZoom(mapUtils.getNormalizedZoom(16.0F));
                            }
                        };
                        DeviceMapRenderer renderer = presenter.reportLoader;
                        int duration = (int) TimeUnit.SECONDS.toMillis(presenter.config.getPollingInterval(DeviceType.SmartPhone));
                        MapRenderer.Callback mapCallback = () -> presenter.renderSafezones(safezones, callback);
                        renderer.duration = duration;
                        renderer.render(devices, null, mapCallback);
                    }
                }
            } else {
                removeMapFragment();
            }
        }
    }

    @Override
    public void onFailed(Device device, ErrorKind errorKind) {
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
        statusHelper.notifySuccess();
        handler.postDelayed(locateResetRunnable, TimeUnit.SECONDS.toMillis(8));
    }

    public final void requestRealtimeTracking(Device device) {
        disposables.c(deviceManager.notificationFilter.startTracking(device)
                .b(schedulers.computation())
                .a(schedulers.mainThread())
                .a(() -> u.a.a.d.c("realtime tracking requested for: %s", device.getName()),
                        WarnLogConsumer.INSTANCE));
    }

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

    public final void loadHistoryPage(int page) {
        List<HistoryItem> historyItems = deviceManager.historyItems;
        List<HistoryItem> subList = historyItems.subList(0, Math.min(page * 25, historyItems.size()));

        if (subList.size() > 0) {
            historyAdapter.setItems(subList, false);
            historyDegradedController.setContainerVisibility(false, false, false);
            mapBreadcrumbImageView.setVisibility(deviceManager.lastEntry == null ? View.INVISIBLE : View.VISIBLE);
        } else {
            historyAdapter.setItems(Collections.emptyList(), false);
            historyDegradedController.showEmpty(R.string.device_detail_history_no_events, R.drawable.ic_family_map_no_events);
        }
    }

    public final void loadHistoryForEntry(HistoryItemEntry entry) {
        DeviceDetailsViewModel viewModel = deviceManager;
        String entryUdid = entry.getDeviceUdid();
        disposables.c(viewModel.historyRepository.getHistoryItems(entryUdid, DeviceDetailsViewModel.HISTORY_RANGE)
                .d(items -> viewModel.buildDaySelectorData(entry, (List) items))
                .b(schedulers.computation())
                .a(schedulers.mainThread())
                .a((l.d.z.e_2<DaySelectorData>) this::openLocationHistory, e -> showError(AppHelper.parseError(e))));
    }

    public final void openLocationHistory(DaySelectorData data) {
        Intent intent = new Intent(this, LocationHistoryActivity.class);
        if (data != null) {
            intent.putExtra("EXTRA_HISTORY_DAY_SELECTOR_DATA", dataEncoder.a(data));
            startActivity(intent);
        }
    }

    public final void openLockScreen() {
        Intent intent = new Intent(this, LockActivity.class);
        intent.putExtra("EXTRA_DEVICE_UDID", deviceUdid);
        startActivity(intent);
    }

    public void openContact(String value, Boolean call) {
        if (call) {
            startActivity(AppHelper.getCallIntent(value));
        } else {
            startActivity(AppHelper.getSmsIntent(value));
        }
    }

    public final void setMenuItemIcon(MenuItem item, int iconResource, CharacterStyle style) {
        if (item != null) {
            Drawable icon = g.b.l.a.a.b(this, iconResource);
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

    public final void setLocateButtonsAlpha(boolean locateAlpha, boolean lockAlpha) {
        locateNowTextView.setAlpha(locateAlpha ? 1 : 0.5f);
        lockTextView.setAlpha(lockAlpha ? 1 : 0.5f);
    }

    public final void setLocateNowState(int visibility) {
        locateNowController.progressBar.setProgress(0);
        locateNowController.container.setVisibility(visibility);
        locateNowTextView.setText(visibility == View.VISIBLE ? R.string.phonesecurity_locating : R.string.phonesecurity_locate);
        locateNowTextView.setEnabled(visibility != View.VISIBLE);
        lockTextView.setEnabled(visibility != View.VISIBLE);
    }

    @Override
    public void onMapTypeChanged(MapStyle style) {
        AnalyticsParams params = new AnalyticsParams();
        params.bundle.putString("Type", style == MapStyle.STREETS ? "Default" : "Satellite");
        analytics.logEvent("MapChangeSuccess", params);
        eventLogger.sendEvent(this, "MapChangeSuccess");
        initViews();
        updateMapFragment(deviceManager.findDevice(deviceUdid));
        mapStyleImageView.setEnabled(true);
    }

    @Override
    public void onMapClick(MapLocation location) {
        ValueAnimator animator = ValueAnimator.ofInt(appBarLayout.getMeasuredHeight(),
                isAppBarAtDefaultHeight() ? getExpandedHeight() : contentHeight - headerStatusContainer.getMeasuredHeight() - statusTextView.getMeasuredHeight());
        animator.addUpdateListener(animation -> {
            setAppBarHeight((Integer) animation.getAnimatedValue());
            appBarLayout.a(true, true, true);
        });
        animator.start();
    }

    public final void updateDeviceDetails(Device device) {
        updateMapFragment(device);
        if (device.getType() != DeviceType.FeaturePhone && device.getData() instanceof BatteryData) {
            int batteryLevel = ((BatteryData) device.getData()).getBatteryLevel();

            if (batteryLevel >= 0) {
                batteryPercentageTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, g.b.l.a.a.b(this, (batteryLevel <= 1 ? R.drawable.ic_battery00 :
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
                if (iconId > 0 && textId > 0) {
                    resourceIds = Pair.create(textId, iconId);
                }
            }
        }
        if (resourceIds != null) {
            if (resourceIds.first != null && resourceIds.second != null) {
                deviceTypeTextView.setText(resourceIds.first);
                deviceTypeTextView.setCompoundDrawablesWithIntrinsicBounds(g.b.l.a.a.b(this, resourceIds.second), null, null, null);
            }
        } else {
            deviceTypeTextView.setVisibility(View.GONE);
        }

        AvatarUtils.loadAvatarUrl(imageLoader, avatarCircularImageView, device.getImageUrl());

        topRightDecoratorImageView.setVisibility(!deviceManager.notificationFilter.isLowBattery(device) && realtimeTrackingStatus != DeviceTracker.ConnectionState.ConnectionLost ? View.GONE : View.VISIBLE);

        boolean showStatus;
        if (device.getDeviceState() != null) {
            DeviceStateType state = device.getDeviceState().getState();
            showStatus = deviceManager.matchesFilter(device) || state != DeviceStateType.SAFEZONE_EVENT_IN && state != DeviceStateType.REVERSE_GEOCODING
                    && state != DeviceStateType.TRACK_POSITION_DISABLED && state != DeviceStateType.NO_LOCATION;
        } else {
            showStatus = false;
        }

        if (showStatus) {
            statusTextView.setVisibility(View.VISIBLE);
            String status = AppHelper.getDeviceStatus(statusTextView.getContext(), device);

            int colorText = R.style.SafePath_Text_Caption_ColorH;
            DeviceState deviceState = device.getDeviceState();
            if (device.getStatus() != null && (device.getStatus() == DeviceStatus.WAITING_CONFIRMATION || device.getStatus() == DeviceStatus.PENDING_REGISTRATION)) {
                colorText = R.style.SafePath_Text_Caption_ColorH;
            } else if (deviceState != null && deviceState.getState() != null) {
                int ordinal = deviceState.getState().ordinal();
                colorText = ordinal != 1 && ordinal != 2 && ordinal != 5 ? R.style.SafePath_Text_Caption_ColorH
                        : R.style.SafePath_Text_Caption_ColorK;
            }

            statusTextView.setText(status);
            new f.c.b(statusTextView).a(colorText);
        } else {
            statusTextView.setVisibility(View.INVISIBLE);
        }

        if (deviceManager.canShowDevice(device)) {
            Location location = ((LocationData) device.getData()).getLocation();
            if (location != null) {
                lastSeenDescriptionTextView.setText(AppHelper.getRelativeTime(lastSeenDescriptionTextView.getContext(), new Date(location.getTime()), getString(R.string.device_detail_unknown)));
                u.a.a.d.a("Device: %s Location: %s,%s Time: %s showing %s", device.getUdid(), location.getLatitude(), location.getLongitude(), location.getTime(), lastSeenDescriptionTextView.getText());
                lastSeenContainer.setVisibility(View.VISIBLE);
            } else {
                lastSeenContainer.setVisibility(View.GONE);
            }
        } else {
            lastSeenContainer.setVisibility(View.GONE);
        }

        DeviceDetailsViewModel viewModel = deviceManager;
        boolean canLocate = viewModel.isNotSelf(device) && ((Boolean) viewModel.features.isLocateSupported(device.getType()).c()).booleanValue()
                && (device.getData() instanceof LocationData && !viewModel.matchesFilter(device)
                || viewModel.realtimeSupport.isSupported(device) && !viewModel.notificationFilter.isTracking(device));
        locateNowTextView.setVisibility(canLocate ? View.VISIBLE : View.GONE);
        boolean canLock = viewModel.isNotSelf(device) && viewModel.isAdultUser() && device.getType() == DeviceType.SmartPhone
                && device.getData(SmartPhoneData.class).getPlatform() == DevicePlatform.Android
                && ((Boolean) viewModel.features.isLockSupported(device.getType()).c()).booleanValue();
        lockTextView.setVisibility(canLock ? View.VISIBLE : View.GONE);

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
            inviteButton.setVisibility(View.GONE);
            degradedContainer.setVisibility(View.GONE);
            degradedFooter.setVisibility(View.GONE);
        }
    }

    public final int getExpandedHeight() {
        return Math.round(contentHeight * 0.4F);
    }

    public final void removeMapFragment() {
        u.a.a.d.a("Removing map fragment");
        Fragment mapFragment = getSupportFragmentManager().findFragmentByTag("MAP_FRAGMENT_TAG");
        if ((mapFragment != null)) {
            p_2 fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.a(mapFragment);
            fragmentTransaction.a();
        }

        mapStyleImageView.setVisibility(View.INVISIBLE);

        mapPresenter.reportLoader.clear();
        mapPresenter.filter.clear();
        mapPresenter.setMap((MapHandle) null);
    }

    public final void setAppBarHeight(int height) {
        ((CoordinatorLayout.f_2) appBarLayout.getLayoutParams()).height = height;
        ((CollapsingToolbarLayout.b) mapHeaderView.getLayoutParams()).height = height - (statusBarHeight + navigationBarHeight);
    }

    public void onRealtimeTrackingFooterDismissed(View view) {
        n.a.d.c("ONCE_REALTIME_TRACKING_FOOTER_SHOWN");
        Device device = deviceManager.findDevice(deviceUdid);

        if (deviceManager.notificationFilter.shouldShowRealtimeFooter(device) && !realtimeFooterDismissed) {
            realtimeFooterDismissed = true;
        }

        updateRealtimeTrackingViewFooter(device);
    }

    public void onRealtimeMapFooterDismissed(View view) {
        Device device = deviceManager.findDevice(deviceUdid);

        if (deviceManager.isActiveDevice(device)) {
            supportFooterDismissed = true;
        } else if (deviceManager.isMonitored(device)) {
            disabledFooterDismissed = true;
        }

        updateRealtimeTrackingFooter(device);
    }

    public final void updateRealtimeTrackingFooter(Device device) {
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
        boolean showBatteryFooter = !n.a.d.a("ONCE_REALTIME_TRACKING_FOOTER_SHOWN") && device.getData() instanceof BatteryData
                && deviceManager.notificationFilter.canPoll(device);
        realtimeTrackingViewFooter.setVisibility(showBatteryFooter || deviceManager.notificationFilter.shouldShowRealtimeFooter(device) && !realtimeFooterDismissed ? View.VISIBLE : View.GONE);
    }

    public final void setRealtimeTrackingStatus(DeviceTracker.ConnectionState status) {
        u.a.a.d.a("set realtime tracking status %s", status);

        Device device = deviceManager.findDevice(deviceUdid);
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

        setRealtimeTrackingStatus(DeviceTracker.ConnectionState.Live);
        updateRealtimeTrackingViewFooter(device);

        DeviceTracker tracker = deviceManager.notificationFilter;
        pollingDisposables.c(
                l.d.e_2.a(0L, tracker.config.getPollingInterval(DeviceType.SmartPhone),
                        TimeUnit.SECONDS).b(tick -> {
                    Date previousDate = Calendar.getInstance().getTime();

                    return deviceManager.deviceRepository.refreshDevice(device.getUdid())
                            .b(schedulers.computation())
                            .a(schedulers.mainThread())
                            .a(() -> {
                                cancelPollingTimer();
                                Device deviceFromManager = deviceManager.findDevice(deviceUdid);
                                if (deviceManager.isTrackable(deviceFromManager)) {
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
                            .a((l.d.z.e_2<Throwable>) e -> {
                                if (pollingCancellationRunnable == null) {
                                    u.a.a.d.a("startPollingCancellationTimer");
                                    pollingCancellationRunnable = () -> {
                                        setRealtimeTrackingStatus(DeviceTracker.ConnectionState.ConnectionLost);
                                        stopRealtimeTracking();
                                    };
                                    handler.postDelayed(pollingCancellationRunnable,
                                            TimeUnit.SECONDS.toMillis(deviceManager.notificationFilter.config.getPollingTimeout(DeviceType.SmartPhone)));
                                }
                            })
                            .d();
                }).a(() -> u.a.a.d.a("device polling finish"),
                        PollingErrorConsumer.INSTANCE));
    }

    public final void stopRealtimeTracking() {
        u.a.a.d.a("stop device polling");
        pollingDisposables.a();
        realtimeTrackingViewFooter.setVisibility(View.GONE);
        realtimeTrackingStatus = null;
    }

    public final void cancelPollingTimer() {
        if (pollingCancellationRunnable != null) {
            u.a.a.d.a("stopPollingCancellationTimer");
            handler.removeCallbacks(pollingCancellationRunnable);
            pollingCancellationRunnable = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder holder) {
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
        DeviceTracker.RetryCallback retryCallback = callback -> {
            u.a.a.d.a("onNext|device:%s", callback.getName());
            requestRealtimeTracking(callback);
        };
        deviceManager.notificationFilter.startRetryTimer(device, forceRetry, retryCallback);
    }

    public final void stopRetryTimer(Device device) {
        if (device != null) {
            u.a.a.d.a("stop retry timer|device:%s", device.getName());
            deviceManager.notificationFilter.cancelRetries(device);
        }
    }
}
