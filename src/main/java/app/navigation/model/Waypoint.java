/*
 * Waypoint is a final WaypointBase subclass holding a name and a location array, and
 * WaypointTypeAdapter maps any WaypointBase to a two-key JSON object and back. Both directions
 * fetch the String and double[] delegates from Gson lazily and cache them in shared volatile
 * fields. Reading gathers values by key, then constructs one Waypoint at the end.
 */
package app.navigation.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * A named location, together with its Gson type adapter.
 */
public final class Waypoint extends WaypointBase {

  /**
   * A null name or location is accepted; read passes null for either key that is missing or null.
   */
  public Waypoint(String name, double[] location) {
    super(name, location);
  }

  public static final class WaypointTypeAdapter extends TypeAdapter<WaypointContract> {
    public final Gson gson;
    public volatile TypeAdapter<double[]> doubleArrayAdapter;
    public volatile TypeAdapter<String> stringAdapter;

    public WaypointTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("PMD")
    public void write(
        JsonWriter jsonWriter,
        WaypointContract object) throws IOException {
      // A non-null object must be a WaypointBase, since its fields are read after the cast; null
      // writes a JSON null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("name");
      WaypointBase waypoint = (WaypointBase) object;
      if (waypoint.name == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tmpTypeAdapter = stringAdapter;
        if (tmpTypeAdapter == null) {
          tmpTypeAdapter = gson.getAdapter(String.class);
          stringAdapter = tmpTypeAdapter;
        }
        tmpTypeAdapter.write(jsonWriter, waypoint.name);
      }

      jsonWriter.name("location");
      if (waypoint.location == null) {
        jsonWriter.nullValue();
      } else {
        // Gson's double[] delegate writes the location as a JSON array of numbers, so a location
        // of 1.5 and 2.0 becomes [1.5,2.0]; no length is checked here.
        TypeAdapter<double[]> tmpTypeAdapter = doubleArrayAdapter;
        if (tmpTypeAdapter == null) {
          tmpTypeAdapter = gson.getAdapter(double[].class);
          doubleArrayAdapter = tmpTypeAdapter;
        }
        tmpTypeAdapter.write(jsonWriter, waypoint.location);
      }

      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("PMD")
    public Waypoint read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }

      jsonReader.beginObject();
      String tmpName = null;
      double[] tmpLocation = null;

      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();

        // Null values and unknown keys are both consumed without effect, so {"name":null,"x":3}
        // yields a Waypoint with both fields null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }

        switch (_name) {
          case "name": {
            TypeAdapter<String> tmpTypeAdapter = stringAdapter;
            if (tmpTypeAdapter == null) {
              tmpTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = tmpTypeAdapter;
            }
            tmpName = tmpTypeAdapter.read(jsonReader);
            break;
          }
          case "location": {
            TypeAdapter<double[]> tmpTypeAdapter = doubleArrayAdapter;
            if (tmpTypeAdapter == null) {
              tmpTypeAdapter = gson.getAdapter(double[].class);
              doubleArrayAdapter = tmpTypeAdapter;
            }
            tmpLocation = tmpTypeAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      return new Waypoint(
        tmpName,
        tmpLocation
      );
    }
  }
}
