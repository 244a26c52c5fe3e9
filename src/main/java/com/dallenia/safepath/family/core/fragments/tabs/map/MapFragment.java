/*
 * Shows the family map: it hosts a child map fragment, draws safe zones, family devices and the
 * user's own location on it, and switches realtime device tracking on or off as the zoom level
 * changes. onCreateView adds the map and measures insets, then onMapReady stores the map, applies
 * padding and runs refreshAnnotations (safe zones, then devices, then own location) before moving
 * the camera and setting the tracking state. Moving the zoom into the realtime range, or a
 * location response event, starts a polling loop that refreshes devices each interval and runs
 * per-device retry timers. The loop ends when no device has a valid realtime location, when the
 * zoom leaves the range, on pause, or after a location timeout following a failed refresh. Work is
 * split between subscriptions and pollingSubscriptions, and previousZoomLevel is shared by the
 * camera and polling code.
 */
package com.dallenia.safepath.family.core.fragments.tabs.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import lib.location.map.provider.LatLngBoundsBuilder;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.LatLng2;
import com.dallenia.maps.mapbox.MapProvider;
import lib.location.map.provider.MapStyle;
import app.map.overlay.BoundsBuilder;
import app.map.overlay.MapboxStyleManager;
import app.map.overlay.LatLngPoint;
import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.R2;
import com.dallenia.safepath.family.core.activities.alert.FamilyAlertActivity;
import com.dallenia.safepath.family.core.activities.checkin.CheckInActivity;
import com.dallenia.safepath.family.core.activities.invite.PreInviteActivity;
import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;
import apptentive.ApptentiveTracker;
import app.di.factory.AppHelper;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.SafeZone;
import app.dialog.RateAppDialogController;
import app.model.DeviceHolder;
import app.base.ui.TrackedFragment;
import com.dallenia.safepath.family.core.fragments.tabs.GroupedMarkersDialogFragment;
import app.family.ui.history.DeviceTracker;
import app.family.ui.history.ToolbarBuilder;
import app.location.LocationHelper;
import app.map.annotation.AnnotationManager;
import app.map.annotation.DeviceAnnotationManager;
import app.map.annotation.LocationAnnotationFactory;
import app.map.annotation.MapCameraController;
import app.map.annotation.SafeZoneAnnotationManager;
import app.map.LocationTracker;
import app.map.MapPresenter;
import app.analytics.EventParams;
import app.util.SchedulerProvider;
import app.util.GallevoUtil;
import app.di.values.ValueHolder;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import jonathanfinerty.once.Once;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.widget.ImageViewStyleApplier;

import timber.log.Timber;

