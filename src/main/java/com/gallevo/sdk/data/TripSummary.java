/*
 * Gathers a trip record, its events, trail points, optional speed limit query points, insight and
 * detector lists into one nested upload payload. asMapForUpload puts each child's own upload map
 * under a fixed key; trip, events and tripTrail must be set, while query points, insight and
 * detector lists are written only when present. equals and hashCode cover every field plus the
 * inherited timestamp, comparing the byte array by content.
 */
package com.gallevo.sdk.data;

import app.sdk.data.LocationSample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripSummary extends DataPoint {

  public String experimentId;
  public boolean summaryOnly;
  public byte[] speedLimitData;
  public int tripSummaryVersion;
  public Trip trip;
  public TripInsight tripInsight;
  public List<Event> events;
  public List<TripTrail> tripTrail;
  public List<LocationSample> speedLimitQueryPoints;
  public List<DetectorInfo> prodDetectors;
  public List<DetectorInfo> nonProdDetectors;

  public TripSummary() {
  }

  public static boolean isPartOfTripSummary(Class<? extends DataPoint> c) {
    // Uses exact class identity, so a subclass of any listed type returns false.
    return c == Trip.class || c == Event.class || c == TripTrail.class ||
           c == GPSDerivedFeature.class || c == SpeedLimitDataPoint.class ||
           c == TripSummary.class;
  }

  public int getMaxNumEventsToUpload() {
    // Only returns the limit; nothing in this class trims events to it.
    return 600;
  }

  public int getMaxNumTripTrailsToUpload() {
    return 6666;
  }

  @Override
  public int uploadSizeBytes() {
    // Fixed estimate of 256 bytes times 600 events, i.e. 153600, whatever the summary holds.
    return 256 * 600;
  }

  @Override
  public Map<String, Object> asMapForUpload() {
    HashMap<String, Object> map = new HashMap<String, Object>();

    // trip, events and tripTrail are dereferenced without null checks, so they must be set before
    // calling.
    map.put("trip", trip.asMapForUpload());

    ArrayList<Map<String, Object>> eventsMap = new ArrayList<Map<String, Object>>();
    for (Event event: events) {
      eventsMap.add(event.asMapForUpload());
    }
    map.put("events", eventsMap);

    ArrayList<Map<String, Object>> tripTrailMap = new ArrayList<Map<String, Object>>();
    for (TripTrail point: tripTrail) {
      tripTrailMap.add(point.asMapForUpload());
    }
    map.put("trail", tripTrailMap);

    // A null or empty list omits the key entirely instead of writing an empty array.
    if (speedLimitQueryPoints != null && !speedLimitQueryPoints.isEmpty()) {
      ArrayList<Map<String, Object>> slQueryPointsMap = new ArrayList<Map<String, Object>>();
      for (LocationSample point: speedLimitQueryPoints) {
        HashMap<String, Object> pointMap = new HashMap<String, Object>();
        pointMap.put("speedLimitBeginTimestamp", point.speedLimitBeginTimestamp);
        pointMap.put("latitude", point.latitude);
        pointMap.put("longitude", point.longitude);
        // speed is uploaded as an integer scaled by one million
        pointMap.put("rawSpeed", (int) (point.rawSpeed * 1E06));
        pointMap.put("course", point.course);
        slQueryPointsMap.add(pointMap);
      }
      map.put("speed_limit_query_points", slQueryPointsMap);
    }

    if (tripInsight != null) {
      map.put("trip_insight", tripInsight.asMapForUpload());
    }

    // These four keys are always written, even when experimentId or speedLimitData is null.
    map.put("summary_only", summaryOnly);
    map.put("experimentId", experimentId);
    map.put("trip_summary_version", tripSummaryVersion);
    // The byte array is stored as the array object itself, not converted to another form.
    map.put("speed_limit_data", speedLimitData);
    // A null detector list omits its key, while an empty list writes an empty array.
    if (prodDetectors != null) {
      ArrayList<Map<String, Object>> prodDetectorUploadData = new ArrayList<>();
      for (DetectorInfo info : prodDetectors) {
        prodDetectorUploadData.add(info.asMapForUpload());
      }
      map.put("prod_detectors", prodDetectorUploadData);
    }
    if (nonProdDetectors != null) {
      ArrayList<Map<String, Object>> nonProdDetectorUploadData = new ArrayList<>();
      for (DetectorInfo info : nonProdDetectors) {
        nonProdDetectorUploadData.add(info.asMapForUpload());
      }
      map.put("non_prod_detectors", nonProdDetectorUploadData);
    }

    return map;
  }

  /**
   * TripSummary equals method compares all fields.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class match, unlike DataPoint's instanceof, so a subclass of TripSummary never equals
    // one.
    if (o == null || TripSummary.class != o.getClass()) {
      return false;
    }
    // Compares the inherited timestamp.
    if (!super.equals(o)) {
      return false;
    }

    TripSummary that = (TripSummary) o;

    if (summaryOnly != that.summaryOnly) {
      return false;
    }
    if (tripSummaryVersion != that.tripSummaryVersion) {
      return false;
    }
    if (trip != null ? !trip.equals(that.trip) : that.trip != null) {
      return false;
    }
    if (events != null ? !events.equals(that.events) : that.events != null) {
      return false;
    }
    if (tripTrail != null ? !tripTrail.equals(that.tripTrail) : that.tripTrail != null) {
      return false;
    }
    if (tripInsight != null ? !tripInsight.equals(that.tripInsight) : that.tripInsight != null) {
      return false;
    }
    if (speedLimitQueryPoints != null ?
            !speedLimitQueryPoints.equals(that.speedLimitQueryPoints) :
            that.speedLimitQueryPoints != null) {
      return false;
    }
    if (experimentId != null ?
            !experimentId.equals(that.experimentId) :
            that.experimentId != null) {
      return false;
    }
    // Compares by content; two null arrays count as equal.
    if (!Arrays.equals(speedLimitData, that.speedLimitData)) {
      return false;
    }
    if (prodDetectors != null ? !prodDetectors.equals(that.prodDetectors) :
            that.prodDetectors != null) {
      return false;
    }
    return nonProdDetectors != null ? nonProdDetectors.equals(that.nonProdDetectors) :
            that.nonProdDetectors == null;
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, with Arrays.hashCode for the bytes, so equal summaries hash
    // alike.
    int result = super.hashCode();
    result = 31 * result + (trip != null ? trip.hashCode() : 0);
    result = 31 * result + (events != null ? events.hashCode() : 0);
    result = 31 * result + (tripTrail != null ? tripTrail.hashCode() : 0);
    result = 31 * result + (tripInsight != null ? tripInsight.hashCode() : 0);
    result = 31 * result + (speedLimitQueryPoints != null ? speedLimitQueryPoints.hashCode() : 0);
    result = 31 * result + (summaryOnly ? 1 : 0);
    result = 31 * result + (experimentId != null ? experimentId.hashCode() : 0);
    result = 31 * result + tripSummaryVersion;
    result = 31 * result + Arrays.hashCode(speedLimitData);
    result = 31 * result + (prodDetectors != null ? prodDetectors.hashCode() : 0);
    result = 31 * result + (nonProdDetectors != null ? nonProdDetectors.hashCode() : 0);
    return result;
  }
}
