/*
 * Keeps driver attributes as a string-to-string map plus a custom-attribute count, and converts
 * them to JSON in two shapes. toJsonString gives the bare map. toJson nests the map under
 * "attributes" next to numCustomAttributes, and the JSONObject constructor reads that shape back.
 * A "Priority" entry in the map selects the Priority level.
 */
package drive.model;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.SdkUtil;

/**
 * driver attributes
 */
public class DriverAttributes {
  public enum Priority {
    LEVEL_DEFAULT(0),
    LEVEL_1(1);

    public int value;

    Priority(int value) {
      this.value = value;
    }

    /**
     * Prints the numeric value, so LEVEL_1 shows as "1", the same form getPriority parses.
     */
    @Override public String toString() {
      return Integer.toString(value);
    }
  }

  public HashMap<String, String> attributes = new HashMap<>();

  public int numCustomAttributes = 0;

  public String toJsonString() {
    try {
      JSONObject jsonObject = new JSONObject();
      for (String key : attributes.keySet()) {
        jsonObject.put(key, attributes.get(key));
      }
      return jsonObject.toString();
    } catch (JSONException exception) {
      SdkUtil.verbose(
          "GallevoDriverAttributes",
          "getJsonForUpload",
          "GallevoDriverAttributes.getAttributesJsonString() error: %s",
          exception.getMessage());
      return null;
    }
  }

  public Priority getPriority() {
    // An absent key means LEVEL_DEFAULT. "1" gives LEVEL_1, and any other integer, such as "5",
    // falls back to LEVEL_DEFAULT. A non-numeric string makes Integer.valueOf throw
    // NumberFormatException.
    String priority = attributes.get("Priority");
    if (priority == null) {
      return Priority.LEVEL_DEFAULT;
    }

    int priorityValue = Integer.valueOf(priority);
    switch (priorityValue) {
      case 1:
        return Priority.LEVEL_1;
      case 0:
        return Priority.LEVEL_DEFAULT;
      default:
        return Priority.LEVEL_DEFAULT;
    }
  }

  public JSONObject toJson() {
    JSONObject driverAttributesJSON = new JSONObject();
    try {
      driverAttributesJSON.put("numCustomAttributes", numCustomAttributes);

      JSONObject attributesJSON = new JSONObject();
      for (String key : attributes.keySet()) {
        attributesJSON.put(key, attributes.get(key));
      }
      driverAttributesJSON.put("attributes", attributesJSON);
      return driverAttributesJSON;
    } catch (JSONException exception) {
      SdkUtil.verbose("GallevoDriverAttributes",
          "toJson",
          "GallevoDriverAttributes.toJson() error: %s",
          exception.getMessage());
      return null;
    }
  }

  public DriverAttributes() {

  }

  public DriverAttributes(JSONObject jsonObject) throws JSONException {
    // The count is taken as stored, not recomputed from the map size.
    numCustomAttributes = jsonObject.getInt("numCustomAttributes");

    JSONObject attributesJSON = jsonObject.getJSONObject("attributes");
    Iterator<String> itr = attributesJSON.keys();
    while (itr.hasNext()) {
      String key = itr.next();
      // Entries are rebuilt key by key from the nested "attributes" object that toJson writes.
      attributes.put(key, attributesJSON.getString(key));
    }
  }

  @Override public boolean equals(Object object) {
    // instanceof also matches subclasses, unlike the getClass checks in the other models. Equality
    // needs the same map entries and the same count.
    if (object instanceof DriverAttributes) {
      DriverAttributes gallevoDriverAttributes = (DriverAttributes) object;
      return attributes.equals(gallevoDriverAttributes.attributes)
          && numCustomAttributes == gallevoDriverAttributes.numCustomAttributes;
    }
    return false;
  }

  @Override public int hashCode() {
    // Combines the map hash with the count by XOR. For example, an empty map (hash 0) with count 3
    // hashes to 3.
    return attributes.hashCode() ^ numCustomAttributes;
  }
}
