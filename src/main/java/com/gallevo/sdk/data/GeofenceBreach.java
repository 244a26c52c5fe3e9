/*
 * Records a geofence transition as a JSON string built from a GPS fix's upload map plus the
 * transition name, along with a data version and a receive time.
 */
package com.gallevo.sdk.data;

import app.collision.GeofenceManager;
import com.gallevo.sdk.utilities.GallevoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GeofenceBreach extends DataPoint {

  public String data;
  public int dataVersion = 1;
  public long receivedAtTimestamp;

  @Override public int uploadSizeBytes() {
    // Counts data in chars, not bytes, plus 20: 100 chars give 120, and null data gives 20.
    return data != null ? data.length() + 20 : 20;
  }

  /**
   * Takes the fix time but leaves receivedAtTimestamp at 0 and dataVersion at 1.
   */
  public static GeofenceBreach fromGps(GPS gps, GeofenceManager.Transition type) {
    GeofenceBreach geofenceBreach = new GeofenceBreach();
    geofenceBreach.timestamp = gps.timestamp;
    // The map already has rawSpeed scaled and the derived fields removed by GPS.asMapForUpload.
    JSONObject jsonObject = new JSONObject(gps.asMapForUpload());
    try {
      jsonObject.put("transitionType", type.name());
      geofenceBreach.data = jsonObject.toString();
    } catch (JSONException e) {
      GallevoUtil.logException(
          "GeofenceBreach", "fromGps", e,
          "Failed to add details to GeofenceBreach JSON object");
      // On failure the breach still carries a valid empty JSON object, "{}", instead of null data.
      geofenceBreach.data = new JSONObject().toString();
    }
    return geofenceBreach;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof GeofenceBreach)) return false;
    if (!super.equals(o)) return false;

    GeofenceBreach that = (GeofenceBreach) o;

    if (dataVersion != that.dataVersion) return false;
    if (receivedAtTimestamp != that.receivedAtTimestamp) return false;
    return data != null ? data.equals(that.data) : that.data == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + dataVersion;
    result = 31 * result + (int) (receivedAtTimestamp ^ (receivedAtTimestamp >>> 32));
    return result;
  }
}