public class MapFragment 
extends TrackedFragment 
implements MapApi.MapReadyListener, GroupedMarkersDialogFragment.OnDeviceSelectedListener, 
MapApi.StyleListener, LocationTracker.LocationListener, 
DeviceAnnotationManager.DeviceSelectionListener, SafeZoneAnnotationManager.SafeZoneClickListener, 
MapApi.CameraListener {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    @BindView(R2.id.map) public View mapView;
    @BindView(R2.id.map_style_togglebutton) public ImageView mapStyleImageView;

    /**
     * Injected in onAttach, before super.onAttach runs, so every field is set before any lifecycle
     * method below uses it.
     */
    @Inject public EventBus eventBus;
    @Inject public ApptentiveTracker analytics;
    @Inject public LocationTracker presenter;
    @Inject public MapPresenter mapManager;
    @Inject public MapProvider mapFragmentLoader;
    @Inject public SchedulerProvider schedulers;
    @Inject public RateAppDialogController sessionManager;

    /**
     * Filled in onCreateView only when an activity is present, otherwise left at 0. They become
     * the map padding in onMapReady and push the style button below the toolbar.
     */
    public int topInset;
    public int paddingStart;
    public int paddingEnd;
    public int bottomNavHeight;
    
    /**
     * Built lazily on the first realtime-tracking prompt and reused on later calls.
     */
    public MaterialDialog realtimeTrackingDialog;

    /**
     * General work, cleared in onDestroyView and disposed in onDestroy. Once disposed, the
     * composite disposes anything added later right away.
     */
    public CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Holds only the polling loop, so its size doubles as the "polling is running" check (size 0
     * means not polling).
     */
    public CompositeDisposable pollingSubscriptions = new CompositeDisposable();

    /**
     * Runs the polling cancellation timer on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while a cancellation is pending. The polling loop uses it to start the timer
     * at most once and to cancel it on the next good refresh.
     */
    public Runnable pollingCancellationTimer;
    /**
     * Last zoom level seen by onCameraMove, starting at 0. It detects crossings of the realtime
     * zoom range and lets the polling loop stop once the zoom has left that range.
     */
    public int previousZoomLevel = 0;


    // Lifecycle methods
///////////////////////////////////////////////////////////////////////////
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The provider builds the map fragment, which goes into the R.id.map container below and
        // is then handed to loadMapFragment.
        final Fragment mapFragment = mapFragmentLoader.newSupportMapFragment();

        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.map, mapFragment, null);
        // commit is asynchronous, so the child fragment is attached later, not by the time
        // loadMapFragment is called.
        transaction.commit();

        if (getActivity() != null) {
            final View bottomNavigationView = getActivity().findViewById(R.id.main_bottom_navigation_view_container);
            // measure(0, 0) uses unspecified specs, so the bar gets a measured height even before
            // layout. That height becomes the bottom map padding.
            bottomNavigationView.measure(0, 0);

            paddingStart = view.getPaddingStart();
            paddingEnd = view.getPaddingEnd();
            bottomNavHeight = bottomNavigationView.getMeasuredHeight();
            final int paddingTop = view.getPaddingTop();

            final int topPadding = GallevoUtil.getStatusBarHeight(getActivity());
            final int topToolbar = GallevoUtil.getToolbarHeight(getActivity());
            // Example: a top padding of 0, a status bar of 24 and a toolbar of 56 give a topInset
            // of 80, in the pixel units these helpers return.
            topInset = paddingTop + topPadding + topToolbar;
        }

        // Move the map style button below the toolbar
        ((ViewGroup.MarginLayoutParams) mapStyleImageView.getLayoutParams()).topMargin += topInset;

        // Hands over this fragment as the map-ready listener together with the child fragment.
        mapFragmentLoader.loadMapFragment(this, mapFragment);
        // This fragment receives device selection callbacks and safe zone clicks from the
        // annotation managers.
        mapManager.deviceAnnotationManager.selectionListener = this;
        mapManager.safeZoneAnnotationManager.clickListener = this;

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposed only here, not in onDestroyView, so the same composites can be reused when the
        // view is recreated.
        subscriptions.dispose();
        pollingSubscriptions.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding happens before the cleanup below. None of that cleanup uses the bound views.
        unbinder.unbind();

        // Unregister EventBus
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        stopAllRetryTimers();

        // clear, not dispose, so a new view can add subscriptions again.
        subscriptions.clear();
    }

    @Override
    public void onAttach(Context context) {
        // Injection must come before super.onAttach so the injected fields exist by the time
        // anything in the superclass or later callbacks uses them.
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public String getScreenName() {
        return "MapPgView";
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the register in onResume. Stopping timers and polling here keeps realtime
        // requests from running while the map is not visible.
        eventBus.unregister(this);

        stopAllRetryTimers();
        stopDevicesPolling();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            analytics.engage(getActivity(), "MapPgView");
        }

        if (getActivity() != null) {
            final ImageView addButton = getActivity().findViewById(R.id.fab_outer_left);
            new ImageViewStyleApplier(addButton).apply(R.style.SafePath_ImageView_Circle_FloatingActionButton_Solid_ColorD);
            addButton.setImageResource(R.drawable.ic_family_add_member);
            addButton.setOnClickListener(view -> {
                startActivity(new Intent(getActivity(), SafeZoneManagementActivity.class));
            });
            // Child devices cannot reach safe zone management, so the add button is hidden for
            // them.
            final boolean isChild = presenter.deviceService.get().getRole() == DeviceRole.CHILD;
            addButton.setVisibility(isChild ? View.GONE : View.VISIBLE);

            final View alertButton = getActivity().findViewById(R.id.fab_most_inner_right);
            alertButton.setVisibility(View.GONE);

            final ImageView alertSosButton = getActivity().findViewById(R.id.fab_inner_right);
            new ImageViewStyleApplier(alertSosButton).apply(R.style.SafePath_ImageView_Circle_FloatingActionButton_Solid_ColorL);
            alertSosButton.setImageResource(R.drawable.ic_family_sos);
            alertSosButton.setOnClickListener(view -> {
                // Without location services the user is sent to the upselling flow. With at most
                // one device, the only member is the user, so the invite screen opens instead of
                // the alert screen.
                if(presenter.hasLocationServices(presenter.getCurrentDevice())) {
                    if (presenter.getDevices().size() > 1) {
                        analyticsTracker.logEvent("FamilyAlertIcon", false);
                        startActivity(new Intent(getActivity(), FamilyAlertActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), PreInviteActivity.class));
                    }
                } else {
                    openUpsellingFlow(getString(R.string.upselling_title_no_location_services));
                }
            });
            alertSosButton.setVisibility(presenter.canUseLocationFeatures(presenter.getCurrentDevice()) ? View.VISIBLE : View.GONE);

            final ImageView checkinButton = getActivity().findViewById(R.id.fab_outer_right);
            new ImageViewStyleApplier(checkinButton).apply(R.style.SafePath_ImageView_Circle_FloatingActionButton_Solid_ColorA);
            checkinButton.setImageResource(R.drawable.ic_family_check_in);
            checkinButton.setOnClickListener(view -> {
                // Same routing as the SOS button, but a check-in is opened when other members
                // exist.
                if(presenter.hasLocationServices(presenter.getCurrentDevice())) {
                    if (presenter.getDevices().size() > 1) {
                        analyticsTracker.logEvent("CheckInIcon", false);
                        startActivity(new Intent(getActivity(), CheckInActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), PreInviteActivity.class));
                    }
                } else {
                    openUpsellingFlow(getString(R.string.upselling_title_no_location_services));
                }
            });
            checkinButton.setVisibility(presenter.canUseLocationFeatures(presenter.getCurrentDevice()) ? View.VISIBLE : View.GONE);
        }

        // Register EventBus
        eventBus.register(this);

        // All of the block below only runs once the map exists. Before that, onMapReady performs
        // the same refresh itself.
        if (mapManager.isMapReady()) {
            final MapStyle defaultMapStyle = mapFragmentLoader.getDefaultStyle();
            final MapApi map = mapManager.map;
            // A style that differs from the default is switched back. The toggle is disabled until
            // onStyleChange re-enables it.
            if (defaultMapStyle != ((MapboxStyleManager) map).mapStyle) {
                ((MapboxStyleManager) map).setMapStyle(mapFragmentLoader.getDefaultStyle());
                mapStyleImageView.setEnabled(false);
            }

            if (presenter.isMyLocationEnabled()) {
                // When the own-location layer is on, permissions are requested first and
                // annotations refresh only after that completes. The granted result is ignored,
                // and an error is only logged, so annotations are not refreshed in that case.
                subscriptions.add(Completable.fromSingle(presenter.permissionManager.requestPermissions(presenter.activityProvider.get()))
                        .subscribe(() -> refreshAnnotations(() -> {
                                    updateMapCamera();
                                updateRealtimeTrackingState(presenter.isRealtimeTrackingZoom(getZoomLevel()));
                        }), throwable -> Timber.e(throwable))
                );
            } else {
                refreshAnnotations(() -> {
                    updateMapCamera();
                    updateRealtimeTrackingState(presenter.isRealtimeTrackingZoom(getZoomLevel()));
                });
            }
        }
    }

    @Override
    public void initViews() {
        int titleBackground = R.style.SafePath_Toolbar_GradientH_ColorC;
        // On the hybrid style the toolbar gets a darker translucent background, so the title stays
        // readable over imagery.
        if (mapManager.isMapReady() && ((MapboxStyleManager) mapManager.map).mapStyle == MapStyle.HYBRID) {
            titleBackground = R.style.SafePath_Toolbar_Black40_ColorH;
        }
        final ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.setColor(titleBackground);
        toolbarBuilder.setTitle(R.string.map_toolbar_title);
        toolbarBuilder.drawerEnabled = true;
        toolbarBuilder.apply();
    }

    /**
     * Chooses the camera target in priority order: all device markers (plus the own-location
     * marker if shown), then safe zones, then the user's own location, then the default location.
     */
    public void updateMapCamera() {
        if (this.mapManager.deviceAnnotationManager.hasAnnotations()) {
            final MapPresenter mapManager = this.mapManager;
            final LatLngBoundsBuilder boundsBuilder = mapManager.mapProvider.newLatLngBoundsBuilder();
            final List<LatLng2> devicePositions = ((BoundsBuilder) mapManager.deviceAnnotationManager.bounds).points;
            final BoundsBuilder bounds = (BoundsBuilder) boundsBuilder;
            bounds.addAll(devicePositions);
            if (mapManager.locationAnnotationManager.hasAnnotations()) {
                bounds.addAll(((BoundsBuilder) mapManager.locationAnnotationManager.bounds).points);
            }
            // Half the marker size is used as padding, so markers at the edge of the bounds are
            // not clipped.
            mapManager.moveCameraToBounds(bounds, mapManager.deviceAnnotationManager.markerSize / 2);
        } else if (this.mapManager.safeZoneAnnotationManager.hasAnnotations()) {
            final SafeZoneAnnotationManager safeZoneAnnotationManager = this.mapManager.safeZoneAnnotationManager;
            if (safeZoneAnnotationManager.hasAnnotations()) {
                safeZoneAnnotationManager.moveCameraToBounds(safeZoneAnnotationManager.bounds, 0);
            }
        } else if (presenter.permissionManager.getPermissionStatus().isForegroundLocationGranted()) {
            if (this.mapManager.locationAnnotationManager.hasAnnotations()) {
                final MapPresenter mapManager = this.mapManager;
                final LocationAnnotationFactory locationAnnotationManager = mapManager.locationAnnotationManager;
                // The own location is shown at zoom 16, normalised by the map provider, with a 500
                // ms move.
                final float normalizedZoom = mapManager.mapProvider.getNormalizedZoom(16.0F);
                locationAnnotationManager.moveCamera(locationAnnotationManager.position, normalizedZoom, 500);
            } else {
                final MapCameraController mapManager = this.mapManager;
                final LocationHelper locationHelper = mapManager.locationHelper;
                // With no location marker yet, the camera is moved to the fused provider's last
                // known location, delivered on the main thread.
                final OnSuccessListener<Location> onSuccessListener = location -> mapManager.moveCameraToLocation(location);
                if (locationHelper.permissionManager.getPermissionStatus().isForegroundLocationGranted()) {
                    final Task<Location> lastLocationTask = LocationServices.getFusedLocationProviderClient(locationHelper.context).getLastLocation();
                    lastLocationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccessListener);
                }
            }
        } else {
            final MapCameraController mapManager = this.mapManager;
            if (mapManager.isMapReady()) {
                Timber.i("zoomToDefaultLocation");
                final MapApi map = mapManager.map;
                final LatLng2 defaultLocation = mapManager.defaultLocation;
                // Fallback with no markers and no permission: it eases to the default location at
                // normalised zoom 4 over 300 ms, and only when the map is ready.
                final float normalizedZoom = mapManager.mapProvider.getNormalizedZoom(4.0F);
                final MapboxStyleManager mapHandle = (MapboxStyleManager) map;
                final LatLng target = ((LatLngPoint) defaultLocation).latLng;
                mapHandle.mapView.easeCamera(CameraUpdateFactory.newLatLngZoom(target, normalizedZoom), 300);
            }
        }
    }

    /**
     * Rounds the zoom at the map centre and clamps it to at least 1. For example, 14.6 gives 15
     * and 0.4 gives 1.
     */
    public final int getZoomLevel() {
        final PointF point = getMapCenterPoint();
        return Math.max(Math.round(mapManager.getZoom(point)), 1);
    }

    /**
     * Centre of the map view in pixels, or null when mapView is null. A null point is passed on to
     * mapManager.getZoom and to updateDevices as it is.
     */
    public final PointF getMapCenterPoint() {
        if (mapView != null) {
            return new PointF((float)mapView.getWidth() / 2.0f, (float)mapView.getHeight() / 2.0f);
        }
        return null;
    }

    public final void refreshDevices(AnnotationManager.Callback callback) {
        Timber.d("refreshDevices");
        // When the map is not ready, nothing is drawn and the callback is never called, so any
        // chain waiting on it, such as refreshAnnotations, stops here.
        if (mapManager.isMapReady()) {
            final List<Device> devices = presenter.getDevices();
            // The SmartPhone refresh interval is given in seconds and passed in milliseconds. For
            // example, 10 s becomes 10000.
            mapManager.deviceAnnotationManager.updateDevices(devices, getMapCenterPoint(), (int) TimeUnit.SECONDS.toMillis(mapManager.trackingSettings.getRefreshInterval(DeviceType.SmartPhone)), callback);
        }
    }

    public final void refreshSafeZones(AnnotationManager.Callback callback) {
        Timber.d("refreshSafeZones");
        final List<SafeZone> safeZones = presenter.safeZoneService.getSafeZones();
        // Unlike refreshDevices this has no map-ready check, and it passes a null centre point.
        mapManager.safeZoneAnnotationManager.updateSafeZones(safeZones, null, callback);
    }

    public final void addLocationAnnotation(AnnotationManager.Callback callback) {
        Timber.d("addLocationAnnotation");
        // Without foreground location permission the callback completes at once, so the annotation
        // chain still finishes.
        if (!presenter.permissionManager.getPermissionStatus().isForegroundLocationGranted()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // The last known location is read on the io scheduler and handled on the main thread. A
        // null result makes the Maybe empty, which reaches the completion handler and finishes the
        // callback.
        subscriptions.add(Maybe.fromCallable(presenter::getLastKnownLocation)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(location -> {
                    // The callback is forwarded to requestLocationUpdate with the found location.
                    mapManager.requestLocationUpdate(location, callback);
                    // Continuous updates start only after the location settings check succeeds,
                    // with this fragment set as the tracker's listener first. A failed check is
                    // only logged.
                    final OnSuccessListener<LocationSettingsResponse> onSuccessListener = response -> {
                        presenter.listener = this;
                        presenter.locationService.requestUpdates(presenter.getLocationRequest(), presenter.locationClient);
                    };
                    final Task<LocationSettingsResponse> settingsTask = presenter.locationService.checkLocationSettings(presenter.getLocationRequest());
                    settingsTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccessListener);
                    settingsTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, exception -> Timber.e(exception));
                }, throwable -> {
                    // An error still completes the callback, so refreshAnnotations does not stall.
                    if (callback != null) {
                        callback.onComplete();
                    }
                    Timber.e(throwable);
                }, () -> { if (callback != null) callback.onComplete(); }));
    }

    @Override
    public void onMapReady(MapApi map) {
        Timber.d("onMapReady");
        // The map must be stored first, because isMapReady gates refreshDevices, updateMapCamera
        // and onResume.
        mapManager.setMap(map);
        final MapboxStyleManager currentMap = (MapboxStyleManager) mapManager.map;
        final MapboxMap mapboxMap = currentMap.mapView;
        // When the camera settles, the position is fetched with this fragment as the camera
        // listener, whose onCameraMove drives the realtime zoom logic.
        mapboxMap.addOnCameraIdleListener(() -> currentMap.fetchCameraPosition(this));
        final MapboxStyleManager mapHandle = (MapboxStyleManager) map;
        mapHandle.addStyleListener(this);
        // Padding keeps content out from under the toolbar and bottom navigation, using the values
        // measured in onCreateView.
        mapHandle.setPadding(paddingStart, topInset, paddingEnd, bottomNavHeight);

        mapStyleImageView.setVisibility(View.VISIBLE);
        final MapStyle mapStyle = mapHandle.mapStyle;
        // The icon shows the style a tap switches to: on streets it shows satellite, otherwise it
        // shows the default map.
        mapStyleImageView.setImageResource(mapStyle == MapStyle.STREETS ? R.drawable.ic_map_satellite : R.drawable.ic_map_default);

        refreshAnnotations(() -> {
            updateMapCamera();
            // The map can become ready before the fragment resumes. In that case tracking state
            // and toolbar are skipped here, and onResume handles tracking on its own map-ready
            // path.
            if (isResumed()) {
                updateRealtimeTrackingState(presenter.isRealtimeTrackingZoom(getZoomLevel()));
            }
        });

        if (isResumed()) {
            initViews();
        }
    }

    /**
     * Polls at the SmartPhone refresh interval with no initial delay. Each tick refreshes devices,
     * then decides for each device whether realtime tracking is still live.
     */
    public final void startDevicesPolling() {
        Timber.d("start devices polling");
        sessionManager.registerEvent();
        pollingSubscriptions.add(Observable.interval(0L, presenter.realtimeTracker.trackingSettings.getRefreshInterval(DeviceType.SmartPhone), TimeUnit.SECONDS)
            .flatMapCompletable(iteration -> {
                // The date is captured at the start of the tick, before the refresh, and stamped
                // as the last location date for devices whose location is valid.
                final Date currentDate = Calendar.getInstance().getTime();
                return presenter.deviceService.refresh()
                        .doOnComplete(() -> {
                            // A successful refresh cancels any cancellation timer left by an
                            // earlier failed tick.
                            if (pollingCancellationTimer != null) {
                                Timber.d("stopPollingCancellationTimer");
                                handler.removeCallbacks(pollingCancellationTimer);
                                pollingCancellationTimer = null;
                            }
                            // Polling keeps going only if at least one realtime device has a valid
                            // location. For example, with A realtime and valid and B not realtime,
                            // A's retry timer stops and B's date is cleared, and polling continues
                            // because of A.
                            boolean shouldStopPolling = true;
                            for (Device device : presenter.getDevices()) {
                                if (presenter.isRealtimeTrackingEnabled(device)) {
                                    if (presenter.realtimeTracker.hasLocationResponse(device)) {
                                        if (presenter.realtimeTracker.isLocationValid(device)) {
                                            Timber.i("real time tracking location valid|device:%s", device.getName());
                                            stopRetryTimer(device);
                                            presenter.realtimeTracker.setLastLocationDate(device, currentDate);
                                            shouldStopPolling = false;
                                        } else {
                                            // An invalid response clears the date, starts a retry
                                            // timer with stopSharing set and marks the device
                                            // ConnectionLost.
                                            presenter.realtimeTracker.setLastLocationDate(device, null);
                                            startRetryTimer(device, true);
                                            presenter.setTrackingStatus(DeviceTracker.TrackingStatus.ConnectionLost, device);
                                        }
                                    } else {
                                        // With no response yet, a retry timer is started without
                                        // stopSharing and tracking is requested again.
                                        startRetryTimer(device, false);
                                        requestRealtimeTracking(device);
                                    }
                                } else {
                                    presenter.realtimeTracker.setLastLocationDate(device, null);
                                    stopRetryTimer(device);
                                }
                            }
                            // Polling also stops when the last zoom seen by onCameraMove is
                            // outside the realtime range.
                            if (shouldStopPolling || !presenter.isRealtimeTrackingZoom(previousZoomLevel)) {
                                stopDevicesPolling();
                            }
                        })
                        .doOnError(throwable -> {
                            // Stop polling when no location response arrives within the timeout
                            if (pollingCancellationTimer == null) {
                                Timber.d("startPollingCancellationTimer");
                                // After a failed refresh, polling is stopped once the SmartPhone
                                // location timeout in seconds has passed, unless a later
                                // successful tick cancels it first.
                                pollingCancellationTimer = this::stopDevicesPolling;
                                handler.postDelayed(pollingCancellationTimer, TimeUnit.SECONDS.toMillis(presenter.realtimeTracker.trackingSettings.getLocationTimeout(DeviceType.SmartPhone)));
                            }
                        }).onErrorComplete();
            })
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(() -> Timber.d("devices polling finish"),
                    throwable -> Timber.e(throwable)));
    }

    public final void stopDevicesPolling() {
        Timber.d("stop devices polling");
        // clear, not dispose, so startDevicesPolling can add a new loop later. The device markers
        // are then redrawn.
        pollingSubscriptions.clear();
        refreshDevices(null);
    }

    public final void startRetryTimer(Device device, boolean stopSharing) {
        Timber.d("start retry timer|device:%s", device.getName());
        // Each time the tracker's timer fires for the device, realtime tracking is requested
        // again. The stopSharing flag is passed through as given.
        presenter.realtimeTracker.startRetryTimer(device, stopSharing, device1 -> {
            Timber.d("onNext|device:%s", device1.getName());
            requestRealtimeTracking(device1);
        });
    }

    public final void stopRetryTimer(Device device) {
        if (device != null) {
            Timber.d("stop retry timer|device:%s", device.getName());
            presenter.realtimeTracker.stopRetryTimer(device);
        }
    }

    /**
     * Added to subscriptions rather than pollingSubscriptions, so stopping polling does not cancel
     * a request already in flight.
     */
    public final void requestRealtimeTracking(Device device) {
        subscriptions.add(presenter.realtimeTracker.requestRealtimeTracking(device)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(() -> Timber.i("realtime tracking requested for: %s", device.getName()),
                        throwable -> Timber.e(throwable)));
    }

    public final void stopAllRetryTimers() {
        for (Device device : presenter.getDevices()) {
            stopRetryTimer(device);
        }
    }

    /**
     * Refreshes safe zones, then devices, then the own-location marker, each step starting from
     * the previous step's callback. The callback must be non-null, because the own-location-off
     * branch calls it directly.
     */
    public final void refreshAnnotations(AnnotationManager.Callback callback) {
        refreshSafeZones(() -> refreshDevices(() -> {
            if (presenter.isMyLocationEnabled()) {
                addLocationAnnotation(callback);
            } else {
                // With the own-location layer off, a leftover location marker is removed.
                mapManager.locationAnnotationManager.clear();
                callback.onComplete();
            }
        }));
    }

    /**
     * Delivered on the main thread. Only the two string values below trigger a redraw, and any
     * other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder valueHolder) {
        switch (valueHolder.value) {
            case "DEVICES_REFRESHED":
                refreshDevices(null);
                break;
            case "SAFEZONES_REFRESHED":
                refreshSafeZones(null);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceHolder deviceHolder) {
        Device device = deviceHolder.device;
        Timber.d("LocationResponseEvent received|device:%s", device.getName());
        if (mapManager.isMapReady()) {
            if (presenter.realtimeTracker.isTracking(device)) {
                if (presenter.isRealtimeTrackingZoom(getZoomLevel())) {
                    presenter.setTrackingStatus(DeviceTracker.TrackingStatus.Live, device);
                    boolean shouldStartPolling = pollingSubscriptions.size() <= 0;
                    if (shouldStartPolling) {
                        startDevicesPolling();
                    }
                }
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Timber.d("onLocationUpdate");
        // Each update moves the own-location marker, with no completion callback.
        mapManager.requestLocationUpdate(location, null);
    }

    @Override
    public void onLocationUpdateStopped() {
        Timber.d("onLocationUpdateStopped");
    }

    @Override
    public void onDeviceSelected(Device device) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DEVICE_UDID", device.getUdid());
        openActivity(R.string.DeviceDetailsActivity, bundle);
    }

    @Override
    public void onCameraMove(LatLng2 position, double centerLat, double centerLng, double zoomLevel) {
        // The passed camera values are ignored. The zoom is recomputed at the view centre with
        // getZoomLevel.
        int currentZoomLevel = getZoomLevel();
        if (isResumed()) {
            // Acts only when the zoom crosses the realtime range. Say the previous level is
            // outside it and the current one inside it: tracking is started. The reverse crossing
            // stops timers and polling, and staying on one side does nothing.
            boolean shouldStartTracking = presenter.isRealtimeTrackingZoom(currentZoomLevel) && !presenter.isRealtimeTrackingZoom(previousZoomLevel);
            boolean shouldStopTracking = !presenter.isRealtimeTrackingZoom(currentZoomLevel) && presenter.isRealtimeTrackingZoom(previousZoomLevel);

            if (shouldStartTracking) {
                updateRealtimeTrackingState(presenter.isRealtimeTrackingZoom(currentZoomLevel));
            } else if (shouldStopTracking) {
                stopAllRetryTimers();
                stopDevicesPolling();
            }
        }
        // Updated even when the fragment is not resumed, so a crossing made while paused is not
        // acted on later.
        previousZoomLevel = currentZoomLevel;
    }

    /**
     * Callers pass whether the current zoom is a realtime zoom. When true, devices with a stale
     * location are reconnected. When false, only their retry timers are stopped.
     */
    public final void updateRealtimeTrackingState(boolean isUpsellingOpened) {
        // The device loop below runs on the io scheduler, and the result is handled on the main
        // thread.
        subscriptions.add(Single.just(isUpsellingOpened)
            .map(isOpened -> {
                boolean pollingNeedToBeRun = false;
                boolean hasRealtimeDevices = false;
                for (Device device : presenter.getDevices()) {
                    if (presenter.isRealtimeTrackingEnabled(device)) {
                        if (isOpened) {
                            boolean locationIsRecent = false;
                            final Date date = presenter.realtimeTracker.getLastLocationDate(device);
                            if (date != null) {
                                final long difference = AppHelper.millisSince(date);
                                // A location is recent if it is no older than the location timeout
                                // for the device's type. For example, with a 60 s timeout, 45 s is
                                // recent and starts polling, while 90 s restarts the retry timer
                                // and marks the device Connecting.
                                locationIsRecent = difference <= TimeUnit.SECONDS.toMillis(presenter.realtimeTracker.trackingSettings.getLocationTimeout(device.getType()));
                            }
                            if (locationIsRecent) {
                                pollingNeedToBeRun = true;
                            } else {
                                stopRetryTimer(device);
                                startRetryTimer(device, false);
                                requestRealtimeTracking(device);

                                presenter.setTrackingStatus(DeviceTracker.TrackingStatus.Connecting, device);
                            }
                        } else {
                            stopRetryTimer(device);
                        }
                        // Set for any realtime-enabled device, whatever the flag and freshness,
                        // and used below to decide whether to show the prompt.
                        hasRealtimeDevices = true;
                    }
                }

                return new Pair<>(pollingNeedToBeRun, hasRealtimeDevices);
            })
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .subscribe(pair -> {
                        // Missing pair values count as false.
                        final boolean needToStartPolling = pair.first != null ? pair.first : false;
                        final boolean showRealtimeTrackingDialog = pair.second != null ? pair.second : false;

                        if (needToStartPolling) {
                            // Polling is started only if no loop exists, so repeated calls do not
                            // stack intervals.
                            final boolean startUpdates = pollingSubscriptions.size() <= 0;
                            if (startUpdates) {
                                startDevicesPolling();
                            }
                        }

                        if (showRealtimeTrackingDialog) {
                            refreshDevices(null);

                            if (getActivity() != null) {
                                // Show dialog
                                if (!Once.beenDone("ONCE_REALTIME_TRACKING_MAP_DIALOG_SHOWN")) {
                                    if (realtimeTrackingDialog == null) {
                                        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                                        builder.customView(R.layout.dialog_realtime_tracking, false);
                                        builder.canceledOnTouchOutside(false);
                                        realtimeTrackingDialog = builder.build();
                                        View dialogView = realtimeTrackingDialog.getCustomView();
                                        if (dialogView != null) {
                                            final TextView descriptionTextView = dialogView.findViewById(R.id.description_text_view);
                                            descriptionTextView.setText(Html.fromHtml(getString(R.string.realtime_tracking_dialog_description, getString(R.string.app_name))));

                                            final TextView subDescriptionTextView = dialogView.findViewById(R.id.sub_description_text_view);
                                            subDescriptionTextView.setText(R.string.realtime_tracking_dialog_map_sub_description);

                                            final Button okButton = dialogView.findViewById(R.id.button);
                                            okButton.setOnClickListener(view -> {
                                                Once.markDone("ONCE_REALTIME_TRACKING_MAP_DIALOG_SHOWN");
                                                realtimeTrackingDialog.dismiss();
                                            });
                                        }
                                    }
                                    // Shown only while the activity is not finishing and the
                                    // dialog is not already visible.
                                    final boolean activityActive = !getActivity().isFinishing() && !realtimeTrackingDialog.isShowing();
                                    if (activityActive) {
                                        realtimeTrackingDialog.show();
                                    }
                                }
                            }
                        }
                    }, throwable -> Timber.e(throwable))
        );
    }

    /**
     * Opens the upselling screen with the given title and the shared description.
     */
    public final void openUpsellingFlow(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TITLE", title);
        bundle.putString("EXTRA_DESCRIPTION", getString(R.string.upselling_description));
        openActivity(R.string.UpsellingFlow, bundle);
    }

    @Override
    public void onStyleChange(MapStyle style) {
        EventParams eventParams = new EventParams();
        // The icon shows the other style, while the analytics Type records the style now applied.
        if (style == MapStyle.STREETS) {
            mapStyleImageView.setImageResource(R.drawable.ic_map_satellite);
            eventParams.bundle.putString("Type", "Default");
        } else {
            mapStyleImageView.setImageResource(R.drawable.ic_map_default);
            eventParams.bundle.putString("Type", "Satellite");
        }
        analyticsTracker.logEvent("MapChangeSuccess", eventParams);
        if (getActivity() != null) {
            analytics.engage(getActivity(), "MapChangeSuccess");
        }

        // The toolbar is refreshed for the new style, the own-location marker is added again when
        // enabled, and the toggle disabled in onResume is re-enabled.
        initViews();
        if (presenter.isMyLocationEnabled()) {
            addLocationAnnotation(null);
        }
        mapStyleImageView.setEnabled(true);
    }

    @Override
    public void showGroupedMarkers(List<String> udids) {
        // Lists devices whose markers are grouped together. Picking one reaches onDeviceSelected
        // through this fragment as the listener.
        GroupedMarkersDialogFragment.newInstance(udids, this)
                .show(getChildFragmentManager(), GroupedMarkersDialogFragment.TAG);
    }

    @Override
    public void onSafeZoneClick(SafeZone sessionSafeZone) {
        // A tap on a safe zone only shows its name.
        Toast.makeText(getActivity(), sessionSafeZone.getName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openDeviceDetailsByUdid(String udid) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DEVICE_UDID", udid);
        openActivity(R.string.DeviceDetailsActivity, bundle);
    }
}
