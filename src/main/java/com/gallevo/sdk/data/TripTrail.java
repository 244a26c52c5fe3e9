/*
 * One trail point built from a GPS fix: timestamp, position, course and a speed limit flag. Its
 * upload map is the reflective DataPoint map minus the flag, and toJson gives a four-field JSON
 * form.
 */
package com.gallevo.sdk.data;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TripTrail extends DataPoint {
  public double latitude;
  public double longitude;
  public int    course;
  public boolean isSpeedLimitPoint;

  public TripTrail() {
  }

  /**
   * Copies timestamp, latitude, longitude and course; isSpeedLimitPoint keeps its default false.
   */
  public static TripTrail getTripTrailPoint(GPS gps) {
    TripTrail tripTrail = new TripTrail();
    tripTrail.timestamp = gps.timestamp;
    tripTrail.latitude  = gps.latitude;
    tripTrail.longitude = gps.longitude;
    tripTrail.course    = gps.course;
    return tripTrail;
  }

  @Override
  public int uploadSizeBytes() {
    // Fixed per-point estimate that does not depend on field values.
    return 28;
  }

  @Override
  public Map<String, Object> asMapForUpload() {
    Map<String, Object> map = super.asMapForUpload();
    // The flag still takes part in equals and hashCode but is never uploaded.
    map.remove("isSpeedLimitPoint");
    return map;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof TripTrail) {
      TripTrail t = (TripTrail) obj;
      // super.equals checks the timestamp; a null or non-TripTrail argument falls through to
      // false.
      if (super.equals(t)
        && t.latitude == latitude
        && t.longitude == longitude
        && t.course == course
        && t.isSpeedLimitPoint == isSpeedLimitPoint) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // XOR combines the component hashes, so their order does not matter.
    return super.hashCode() ^
      Double.valueOf(latitude).hashCode() ^
      Double.valueOf(longitude).hashCode() ^
      Integer.valueOf(course).hashCode() ^
      Boolean.valueOf(isSpeedLimitPoint).hashCode();
  }

  /**
   * Return a JSON representation of the TripTrail Object
   * @return : JSONObject
   */
  public JSONObject toJson() {
    try {
      JSONObject jsonObject = new JSONObject();
      // JSONObject.put rejects NaN or infinite doubles with JSONException, which sends a bad
      // coordinate to the catch and a null result.
      jsonObject.put("latitude", latitude);
      jsonObject.put("longitude", longitude);
      jsonObject.put("timestamp", timestamp);
      jsonObject.put("course", course);
      return jsonObject;
    } catch (JSONException e) {
      // no JSON representation; fall through and return null
    }
    return null;
  }
}
