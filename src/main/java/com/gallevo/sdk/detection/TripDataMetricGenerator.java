package com.gallevo.sdk.detection;

import android.content.Intent;

import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.utilities.Clocks;
import com.gallevo.sdk.utilities.GallevoUtil;

import app.sensor.DataSource;
import app.sensor.TripDataStore;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The trip-data metric: how many trips the store holds and how long ago the last one ended.
 * Written for its caller (MetricsCollector), which the source has without this class.
 */
public class TripDataMetricGenerator extends DataSource {
  public final TripDataStore store;

  public TripDataMetricGenerator(TripDataStore store) {
    this.store = store;
  }

  @Override
  public List<String> getNames() {
    return Collections.emptyList();
  }

  @Override
  public MetricType getData() {
    return MetricType.DistanceFromPreviousTrip;
  }

  @Override
  public void start() {
  }

  @Override
  public void handleIntent(Intent intent) {
  }

  @Override
  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    if (store == null) {
      return json;
    }
    try {
      List<Trip> trips = store.getTrips(0, Clocks.now(), -1);
      json.put("storedTrips", trips.size());
      if (!trips.isEmpty()) {
        json.put("millisSinceLastTripEnd",
            Clocks.now() - trips.get(trips.size() - 1).timestampEnd);
      }
    } catch (JSONException | RuntimeException e) {
      GallevoUtil.logVerbose("TripDataMetricGenerator", "toJson", "Couldn't build metric: " + e);
    }
    return json;
  }
}
