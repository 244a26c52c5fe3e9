package app.location2;

import android.location.Address;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import app.access.PermissionChecker;
import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.location.LocationHelper;
import app.location.LocationResultForwarder;
import app.util.SchedulerProvider;

import i.k.a.b.j.i_2;
import i.k.a.b.j.m_2;
import i.k.a.b.o.d;
import i.k.a.b.o.d0;
import i.k.a.b.o.e_2;
import i.v.a.f_2;

import j.a;

import lib.address.DeviceStateCalculator;

import java.util.concurrent.TimeUnit;

public class LocationTracker {

    public String trackingId;
    public Location lastLocation;
    public Address lastAddress;

    public a<f_2> contextProvider;

    public DeviceRepository deviceRepository;
    public PermissionChecker permissionChecker;
    public DeviceStateCalculator deviceStateCalculator;
    public LocationHelper locationHelper;
    public SchedulerProvider schedulerProvider;
    public AppConfiguration appConfiguration;

    public LocationResultForwarder locationResultForwarder;

    public i_2 locationCallback;

    public AddressListener addressListener;
    public LocationTrackerListener locationListener;

    public LocationTracker(DeviceRepository deviceRepository, AppConfiguration appConfiguration, PermissionChecker permissionChecker, a<f_2> contextProvider, LocationHelper locationHelper,
                           DeviceStateCalculator deviceStateCalculator, SchedulerProvider schedulerProvider, String trackingId) {
        this.deviceRepository = deviceRepository;
        this.appConfiguration = appConfiguration;
        this.permissionChecker = permissionChecker;
        this.contextProvider = contextProvider;
        this.locationHelper = locationHelper;
        this.deviceStateCalculator = deviceStateCalculator;
        this.schedulerProvider = schedulerProvider;
        lastAddress = null;
        lastLocation = null;
        locationCallback = new i_2() {
            @Override
            public void a(LocationResult locationResult) {
                Location location = locationResult.A();
                if (lastLocation == null || lastLocation.getAccuracy() > location.getAccuracy()) {
                    lastLocation = location;
                    locationListener.onLocationChanged(location);
                    AppHelper.saveLastKnownLocation(location);
                    addressListener.onLocationUpdated();
                    LocationTracker.this.deviceStateCalculator.getAddress(location.getLatitude(), location.getLongitude(), new LocationTrackerCallback(LocationTracker.this));
                    if (location.getAccuracy() <= 50) {
                        LocationTracker.this.locationHelper.removeUpdates(locationResultForwarder);
                        if (locationListener != null) {
                            locationListener.onLocationStopped();
                        }
                    }
                }
            }
        };
        locationResultForwarder = new LocationResultForwarder(locationCallback);
        this.trackingId = trackingId;
    }

    public final LocationRequest createLocationRequest() {
        LocationRequest request = new LocationRequest();
        long updateInterval = TimeUnit.SECONDS.toMillis(5);
        long fastestUpdateInveral = TimeUnit.SECONDS.toMillis(appConfiguration.getCheckInLocationTimeoutSeconds2());
        request.j(updateInterval);
        request.h(fastestUpdateInveral);
        request.d(100);
        return request;
    }

    public void requestLocationUpdates(e_2<? super m_2> onSuccess, d onFailure) {
        d0<m_2> result = (d0) locationHelper.checkLocationSettings(createLocationRequest());
        result.a(i.k.a.b.o.i_2.a, onSuccess);
        result.a(i.k.a.b.o.i_2.a, onFailure);
    }

    public interface AddressListener {
        void onLocationUpdated();

        void onAddressResolved(Address address);

        void onAddressFailed();
    }

    public interface LocationTrackerListener {
        void onLocationChanged(Location location);

        void onLocationStopped();

        void onLocationLost();
    }
}
