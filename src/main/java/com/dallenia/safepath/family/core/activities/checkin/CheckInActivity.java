/*
 * Check-in screen showing a map, the user's avatar and the address of the current position.
 * `onCreate` loads the avatar, asks for fine-location permission and adds a map fragment. Once
 * permission and location settings allow it, this activity registers as the tracker's location and
 * address listener and starts updates. Each update disables nothing but enables the check-in
 * button and moves the map to the new fix. A timeout task shows a no-location dialog that closes
 * the screen; it is posted when updates start and cancelled only in `onLocationUpdateStopped`.
 * Sending the check-in happens in the view binding, which reports back through `onRequestStarted`,
 * `onCheckInSuccess` and `handleCheckInError`.
 */
package com.dallenia.safepath.family.core.activities.checkin;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.activities.permissions.LocationPermissionDeniedActivity;
import com.dallenia.safepath.family.core.data.model.Device;

import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.RequestManager;

import lib.location.geo.geocoding.AddressFormatter;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.MapStyle;
import app.map.overlay.MapboxStyleManager;

import app.shared.client.family.core.R;
import app.analytics.AnalyticsManager;
import apptentive.ApptentiveTracker;
import app.di.factory.AppHelper;
import app.map.annotation.LocationAnnotationFactory;
import app.location2.ErrorLogConsumer;
import app.location2.LocationTracker;
import app.setup.PermissionStatusActivity;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ToolbarBuilder;

