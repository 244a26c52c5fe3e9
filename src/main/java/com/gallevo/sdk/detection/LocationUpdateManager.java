/*
 * Receives fused location updates from Google Play services and passes accepted fixes to a
 * GpsListener. onStart registers the stored LocationRequest on the worker looper.
 * onLocationChanged drops stale or out-of-order fixes and builds a GPS point, and onStop notifies
 * the listener and then removes the updates. One factory stores and broadcasts every fix as
 * high-frequency data. The other runs fixes through a GpsEventDetector; its smoothed output is
 * converted back to GPS, queued when the store saves GPS, and broadcast when the detector asks.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.utilities.Clocks;

import com.gallevo.sdk.utilities.GallevoUtil;
import app.sensor.BackgroundHandlers;
import app.sensor.TripDataStore;
import app.core.ErrorLogger;
import app.core.SmoothedGpsPoint;
import app.core.GooglePlayApiHelper;
import app.core.GpsEventDetector;
import app.collision.LocationManager;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Locale;

public class LocationUpdateManager extends LocationManager
    implements com.google.android.gms.location.LocationListener {

  public interface GpsListener {
    void onGpsUpdate(GPS gps);
    void onFinished();
  }

  public LocationRequest locationRequest;

  public GpsListener listener;

  /**
   * Wall-clock milliseconds of the last accepted fix; later fixes older than this are dropped.
   */
  public long lastFixTime;

  public static LocationUpdateManager createHighFrequency(Context context, final TripDataStore store,
      LocationRequest locationRequest) {

    GpsListener gpsListener = new GpsListener() {
      @Override
      public void onGpsUpdate(GPS location) {
        HighFreqGps highFreqGps = new HighFreqGps.Builder(location).build();
        store.queueDataPoint(highFreqGps);
        store.broadcastDataPoint(highFreqGps, "com.gallevo.sdk.HighFreqGps");
      }

      @Override
      public void onFinished() {
        // Do Nothing
      }
    };
    return new LocationUpdateManager(context, locationRequest, gpsListener);
  }


  public static LocationUpdateManager createGpsListener(Context context, final TripDataStore store,
                                                        LocationRequest locationRequest) {
    GpsListener gpsListener = new GpsListener() {
      // One detector per listener keeps its windows across fixes, and onFinished calls initWindows
      // on them when updates stop.
      public GpsEventDetector gpsEventDetector = new GpsEventDetector(new GpsEventDetector.EventListener() {
        @Override
        public void onEvent(SmoothedGpsPoint filteredLocation, boolean broadcastGps) {
          GPS loc = toGps(filteredLocation);
          GallevoUtil.logDebug("LocationUpdateManager$1$1", "processEstimatedSpeed",
              String.format(Locale.US, "ts=%d, lat=%f, lon=%f, rSpeed=%f, " +
                      "smLat=%f, smLon=%f, estSpeed=%f",
                  loc.timestamp, loc.latitude, loc.longitude, loc.rawSpeed,
                  loc.smoothedLatitude, loc.smoothedLongitude, loc.estimatedSpeed));
          if (store.saveGps) {
            store.queueDataPoint(loc);
          }
          if (broadcastGps) {
            store.broadcastDataPoint(loc, "com.gallevo.sdk.GPS");
          }
        }
      });
      @Override
      public void onGpsUpdate(GPS location) {
        gpsEventDetector.filterLocation(location, false);
      }

      @Override
      public void onFinished() {
        gpsEventDetector.initWindows();
      }
    };
    return new LocationUpdateManager(context, locationRequest, gpsListener);
  }

  public LocationUpdateManager(Context context, LocationRequest locationRequest,
      GpsListener listener) {
    super(context);
    this.locationRequest = locationRequest;
    this.listener = listener;
  }

  @Override
  public void onLocationChanged(Location location) {
    GallevoUtil.checkOnMainThread();
    // Fixes that arrive while not connected are ignored.
    if (!connected) {
      return;
    }

    // Converts the fix's elapsed-realtime nanoseconds to milliseconds and then to wall time, so it
    // can be compared with Clocks.now().
    long locationIstworeference = Clocks.toWallTime((location.getElapsedRealtimeNanos()) / 1000000);
    long now = Clocks.now();

    // A fix is dropped if it is older than the last accepted one, lies in the future, or is more
    // than 2000 ms old; e.g. with now at 10000, a fix at 7500 is dropped and one at 8500 is kept.
    if (locationIstworeference < lastFixTime ||
            locationIstworeference > now ||
            now - locationIstworeference > 2000) {
      return;
    }
    // Set only after a fix is accepted; a fix with the same time as the last one still passes the
    // check above.
    lastFixTime = locationIstworeference;
    // The received-at time is stamped at delivery, separate from the fix's own timestamp.
    GPS gps = new GPS.Builder(GallevoUtil.toGpsPoint(location)).setReceivedAtTimestamp(Clocks.now()).build();
    this.listener.onGpsUpdate(gps);
    GallevoUtil.logDebug("LocationUpdateManager", "onLocationChanged", location.toString());

  }

  @Override
  public void onStart() {
    GallevoUtil.logVerbose("LocationUpdateManager", "handleStart",
        GallevoUtil.newStringBuilder("Location request interval ")
            .append(locationRequest.getInterval())
            .append(", fastest ").append(locationRequest.getFastestInterval())
            .append(" power=").append(locationRequest.getPriority()).toString());

    GoogleApiClient googleApiClient = this.locationClient;
    // Without a client no updates are requested; the state is logged as an error and the method
    // returns.
    if (googleApiClient == null) {
      GallevoUtil.logVerbose("LocationUpdateManager", "handleStart",
          "IllegalState: GoogleApiClient null when starting location updates");
      ErrorLogger.logError("IllegalState: GoogleApiClient null when starting location updates");
      return;
    }
    // Location callbacks are delivered on the worker looper.
    Looper looper = BackgroundHandlers.getWorkerLooper();
    GooglePlayApiHelper.registerResultCallback(
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this, looper),
        "LocationUpdateManager:requestLocationUpdates"
    );
  }

  @Override
  public void onStop() {
    // The listener is told to finish before the client check, so it is notified even when removal
    // cannot be requested.
    this.listener.onFinished();
    GoogleApiClient googleApiClient = this.locationClient;
    if (googleApiClient == null) {
      GallevoUtil.logVerbose("LocationUpdateManager", "handleStop",
          "IllegalState: GoogleApiClient null when stopping location updates");
      ErrorLogger.logError("IllegalState: GoogleApiClient null when stopping location updates");
      return;
    }
    GooglePlayApiHelper.registerResultCallback(
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this),
        "LocationUpdateManager:removeLocationUpdates"
    );
    GallevoUtil.logVerbose("LocationUpdateManager", "handleStop", "Stopped location updates");
  }

  public void updateRequest(LocationRequest request) {
    GoogleApiClient googleApiClient = this.locationClient;
    if (googleApiClient == null) {
      return;
    }
    // Only a priority change has an effect: a request that differs only in interval is ignored and
    // the old request kept.
    if (request.getPriority() != locationRequest.getPriority()) {
      // When connected, updates are removed and re-requested with the new request; otherwise the
      // request is only stored for the next onStart.
      if (googleApiClient.isConnected()) {
        onStop();
        locationRequest = request;
        onStart();
      } else {
        locationRequest = request;
      }
    }
  }

  /**
   * Copies the raw fields from the wrapped GPS, then takes estimated speed and smoothed latitude
   * and longitude from the smoothed point.
   */
  public static GPS toGps(SmoothedGpsPoint filteredLocation) {
    GPS inputLocation = filteredLocation.gps;
    return new GPS.Builder()
          .setTimestamp(inputLocation.timestamp)
          .setReceivedAtTimestamp(inputLocation.receivedAtTimestamp)
          .setAltitude(inputLocation.altitude)
          .setLatitude(inputLocation.latitude)
          .setLongitude(inputLocation.longitude)
          .setCourse(inputLocation.course)
          .setHorizontalAccuracy(inputLocation.horizontalAccuracy)
          .setRawSpeed(inputLocation.rawSpeed)
          .setEstimatedSpeed(filteredLocation.speed)
          .setSmoothedLatitude(filteredLocation.latitude)
          .setSmoothedLongitude(filteredLocation.longitude)
          .build();
  }

  @Override
  public void onRequestUpdates() {

  }
}
