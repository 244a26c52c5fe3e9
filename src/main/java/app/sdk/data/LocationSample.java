/*
 * Mutable holder for one location fix whose public fields are copied into a JSONObject under
 * snake_case keys.
 */
package app.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationSample {
  public double latitude;
  public double longitude;
  public long speedLimitBeginTimestamp;
  public int course;
  public double rawSpeed;

  /**
   * org.json rejects NaN and infinite doubles with JSONException, so rawSpeed is swapped for -1.0
   * before the put; if any put still throws, the method returns null.
   */
  public JSONObject toJson() {
    try {
      JSONObject json = new JSONObject();
      json.put("latitude", latitude);
      json.put("longitude", longitude);
      json.put("speed_limit_begin_timestamp", speedLimitBeginTimestamp);
      json.put("course", course);
      // An unknown speed is -1, as GPS keeps it
      json.put("raw_speed", Double.isNaN(rawSpeed) || Double.isInfinite(rawSpeed) ? -1.0 : rawSpeed);
      return json;
    } catch (JSONException e) { }

    return null;
  }
}
