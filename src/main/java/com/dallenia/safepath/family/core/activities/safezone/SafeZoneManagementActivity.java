/*
 * Runs the screen for creating or editing one safe zone: a circular area set by panning and
 * zooming a map under a fixed circle overlay, with a name field and an address search field. Each
 * camera change reads the on-screen radius back from the map and updates the seek bar, the size
 * label and the circle bitmap. It also feeds the radius and centre into two subjects on the
 * tracker. Those subjects are debounced into reverse geocoding for the address field and into the
 * min/max radius warning. Save validates the zone, then adds it or updates it through the
 * repository, and delete removes it. All Rx work is held in one composite and released in
 * onDestroy.
 */
package com.dallenia.safepath.family.core.activities.safezone;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mypopsy.widget.FloatingSearchView;
import com.dallenia.safepath.family.core.activities.permissions.LocationPermissionDeniedActivity;
import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeFeature;
import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.data.model.UnitSystem;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import lib.location.geo.geocoding.AddressFormatter;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.LatLng2;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.MapStyle;
import app.map.overlay.BoundsResult;
import app.map.overlay.MapboxStyleManager;
import app.resources2.AttrResources;
import app.resources2.DrawableResources;
import app.resources2.IdResources;
import app.resources2.LayoutIds;
import app.resources3.StringResources;
import app.resources2.StyleResources;
import app.util.DeviceUtils;
import app.di.factory.AppHelper;
import app.family.ui.history.ToolbarBuilder;
import app.location.GeocoderHelper;
import app.location.LocationHelper;
import app.safezone.ui.AddressSuggestionListener;
import app.safezone.rx.ErrorLogConsumer;
import app.safezone.ui.SafeZoneListener;
import app.safezone.ui.SafeZoneLocationTracker;
import app.safezone.ui.SafeZoneRadiusListener;
import app.safezone.ui.SafeZoneSearchWatcher;
import app.safezone.ui.SafeZoneSeekBarListener;
import app.setup.PermissionStatusActivity;
import app.family.adapter.AddressSuggestionAdapter;
import app.family.adapter.SafeZoneNameSuggestionAdapter;
import app.map.annotation.SafeZoneAnnotationManager;
import app.analytics.AnalyticsManager;
import app.analytics.EventParams;
import apptentive.ApptentiveTracker;
import app.network.error.ErrorKind;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class SafeZoneManagementActivity extends PermissionStatusActivity implements MapApi.MapReadyListener, GeocoderHelper.GeocodeCallback, SafeZoneLocationTracker.TrackerCallback, MapApi.StyleListener {

    /**
     * Creates the map fragment, loads the map into it and builds every LatLng2 this screen passes
     * to the camera.
     */
    public AnalyticsTracker mapHelper;
    // Controller to handle map and annotations
    public SafeZoneAnnotationManager mapController;
    /**
     * Only used to send the "MapChangeSuccess" and "SafezoneAddSuccess" events alongside the
     * analytics manager.
     */
    public ApptentiveTracker screenTracker;
    public AnalyticsManager analytics;
    public LocationHelper locationProvider;

    @BindView(IdResources.address_search_view)
    public FloatingSearchView addressSearchView;

    @BindView(IdResources.name_search_view)
    public FloatingSearchView nameSearchView;

    @BindView(IdResources.map)
    public View mapView;

    @BindView(IdResources.circle_seekbar)
    public SeekBar circleSeekBar;

    @BindView(IdResources.circle_image)
    public ImageView circleImageView;

    @BindView(IdResources.circle)
    public View circleView;

    @BindView(IdResources.area_size_text)
    public TextView circleAreaSizeTextView;

    @BindView(IdResources.save_button)
    public Button saveButton;

    @BindView(IdResources.delete_fab)
    public FloatingActionButton deleteFab;
    @BindView(IdResources.map_style_image)
    public ImageView mapStyleImageView;
    @BindView(IdResources.warning_text_view)
    public TextView warningTextView;

    /**
     * Holds the zone being edited, which is null when creating a new one. It also holds the
     * repository, schedulers, configuration, permission checker and the two subjects the camera
     * listener feeds.
     */
    public SafeZoneLocationTracker presenter;
    public GeocoderHelper placesPresenter;

    public SafeZoneNameSuggestionAdapter nameSuggestionAdapter;
    public AddressSuggestionAdapter addressSuggestionAdapter;
    /**
     * Every repository call and both debounced pipelines are added here, so disposing it in
     * onDestroy stops callbacks reaching a destroyed activity.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Main-looper handler used only to bring the address search view back to the front 400 ms
     * after the name view loses focus.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    // Geocodes the typed address to offer suggestions
    public TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Each keystroke sends a geocode request with shouldZoom false, biased to the current map
        // centre. onResult then refills the suggestion list instead of moving the camera.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshAddressClearMenu(SafeZoneManagementActivity.this);
            placesPresenter.geocode(s.toString().trim(), false, mapController.getCenter());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    // Listener for completed camera updates
    public MapApi.CameraListener cameraListener = (target, zoom, tilt, reason) -> {
        // calculateRadius is clamped to at least 1, so setRadiusProgress always gets a seek bar
        // max of at least 2. That keeps the divisor in updateCircleImage nonzero.
        int radius = calculateRadius();
        setRadiusProgress(radius);
        updateAreaSizeText(radius);
        updateCircleImage();
        // Pushing both values lets the debounced pipelines in onCreate update the warning and
        // reverse-geocode the address once the camera has been still for 250 ms.
        presenter.integerSubject.onNext(radius);
        presenter.locationSubject.onNext(target);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection has to come before anything else because the next lines read presenter, and
        // both mapHelper and analytics are used later in this method.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // The extra decides edit versus create mode for the whole screen. hasSafeZone later picks
        // the title, the page-view event, the save handler and whether the delete button is shown.
        if (getIntent().hasExtra("EXTRA_SAFEZONE_ID")) {
            presenter.selectedZone = presenter.safeZoneRepository.findSafeZone(getIntent().getStringExtra("EXTRA_SAFEZONE_ID"));
        }
        setContentView(LayoutIds.activity_safezone_management);
        ButterKnife.bind(this);

        // set presenter observers
        placesPresenter.callback = this;
        // The 250 ms debounce collapses a burst of camera moves into one lookup. concatMap runs
        // lookups one at a time, in order. A failed lookup is logged and turned into an empty
        // string, so one bad lookup does not end the stream and later moves still update the
        // address.
        disposables.add(presenter.locationSubject.debounce(250L, TimeUnit.MILLISECONDS).concatMap(target -> io.reactivex.Observable.fromCallable(() -> presenter.reverseGeocode(target)).map(address -> AddressFormatter.format(address)).doOnError(throwable -> timber.log.Timber.e(throwable)).onErrorReturnItem("")).subscribeOn(presenter.schedulerProvider.io()).observeOn(presenter.schedulerProvider.main()).subscribe(address -> setAddressTextSilently(address), throwable -> {
            u.a.a.d.b(throwable);
            setAddressTextSilently(null);
        }));

        // The radius pushed on each camera move or seek bar change is debounced the same way
        // before updateRadiusWarning shows or hides the min/max message on the main thread.
        disposables.add(presenter.integerSubject.debounce(250L, TimeUnit.MILLISECONDS).subscribeOn(presenter.schedulerProvider.io()).observeOn(presenter.schedulerProvider.main()).subscribe(this::updateRadiusWarning, ErrorLogConsumer.INSTANCE));

        // Set Alpha to zero for animation
        circleView.setAlpha(0f);

        // The fragment is added into the map container and then handed to loadMapFragment with
        // this activity. onMapReady is this activity's callback for when the map becomes usable.
        Fragment mapFragment = mapHelper.newSupportMapFragment();
        // Add map fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(IdResources.map, mapFragment, null);
        transaction.commit();

        // Load the map into the fragment
        mapHelper.loadMapFragment(this, mapFragment);

        // set search view autocompletion
        nameSuggestionAdapter = new SafeZoneNameSuggestionAdapter(this, disposables);
        addressSuggestionAdapter = new AddressSuggestionAdapter();

        // set seek bar listener
        circleSeekBar.setOnSeekBarChangeListener(new SafeZoneSeekBarListener(this));

        // setup name search view
        nameSearchView.setAdapter(nameSuggestionAdapter);
        // The clear menu item empties the name and gives a key-tap haptic. Every menu click is
        // reported as handled, including items other than clear.
        nameSearchView.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == IdResources.menu_clear) {
                nameSearchView.setText(null);
                nameSearchView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            }
            return true;
        });

        // Configure search views to bring to front
        nameSearchView.addTextChangedListener(new SafeZoneSearchWatcher(this));
        // When the name view gains focus it is raised above the address view. When it loses focus,
        // the address view is raised again after 400 ms. The clear icon is refreshed in both
        // cases.
        nameSearchView.setOnSearchFocusChangedListener(active -> {
            // set search view to front
            if (active) {
                nameSearchView.bringToFront();
            } else {
                mainHandler.postDelayed(() -> addressSearchView.bringToFront(), 400);
            }
            refreshNameClearMenu();
        });
        nameSuggestionAdapter.listener = new SafeZoneListener(this);
        // Starting with empty text runs the name view's text watcher once before the stored name
        // is filled in for edit mode.
        nameSearchView.setText(null);

        // setup address search view
        addressSearchView.setAdapter(addressSuggestionAdapter);
        // Clearing goes through setAddressTextSilently, so emptying the field does not send a
        // geocode request.
        addressSearchView.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == IdResources.menu_clear) {
                setAddressTextSilently(null);
                addressSearchView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            }
            return true;
        });
        addressSearchView.setOnSearchFocusChangedListener(active -> refreshAddressClearMenu());
        // Submitting a query geocodes with shouldZoom true, so onResult moves the camera to the
        // first match instead of listing suggestions.
        addressSearchView.setOnSearchListener(query -> {
            placesPresenter.geocode(query.toString(), true, mapController.getCenter());
            addressSearchView.setActivated(false);
        });
        addressSuggestionAdapter.listener = new AddressSuggestionListener(this);
        // Sets the address without the watcher firing and also runs the first save-button state
        // check against the name field.
        setAddressTextSilently(null);
        refreshAddressClearMenu();

        if (presenter.hasSafeZone()) {
            nameSearchView.setText(presenter.selectedZone.getName());

            // set Action Callbacks
            saveButton.setOnClickListener(v -> {
                // buildSafeZone reuses presenter.selectedZone, so the zone being edited is changed
                // in place with the map centre, name and seek bar radius before validation. It is
                // still changed that way even when validation then fails.
                SafeZone newZone = buildSafeZone();
                if (!isValidZone(newZone)) {
                    return;
                }
                // The loading indicator is turned on at subscription and off on both success and
                // failure. On success the edit is logged and the screen closes. On failure the
                // throwable is mapped to an ErrorKind for the error dialog.
                disposables.add(presenter.safeZoneRepository.updateSafeZone(newZone).subscribeOn(presenter.schedulerProvider.io()).observeOn(presenter.schedulerProvider.main()).doOnSubscribe(disposable -> setLoadingWithCancel(true, null)).subscribe(() -> {
                    setLoadingWithCancel(false, null);
                    analytics.logEventOrPageView("SafezoneEditSuccess", false);
                    closeScreen();
                }, throwable -> {
                    setLoadingWithCancel(false, null);
                    ErrorKind errorKind = AppHelper.mapErrorToType(throwable);
                    showErrorDialog(errorKind);
                }));
            });

            // Delete asks for confirmation first. The repository call only starts from the
            // positive button, and only if a selected zone still exists.
            deleteFab.setOnClickListener(v -> {
                com.afollestad.materialdialogs.MaterialDialog.Builder buildertemp = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
                buildertemp.title(StringResources.area_management_delete_area_dialog_title);
                buildertemp.content(StringResources.area_management_delete_area_dialog_content);
                buildertemp.positiveText(StringResources.yes);
                buildertemp.onPositive((dialog, which) -> {
                    SafeZone selectedZone = presenter.selectedZone;
                    if (selectedZone != null) {
                        disposables.add(presenter.safeZoneRepository.removeSafeZone(selectedZone).subscribeOn(presenter.schedulerProvider.io()).observeOn(presenter.schedulerProvider.main()).doOnSubscribe(disposable -> setLoadingWithCancel(true, null)).subscribe(() -> {
                            setLoadingWithCancel(false, null);
                            closeScreen();
                            analytics.logEventOrPageView("SafezoneDeleteSuccess", false);
                        }, throwable -> {
                            setLoadingWithCancel(false, null);
                            ErrorKind errorKind = AppHelper.mapErrorToType(throwable);
                            showErrorDialog(errorKind);
                        }));
                    }
                });
                buildertemp.negativeText(StringResources.no);
                buildertemp.show();
            });

        } else {
            // set Action Callbacks
            saveButton.setOnClickListener(v -> addZone());
            // In create mode there is nothing to delete, so the button is hidden and save goes to
            // addZone.
            deleteFab.hide();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates registered by requestLocation or onLocationSettingsChanged, then
        // calls stopTracking on whichever callback was registered.
        presenter.locationHelper.removeUpdates(presenter.locationResultForwarder);
        SafeZoneLocationTracker.TrackerCallback trackerCallback = presenter.trackerCallback;
        if (trackerCallback != null) {
            trackerCallback.stopTracking();
        }
        // The geocoder's own subscription is disposed separately from the composite and cleared,
        // so later calls find no stale subscription.
        io.reactivex.disposables.Disposable geocodeDisposable = placesPresenter.subscription;
        if (geocodeDisposable != null) {
            geocodeDisposable.dispose();
        }
        placesPresenter.subscription = null;
        disposables.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackPageView();
    }

    /**
     * The title depends on edit versus create mode. Up navigation finishes the activity.
     */
    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.setTitle(presenter.hasSafeZone() ? StringResources.area_management_edit_area_title : StringResources.area_management_new_area_title);
        toolbarBuilder.hasHomeButton = true;
        toolbarBuilder.finishOnUp = true;
        toolbarBuilder.apply();
    }

    public void trackPageView() {
        if (presenter.hasSafeZone()) {
            analytics.logEventOrPageView("SafezoneEditPgView", true);
        } else {
            analytics.logEventOrPageView("SafezoneCreatePgView", true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 matches the one used when handlePermissionResults opens the
        // permission-denied screen. Location is only requested if foreground permission was
        // granted while that screen was open.
        if (5 == requestCode
                && presenter.permissionChecker.getPermissionState().isForegroundLocationGranted()) {
            requestLocation();
        }
    }

    public void handlePermissionResults(Map permissions) {
        // Only the fine-location entry is read. If it is absent from the map, nothing happens.
        final com.tbruyelle.rxpermissions2.Permission granted = (com.tbruyelle.rxpermissions2.Permission) permissions.get(Manifest.permission.ACCESS_FINE_LOCATION);
        if (granted != null) {
            if (granted.granted) {
                requestLocation();
            } else {
                // A permission that can still be asked for gets an explanatory dialog. A
                // permanently denied one opens the permission-denied screen for a result, outside
                // the first-run flow.
                if (granted.shouldShowRequestPermissionRationale) {
                    showMessageDialog(getString(StringResources.location_permission_feature_denied));
                } else {
                    Intent intent = new Intent(this, LocationPermissionDeniedActivity.class);
                    intent.putExtra("EXTRA_FIRST_RUN_FLOW", false);
                    startActivityForResult(intent, 5);
                }
            }
        }
    }

    public void closeScreen() {
        finish();
    }

    /**
     * Builds the zone from the current screen state. The centre comes from the map and the radius
     * from the seek bar progress, in metres as set from calculateRadius.
     */
    public final SafeZone buildSafeZone() {
        Location location = new Location("MAP");
        // If the map is not ready, the location keeps Location's default coordinates and the "MAP"
        // provider.
        if (mapController.isMapReady()) {
            LatLng2 center = mapController.getCenter();
            location.setLatitude(center.getLatitude());
            location.setLongitude(center.getLongitude());
        }
        // New zones get a random UUID. isValidZone compares this id with each stored zone's id so
        // a zone is never reported as overlapping itself.
        SafeZone safeZone = presenter.selectedZone;
        if (safeZone == null) {
            safeZone = new SafeZone();
            safeZone.setId(UUID.randomUUID().toString());
        }
        safeZone.setName(nameSearchView.getText().toString());
        safeZone.setLocation(location);
        safeZone.setRadius(circleSeekBar.getProgress());
        return safeZone;
    }

    /**
     * The icon always shows the style the user can switch to: streets shows the satellite icon and
     * satellite shows the default icon. The caption colour style switches the same way. The icon
     * is enabled again once the change is reported.
     */
    @Override
    public void onStyleChange(MapStyle style) {
        EventParams params = new EventParams();
        if (style == MapStyle.STREETS) {
            mapStyleImageView.setImageResource(DrawableResources.ic_map_satellite);
            new android.widget.TextViewStyleApplier(circleAreaSizeTextView).apply(StyleResources.SafePath_Text_Caption_ColorC);
            params.bundle.putString("Type", "Default");
        } else {
            mapStyleImageView.setImageResource(DrawableResources.ic_map_default);
            new android.widget.TextViewStyleApplier(circleAreaSizeTextView).apply(StyleResources.SafePath_Text_Caption_ColorH);
            params.bundle.putString("Type", "Satellite");
        }
        analytics.logEventWithParams("MapChangeSuccess", params);
        screenTracker.sendEvent(this, "MapChangeSuccess");
        mapStyleImageView.setEnabled(true);
    }

    /**
     * Attaches the map to the annotation controller and listens for style changes. It then draws
     * all other zones and positions the camera once that drawing completes.
     */
    @Override
    public void onMapReady(MapApi mapInstance) {
        u.a.a.d.a("onMapReady", new Object[0]);
        this.mapController.setMapCallback(mapInstance);

        // The cast ties this screen to the MapboxStyleManager implementation of MapApi. A
        // different MapApi would throw ClassCastException here.
        MapboxStyleManager mapImpl = (MapboxStyleManager) mapInstance;
        mapImpl.addStyleListener(this);
        mapStyleImageView.setVisibility(View.VISIBLE);
        mapStyleImageView.setImageResource(mapImpl.mapStyle == MapStyle.STREETS ? DrawableResources.ic_map_satellite : DrawableResources.ic_map_default);

        // show every other zone, not the one being edited
        List<SafeZone> zones = presenter.safeZoneRepository.getSafeZones2();
        // The zone being edited is removed from the list so it is not drawn twice, under the fixed
        // circle and as an annotation. If no zone is selected, removing null has no effect.
        zones.remove(presenter.selectedZone);
        // Camera choice, in order: zoom to an existing zone's own radius; else, with location
        // permission, the last known location or the configured default; else the configured
        // default. Each branch also pushes the target to start reverse geocoding.
        mapController.syncAnnotations(zones, null, () -> {
            SafeZone selectedZone = presenter.selectedZone;
            if (selectedZone != null && selectedZone.getLocation() != null) {
                Location location = selectedZone.getLocation();
                LatLng2 target = mapHelper.newLatLng(location.getLatitude(), location.getLongitude());
                zoomToRadius(target, (int) selectedZone.getRadius(), true);
                presenter.locationSubject.onNext(target);
            } else if (presenter.permissionChecker.getPermissionState().isForegroundLocationGranted()) {
                LocationHelper locationHelper = locationProvider;
                // obtain last location if any
                com.google.android.gms.tasks.OnSuccessListener<Location> lastLocationListener = lastLocation -> {
                    // The fused provider can report no last location. The configured default
                    // coordinates are used then, so the camera is still moved.
                    LatLng2 target;
                    if (lastLocation != null) {
                        target = mapHelper.newLatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    } else {
                        target = mapHelper.newLatLng(presenter.configuration.getMapDefaultLocationLatitude2(), presenter.configuration.getMapDefaultLocationLongitude2());
                    }
                    moveCameraTo(target);
                    presenter.locationSubject.onNext(target);
                };
                // The permission check is repeated through the location helper's own checker. If
                // that check fails, no last-location request is made and the camera stays where it
                // is.
                if (locationHelper.permissions.getPermissionState().isForegroundLocationGranted()) {
                    com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(locationHelper.context).getLastLocation().addOnSuccessListener(this, lastLocationListener);
                }
            } else {
                LatLng2 target = mapHelper.newLatLng(presenter.configuration.getMapDefaultLocationLatitude2(), presenter.configuration.getMapDefaultLocationLongitude2());
                moveCameraTo(target);
                presenter.locationSubject.onNext(target);
            }
        });
    }

    /**
     * The device's location settings are checked against the tracker's request first. Updates are
     * only requested if that check succeeds. Both listeners run on the main thread, and a failure
     * shows the no-connection toast through onError.
     */
    public final void requestLocation() {
        com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.location.LocationSettingsResponse> settingsListener = response -> {
            presenter.trackerCallback = this;
            presenter.locationHelper.requestUpdates(presenter.getLocationRequest(), presenter.locationResultForwarder);
            presenter.trackerCallback.startTracking();
        };
        OnFailureListener failureListener = this::onError;
        Task<com.google.android.gms.location.LocationSettingsResponse> settingsTask = presenter.locationHelper.checkLocationSettings(presenter.getLocationRequest());
        settingsTask.addOnSuccessListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, settingsListener);
        settingsTask.addOnFailureListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, failureListener);
    }

    /**
     * Static forwarder that sets the address field without triggering the geocoding watcher.
     */
    public static void setSearchText(SafeZoneManagementActivity activity, String address) {
        activity.setAddressTextSilently(address);
    }

    /**
     * shouldZoom is true for a submitted search and false for typing. A submitted search with no
     * results shows a toast and leaves the camera where it is.
     */
    @Override
    public void onResult(List<Address> addresses, boolean shouldZoom) {
        if (shouldZoom) {
            // Only the first address is used. Its formatted text fills the field silently and the
            // camera moves there at the configured default radius.
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                String addressLine = AddressFormatter.format(address);
                setAddressTextSilently(addressLine);
                moveCameraTo(mapHelper.newLatLng(address.getLatitude(), address.getLongitude()));
            } else {
                Toast.makeText(this, StringResources.area_management_no_location_found_for_address, Toast.LENGTH_SHORT).show();
            }
        } else {
            AddressSuggestionAdapter adapter = addressSuggestionAdapter;
            // Change notifications are paused during clear and addAll and then sent once. A new
            // result set causes one list refresh instead of one per item.
            adapter.notifyChanges = false;
            adapter.clear();
            adapter.addAll(addresses);
            adapter.notifyChanges = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Used both for geocoding errors and for a failed location-settings check, with the same
     * no-connection toast for each.
     */
    @Override
    public void onError(Throwable t) {
        Toast.makeText(this, StringResources.error_no_connection, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each location update recentres the map at the default radius, which replaces any zoom the
     * user had set.
     */
    @Override
    public void onLocationReceived(Location location) {
        moveCameraTo(mapHelper.newLatLng(location.getLatitude(), location.getLongitude()));
    }

    /**
     * Same registration as the success path of requestLocation. If location is off, a message
     * dialog is shown instead.
     */
    @Override
    public void onLocationSettingsChanged(boolean isLocationEnabled) {
        if (isLocationEnabled) {
            presenter.trackerCallback = this;
            presenter.locationHelper.requestUpdates(presenter.getLocationRequest(), presenter.locationResultForwarder);
            presenter.trackerCallback.startTracking();
        } else {
            showMessageDialog(getString(StringResources.error_no_location));
        }
    }

    @Override
    public void startTracking() {
    }

    @Override
    public void stopTracking() {
    }

    /**
     * Fill and stroke colours come from theme attributes, so the circle follows the current theme.
     */
    public final void updateCircleImage() {
        TypedValue fillColorTypeValue = new TypedValue();
        getTheme().resolveAttribute(AttrResources.safeZoneFillColor, fillColorTypeValue, true);
        TypedValue strokeColorTypeValue = new TypedValue();
        getTheme().resolveAttribute(AttrResources.safeZoneStrokeColor, strokeColorTypeValue, true);
        int fillColor = androidx.core.content.ContextCompat.getColor(this, fillColorTypeValue.resourceId);
        int strokeColor = getColor(strokeColorTypeValue.resourceId);

        // Scales half the map width by progress/max. After setRadiusProgress, progress is half of
        // max, so the value is a quarter of the width: 1080 px gives 540 * 150 / 300 = 270. That
        // is the same offset calculateRadius measures from the centre.
        int max = mapView.getWidth() / 2;
        int progress = circleSeekBar.getProgress();
        int maxProgress = circleSeekBar.getMax();
        // The long cast keeps progress * max from overflowing int before the division.
        int calc = (int) ((long) progress * max / maxProgress);
        Bitmap bitmap = AppHelper.createCircleBitmap(calc, fillColor, strokeColor);
        circleImageView.setImageBitmap(bitmap);
    }

    /**
     * Gets the radius in whatever unit distanceToCenter returns for the point a quarter of the
     * view width to the right of the horizontal midpoint. This is the edge of the fixed circle
     * overlay.
     */
    public final int calculateRadius() {
        // On a 1080 x 1920 view the point is (810, 960), which is 270 px right of the centre point
        // (540, 960).
        PointF edgePoint = new PointF(mapView.getWidth() * 3f / 4F, mapView.getHeight() / 2f);
        int radius = Math.max(Math.round(mapController.distanceToCenter(edgePoint)), 1);
        u.a.a.d.a("calculateRadius - point: %s | radius: %s", new Object[]{edgePoint.toString(), radius});
        return radius;
    }

    /**
     * Radius is in metres. Imperial devices get it converted to yards. Both use the default locale
     * and the short unit label.
     */
    public final void updateAreaSizeText(int radius) {
        Locale locale = Locale.getDefault();
        if (DeviceUtils.getUnitSystem() == UnitSystem.IMPERIAL) {
            circleAreaSizeTextView.setText(String.format(locale, "%d %s", DeviceUtils.metersToYards(radius), getString(StringResources.yards_short)));
        } else {
            circleAreaSizeTextView.setText(String.format(locale, "%d %s", radius, getString(StringResources.meters_short)));
        }
    }

    /**
     * Builds bounds spanning radius around the target and animates to them. The two numbers passed
     * are a quarter of the view width (270 for 1080 px) and 300. If the map is not ready, nothing
     * moves.
     */
    public final void zoomToRadius(LatLng2 target, int radius, boolean isProgrammatic) {
        u.a.a.d.a("zoom - radius:%d", new Object[]{radius});
        // The listener is built with the requested radius and the programmatic flag, so it can
        // pass them on after the camera animation.
        SafeZoneRadiusListener radiusListener = new SafeZoneRadiusListener(this, radius, isProgrammatic);
        BoundsResult cameraUpdate = AppHelper.createBoundsAround(target, radius, mapHelper);
        if (mapController.isMapReady()) {
            ((MapboxStyleManager) mapController.map).animateToBounds(cameraUpdate, mapView.getWidth() / 2 / 2, 300, radiusListener);
        }
    }

    /**
     * Used for search results, location updates and the fallback starting point. These all show
     * the configured default radius instead of keeping the current zoom.
     */
    public final void moveCameraTo(LatLng2 target) {
        zoomToRadius(target, presenter.configuration.getSafeZoneDefaultRadius2(), true);
    }

    /**
     * The thumb is always placed in the middle: radius 150 gives max 300 and progress 150. The
     * seek bar can therefore halve the zone to 0 or double it from the current size.
     */
    public final void setRadiusProgress(int radius) {
        circleSeekBar.setMax(radius * 2);
        circleSeekBar.setProgress(radius);
    }

    public final void setAddressTextSilently(String address) {
        // Detaching the watcher stops programmatic text from sending a geocode request that would
        // refill suggestions for an address the app itself wrote.
        addressSearchView.removeTextChangedListener(addressTextWatcher);
        addressSearchView.setText(address);
        updateSaveButtonState();
        addressSearchView.addTextChangedListener(addressTextWatcher);
    }

    /**
     * Static variant used with a radius chosen by code or the seek bar. It updates the seek bar,
     * label, debounced warning and circle bitmap in that order, because updateCircleImage reads
     * the new progress and max.
     */
    public static void applyRadius(SafeZoneManagementActivity activity, int radius, boolean isProgrammatic) {
        // set seek bar value
        activity.circleSeekBar.setMax(radius * 2);
        activity.circleSeekBar.setProgress(radius);

        // set area text view
        activity.updateAreaSizeText(radius);

        // update safe zone radius
        activity.presenter.integerSubject.onNext(radius);

        /// update circle image
        activity.updateCircleImage();

        // animate circle
        if (isProgrammatic) {
            // animate circle alpha
            AnimatorSet animatorSet = new AnimatorSet();
            // Fades the circle in from fully transparent over 750 ms. onCreate starts it at alpha
            // 0, so the first programmatic zoom reveals it.
            animatorSet.playTogether(ObjectAnimator.ofFloat(activity.circleView, "alpha", 0f, 1f));
            animatorSet.setStartDelay(0);
            animatorSet.setDuration(750).start();
        } else {
            // Changes that are not programmatic show the circle at once, without animation.
            activity.circleView.setAlpha(1f);
        }
    }

    /**
     * Validates first. The repository call, and with it the loading indicator, only starts for a
     * valid zone.
     */
    public void addZone() {
        SafeZone safeZone = buildSafeZone();

        if (!isValidZone(safeZone)) {
            return;
        }

        disposables.add(presenter.safeZoneRepository.addSafeZone(safeZone).subscribeOn(presenter.schedulerProvider.io()).observeOn(presenter.schedulerProvider.main()).doOnSubscribe(disposable -> setLoadingWithCancel(true, null)).subscribe(() -> {
            setLoadingWithCancel(false, null);
            analytics.logEventOrPageView("SafezoneAddSuccess", false);
            screenTracker.sendEvent(SafeZoneManagementActivity.this, "SafezoneAddSuccess");
            closeScreen();
        }, throwable -> {
            setLoadingWithCancel(false, null);
            ErrorKind errorKind = AppHelper.mapErrorToType(throwable);
            // A plan-limit error opens the upgrade popup for creating areas instead of the generic
            // error dialog.
            if (errorKind == ErrorKind.SUBSCRIPTION_FEATURE_NOT_ALLOWED) {
                AppHelper.showPricePlanUpgradePopup(SafeZoneManagementActivity.this, StringResources.upgrade_price_plan_popup_add_safe_zone, PricePlanUpgradeFeature.CREATE_NEW_AREA);
            } else {
                showErrorDialog(errorKind);
            }
        }));
    }

    /**
     * The save button is enabled as long as the name field is not empty.
     */
    public final void updateSaveButtonState() {
        boolean hasName = !TextUtils.isEmpty(nameSearchView.getText().toString());
        saveButton.setEnabled(hasName);
    }

    /**
     * The clear icon shows only when the field is both activated and non-empty.
     */
    public final void refreshNameClearMenu() {
        boolean hasActiveSearch = nameSearchView.isActivated();
        boolean hasText = !TextUtils.isEmpty(nameSearchView.getText());
        nameSearchView.getMenu().findItem(IdResources.menu_clear).setVisible(hasText && hasActiveSearch);
    }

    /**
     * Same rule as the name field: activated and non-empty.
     */
    public final void refreshAddressClearMenu() {
        boolean hasActiveSearch = addressSearchView.isActivated();
        boolean hasText = !TextUtils.isEmpty(addressSearchView.getText());
        addressSearchView.getMenu().findItem(IdResources.menu_clear).setVisible(hasText && hasActiveSearch);
    }

    /**
     * Checks run in this order and stop at the first failure, each with its own dialog: null,
     * blank name after trimming, below minimum radius, above maximum radius, then missing location
     * or overlap.
     */
    public final boolean isValidZone(SafeZone safeZone) {
        if (safeZone == null) {
            return false;
        }

        if (TextUtils.isEmpty(safeZone.getName().trim())) {
            showMessageDialog(getString(StringResources.area_management_area_name_missing));
            return false;
        }

        // Limits are stored in metres and shown in yards on imperial devices, using the long unit
        // names, unlike the short ones in updateRadiusWarning.
        if (!(safeZone.getRadius() >= presenter.getRadiusMin())) {
            int minRadius = presenter.getRadiusMin();
            if (DeviceUtils.getUnitSystem() == UnitSystem.IMPERIAL) {
                showMessageDialog(getString(StringResources.area_management_minimum_radius, DeviceUtils.metersToYards(minRadius), getString(StringResources.yards)));
            } else {
                showMessageDialog(getString(StringResources.area_management_minimum_radius, minRadius, getString(StringResources.meters)));
            }
            return false;
        }
        if (!(safeZone.getRadius() <= presenter.getRadiusMax())) {
            int maxRadius = presenter.getRadiusMax();
            if (DeviceUtils.getUnitSystem() == UnitSystem.IMPERIAL) {
                showMessageDialog(getString(StringResources.area_management_maximum_radius, DeviceUtils.metersToYards(maxRadius), getString(StringResources.yards)));
            } else {
                showMessageDialog(getString(StringResources.area_management_maximum_radius, maxRadius, getString(StringResources.meters)));
            }
            return false;
        }

        // a zone without location, or one overlapping another zone, is rejected
        boolean noOverlap = false;
        // Every stored zone is checked, including the one being edited. The id comparison below
        // excludes that one.
        if (safeZone.getLocation() != null) {
            noOverlap = true;
            for (SafeZone otherZone : presenter.safeZoneRepository.getSafeZones2()) {
                boolean overlapping = false;
                if (safeZone.getLocation() != null && otherZone != null && otherZone.getLocation() != null) {
                    Location newLocation = new Location("newSafeZone");
                    newLocation.setLatitude(safeZone.getLocation().getLatitude());
                    newLocation.setLongitude(safeZone.getLocation().getLongitude());
                    Location zoneLocation = new Location("safeZone");
                    zoneLocation.setLatitude(otherZone.getLocation().getLatitude());
                    zoneLocation.setLongitude(otherZone.getLocation().getLongitude());
                    float distance = newLocation.distanceTo(zoneLocation);
                    float radius = safeZone.getRadius();
                    // Two circles overlap when their centres are closer than the sum of their
                    // radii. For a distance of 300 m, radii 150 and 100 give 300 < 250, which is
                    // false. Radii 200 and 150 give 300 < 350, which is an overlap.
                    overlapping = distance < otherZone.getRadius() + radius;
                }
                // A zone matching its own stored copy by id is skipped, so an unchanged edited
                // zone is not rejected.
                if (overlapping && !otherZone.getId().equals(safeZone.getId())) {
                    noOverlap = false;
                    break;
                }
            }
        }
        if (!noOverlap) {
            showMessageDialog(getString(StringResources.area_management_cannot_overlap_warning));
            return false;
        }

        return true;
    }

    /**
     * Driven by the debounced integerSubject, so it reflects the radius about 250 ms after the
     * last change. A value equal to the minimum or maximum counts as in range and hides the
     * warning.
     */
    public final void updateRadiusWarning(int radius) {
        Locale locale = Locale.getDefault();
        // The warning string is formatted with the limit in metres, or in yards on imperial
        // devices, plus the short unit label.
        if (radius < presenter.getRadiusMin()) { // update warning mesage
            String warningMsg = getString(StringResources.area_management_warning_minimum_radius);
            int minRadius = presenter.getRadiusMin();
            if (DeviceUtils.getUnitSystem() == UnitSystem.IMPERIAL) {
                warningTextView.setText(String.format(locale, warningMsg, DeviceUtils.metersToYards(minRadius), getString(StringResources.yards_short)));
            } else {
                warningTextView.setText(String.format(locale, warningMsg, minRadius, getString(StringResources.meters_short)));
            }
            warningTextView.setVisibility(View.VISIBLE);
        } else if (radius > presenter.getRadiusMax()) {
            String warningMsg = getString(StringResources.area_management_warning_maximum_radius);
            int maxRadius = presenter.getRadiusMax();
            if (DeviceUtils.getUnitSystem() == UnitSystem.IMPERIAL) {
                warningTextView.setText(String.format(locale, warningMsg, DeviceUtils.metersToYards(maxRadius), getString(StringResources.yards_short)));
            } else {
                warningTextView.setText(String.format(locale, warningMsg, maxRadius, getString(StringResources.meters_short)));
            }
            warningTextView.setVisibility(View.VISIBLE);
        } else { // hide warning message
            warningTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Static forwarders like these take the activity explicitly and call the matching instance
     * method.
     */
    public static void refreshNameClearMenu(SafeZoneManagementActivity activity) {
        activity.refreshNameClearMenu();
    }

    public static void refreshCircleImage(SafeZoneManagementActivity activity) {
        activity.updateCircleImage();
    }

    public static void refreshAddressClearMenu(SafeZoneManagementActivity activity) {
        activity.refreshAddressClearMenu();
    }

    /**
     * Passing false detaches the camera listener, so camera moves stop updating the seek bar,
     * circle, label and both subjects until it is enabled again.
     */
    public static void setCameraListenerEnabled(SafeZoneManagementActivity activity, boolean enabled) {
        if (enabled) {
            activity.mapController.setCameraListener(activity.cameraListener);
        } else {
            activity.mapController.setCameraListener(null);
        }
    }

    /**
     * Static access to calculateRadius, which is clamped to at least 1.
     */
    public static int getRadius(SafeZoneManagementActivity activity) {
        return activity.calculateRadius();
    }
}