import u.a.a.d;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class CheckInActivity extends PermissionStatusActivity implements MapApi.MapReadyListener, LocationTracker.LocationTrackerListener, LocationTracker.AddressListener {

    @BindView(R.id.check_in_button)
    public Button checkInButton;
    @BindView(R.id.check_in_address_text_view)
    public TextView addressTextView;
    @BindView(R.id.check_in_address_progress_bar)
    public View addressProgressBarView;
    @BindView(R.id.check_in_avatar_image_view)
    public CircularImageView avatarCircularImageView;
    @Inject
    public AnalyticsTracker locationRequestHelper;
    @Inject
    public LocationTracker checkInPresenter;
    @Inject
    public DeviceRepository deviceProvider;
    @Inject
    public ApptentiveTracker activityTracker;
    @Inject
    public RequestManager avatarLoader;
    @Inject
    public LocationAnnotationFactory mapController;
    @Inject
    public AppConfiguration passwordPolicy;
    @Inject
    public AnalyticsManager analytics;

    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Kept so that a fix arriving before the map is ready can still be drawn in `onMapReady`.
     */
    public Location lastLocation;
    /**
     * Bound to the main looper, so the timeout task runs on the UI thread, where it may show a
     * dialog.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by `onLocationUpdateStarted` and removed by `onLocationUpdateStopped`.
     */
    public Runnable noLocationTask = () -> {
        showNoLocationError(R.string.error_no_location);
    };

    // A failed location-settings check: BaseActivity asks the user to resolve it (the answer comes back
    // as onLocationSettingsChanged); where it can't be resolved, the screen shows the no-location error
    public void handleLocationSettingsError(Exception e) {
        if (e instanceof com.google.android.gms.common.api.ResolvableApiException) {
            resolvePlayServicesError(e);
        } else {
            showNoLocationError(R.string.error_no_location);
        }
    }

    /**
     * Logs the failure, hides the loader and lets the base class handle the mapped error kind.
     */
    public void handleCheckInError(Throwable e) {
        analytics.logEventOrPageView("CheckInError", false);
        setLoadingWithCancel(false, null);
        handleErrorKind(AppHelper.mapErrorToType(e));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection precedes `super.onCreate`, so the dependencies are set before base-class
        // setup.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        ButterKnife.bind(this);

        analytics.logEventOrPageView("CheckInPgView", true);

        loadAvatar();

        checkAndRequestLocationPermissions();

        // The map loads asynchronously and calls `onMapReady` later, possibly after location
        // updates have already arrived.
        Fragment fragment = locationRequestHelper.newSupportMapFragment(false, false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.check_in_map, fragment, null);
        transaction.commit();
        locationRequestHelper.loadMapFragment(this, fragment);
    }

    private void loadAvatar() {
        Device device = deviceProvider.get();
        AvatarUtils.loadAvatarUrl(avatarLoader, avatarCircularImageView, device.getImageUrl());
    }

    private void checkAndRequestLocationPermissions() {
        disposables.add(checkInPresenter.permissionHelper.requestLocationPermissions(checkInPresenter.activityProvider.get())
                .subscribe(permissions -> {
                    // Only the fine-location result decides the outcome. If that entry is missing,
                    // nothing further happens.
                    com.tbruyelle.rxpermissions2.Permission permission = permissions.get(Manifest.permission.ACCESS_FINE_LOCATION);
                    if (permission == null) {
                        return;
                    }
                    // Three outcomes: granted starts updates; denied-with-rationale shows an error
                    // whose dismissal closes the screen; otherwise the denied-permission screen
                    // opens with request code 5, which `onActivityResult` handles.
                    if (permission.granted) {
                        checkInPresenter.requestLocationUpdates(
                                success -> {
                                    // register as listener and start receiving location updates
                                    LocationTracker tracker = checkInPresenter;
                                    // Listeners are set before `onLocationUpdateStarted` and
                                    // `requestUpdates`, so the very first location and address
                                    // callbacks reach this activity.
                                    tracker.addressListener = this;
                                    tracker.locationListener = this;
                                    onLocationUpdateStarted();
                                    tracker.locationClient.requestUpdates(tracker.createLocationRequest(), tracker.locationResultForwarder);
                                },
                                this::handleLocationSettingsError
                        );
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        showNoLocationError(R.string.location_permission_feature_denied);
                    } else {
                        Intent i = new Intent(this, LocationPermissionDeniedActivity.class);
                        i.putExtra("EXTRA_FIRST_RUN_FLOW", false);
                        startActivityForResult(i, 5);
                    }
                }, ErrorLogConsumer.INSTANCE));
    }

    @Override
    public void initViews() {
        // The default toolbar style. The map style can be checked only once the map is ready,
        // which is why `onMapReady` calls this again.
        int colorId = R.style.SafePath_Toolbar_GradientH_ColorC;
        // check selected map style and update action bar styling
        if (mapController.isMapReady() && ((MapboxStyleManager) mapController.map).style == MapStyle.HYBRID) {
            colorId = R.style.SafePath_Toolbar_Black40_ColorH;
        }
        ToolbarBuilder builder = ToolbarBuilder.from(this);
        builder.setColor(colorId);
        builder.setTitle(R.string.check_in_toolbar_title);
        builder.homeUpEnabled = true;
        builder.apply();
    }

    @Override
    public void onDestroy() {
        // Stops updates, then notifies the address listener, which cancels the timeout if that
        // listener is this activity. Disposing cancels the permission subscription and any
        // check-in request.
        super.onDestroy();
        LocationTracker tracker = checkInPresenter;
        tracker.locationClient.removeUpdates(tracker.locationResultForwarder);
        LocationTracker.AddressListener listener = tracker.addressListener;
        if (listener != null) {
            listener.onLocationUpdateStopped();
        }
        disposables.dispose();
    }

    @Override
    public void onMapReady(MapApi map) {
        d.a("onMapReady");
        mapController.map = map;
        // Draws a fix that came before the map existed. The camera animates over 500 ms to the
        // normalised zoom for 16.5.
        if (lastLocation != null) mapController.syncAnnotations(Collections.singletonList(lastLocation), null,
                () -> mapController.animateCamera(mapController.cameraTarget, locationRequestHelper.getNormalizedZoom(16.5f), 500));
        initViews();
    }

    @Override
    public void onLocationUpdate(Location location) {
        d.c("onLocationUpdate: %s", AppHelper.describeLocation(location));
        lastLocation = location;
        // The button becomes usable once a location is known. The command itself takes its
        // location from the tracker, not from this field.
        checkInButton.setEnabled(true);
        mapController.syncAnnotations(Collections.singletonList(location), null,
                () -> mapController.animateCamera(mapController.cameraTarget, locationRequestHelper.getNormalizedZoom(16.5f), 500));
    }

    @Override
    public void onLocationSettingsChanged(boolean isLocationEnabled) {
        if (isLocationEnabled) {
            // Same start sequence as after a permission grant. If location is turned off, the
            // error dialog closes the screen.
            checkInPresenter.requestLocationUpdates(
                    success -> {
                        LocationTracker tracker = checkInPresenter;
                        tracker.addressListener = this;
                        tracker.locationListener = this;
                        onLocationUpdateStarted();
                        tracker.locationClient.requestUpdates(tracker.createLocationRequest(), tracker.locationResultForwarder);
                    },
                    this::handleLocationSettingsError
            );
        } else {
            showNoLocationError(R.string.error_no_location);
        }
    }

    @Override
    public void onLocationUpdateStarted() {
        d.c("onLocationUpdateStarted");
        checkInButton.setEnabled(false);
        // The timeout is configured in seconds and converted to milliseconds, so 30 becomes 30000
        // ms. Repeated starts post the task again, and `removeCallbacks` removes every pending
        // copy.
        handler.postDelayed(noLocationTask, TimeUnit.SECONDS.toMillis(passwordPolicy.getCheckInLocationTimeoutSeconds2()));
    }

    @Override
    public void onLocationUpdateStopped() {
        d.c("onLocationUpdateStopped");
        checkInButton.setEnabled(true);
        handler.removeCallbacks(noLocationTask);
    }

    @Override
    public void onAddressLoading() {
        addressProgressBarView.setVisibility(View.VISIBLE);
        // `INVISIBLE` rather than `GONE` keeps the address row's space, so the layout does not
        // jump.
        addressTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAddressResolved(Address address) {
        addressProgressBarView.setVisibility(View.INVISIBLE);
        addressTextView.setText(AddressFormatter.format(address));
        addressTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddressFailed() {
        addressProgressBarView.setVisibility(View.INVISIBLE);
        addressTextView.setVisibility(View.INVISIBLE);
    }

    public final void showNoLocationError(int message) {
        d.c("showNoLocationError");
        // No dialog is shown on a screen already closing. Any dismissal, including OK, finishes
        // the activity.
        if (!this.isFinishing()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.content(builder.getContext().getText(message));
            builder.positiveText(R.string.ok);
            builder.dismissListener(dialog -> finish());
            builder.show();
        }
    }

    /**
     * Logs the success to both trackers, hides the loader, confirms with a toast and closes the
     * screen.
     */
    public void onCheckInSuccess() {
        analytics.logEventOrPageView("CheckInSuccess", false);
        activityTracker.sendEvent(this, "CheckInSuccess");
        setLoadingWithCancel(false, null);
        Toast.makeText(this, R.string.check_in_successfully_sent, Toast.LENGTH_LONG).show();
        finish();
    }

    public void onRequestStarted(io.reactivex.disposables.Disposable disposable) {
        // Runs when the check-in request is subscribed; the loader stays until success or error
        // hides it.
        setLoadingWithCancel(true, null);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5 matches the launch of the denied-permission screen. If foreground
        // location is still not granted, the screen closes.
        if (5 == requestCode) {
            if (checkInPresenter.permissionHelper.getPermissionStatus().isForegroundLocationGranted()) {
                checkInPresenter.requestLocationUpdates(
                        success -> {
                            LocationTracker tracker = checkInPresenter;
                            tracker.addressListener = this;
                            tracker.locationListener = this;
                            onLocationUpdateStarted();
                            tracker.locationClient.requestUpdates(tracker.createLocationRequest(), tracker.locationResultForwarder);
                        },
                        this::handleLocationSettingsError
                );
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The cancel is logged before the default back handling, which may finish the activity.
        analytics.logEventOrPageView("CheckInCancel", false);
        super.onBackPressed();
    }
}
