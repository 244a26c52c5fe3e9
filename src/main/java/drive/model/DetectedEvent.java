/*
 * Bundles what SDK setup needs (key, driver id, detection mode, region and driver attributes) and
 * converts it to and from JSON. The two-string constructor sets AUTO_ON and keeps the US region
 * default. The JSON constructor restores every field, keeping US when no region key exists. equals
 * and hashCode use key, driver id, attributes and mode; region does not affect them.
 */
package drive.model;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.GallevoRegion;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.SdkUtil;

/**
 * Configuration holding the SDK key, driver id, drive detection mode, region and driver attributes.
 */
public class DetectedEvent {
  /** SDK key */
  public String sdkKey;

  /** Driver id */
  public String driverId;

  /** Configuration of how drives can be detected */
  public GallevoDriveDetectionMode driveDetectionMode;

  /** Region */
  public GallevoRegion region = GallevoRegion.US;

  /** Driver attributes */
  public DriverAttributes driverAttributes = new DriverAttributes();

  public DetectedEvent(String sdkKey,
      String driverId) {
    // Detection mode is fixed to AUTO_ON here; callers change it afterwards through the public
    // field.
    GallevoDriveDetectionMode driveDetectionMode = GallevoDriveDetectionMode.AUTO_ON;

    // A null key or driver id throws NullPointerException before any field is assigned.
    if (sdkKey == null) {
      throw new NullPointerException("sdkKey  must not be null");
    }
    if (driverId == null) {
      throw new NullPointerException("driverId  must not be null");
    }
    if (driveDetectionMode == null) {
      throw new NullPointerException("driveDetectionMode  must not be null");
    }
    this.sdkKey = sdkKey;
    this.driverId = driverId;
    this.driveDetectionMode = driveDetectionMode;
  }

  public JSONObject toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("sdkKey", sdkKey);
      jsonObject.put("driverId", driverId);
      // Mode is stored by enum name and region by its integer value, which is what the JSON
      // constructor reads back with valueOf and findByValue.
      jsonObject.put("driveDetectionMode", driveDetectionMode.name());
      jsonObject.put("driverAttributes", driverAttributes.toJson());
      jsonObject.put("region", region.getValue());
      return jsonObject;
    } catch (JSONException exception) {
      SdkUtil.verbose(
          "GallevoConfiguration",
          "toJson",
          "GallevoConfiguration.toJson() error: %s",
          exception.getMessage());
      return null;
    }
  }

  public DetectedEvent(JSONObject configJson) throws JSONException {
    // getString, getJSONObject and getInt throw JSONException when a key is missing; only region
    // is optional.
    sdkKey = configJson.getString("sdkKey");
    driverId = configJson.getString("driverId");
    driveDetectionMode = GallevoDriveDetectionMode
        .valueOf(configJson.getString("driveDetectionMode"));
    driverAttributes = new DriverAttributes(configJson.getJSONObject("driverAttributes"));
    if (configJson.has("region")) {
      region = GallevoRegion.findByValue(configJson.getInt("region"));
    }
  }


  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || DetectedEvent.class != obj.getClass()) return false;
    DetectedEvent model = (DetectedEvent) obj;
    if (!sdkKey.equals(model.sdkKey)) return false;
    if (!driverId.equals(model.driverId)) return false;
    if (driverAttributes != null ? !driverAttributes.equals(model.driverAttributes) : model.driverAttributes != null)
      return false;
    return driveDetectionMode == model.driveDetectionMode;
  }

  @Override public int hashCode() {


    int result = sdkKey.hashCode();
    result = 31 * result + driverId.hashCode();
    result = 31 * result + (driverAttributes != null ? driverAttributes.hashCode() : 0);
    result = 31 * result + driveDetectionMode.hashCode();
    return result;
  }
}
