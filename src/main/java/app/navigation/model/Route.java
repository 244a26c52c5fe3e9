/*
 * Route is a final RouteBase subclass whose constructor passes nine values straight to the
 * superclass, and RouteTypeAdapter turns any RouteBase into a JSON object and back. Writing emits
 * every key in a fixed order. For each field type it looks up a Gson delegate on first use and
 * keeps it in a volatile field that write and read share. Reading collects values into locals by
 * key, in any order, then builds one Route at the end, so a Route is only created once the whole
 * object has been consumed.
 */
package app.navigation.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.List;

/**
 * A route with its distance, duration, geometry, weight, legs, options and voice locale,
 * together with its Gson type adapter.
 */
public final class Route extends RouteBase {

  /**
   * Arguments go to RouteBase in the same order, and any of them may be null, since the adapter's
   * read passes null for every key it did not see.
   */
  public Route(
      String routeIndex,
      Double distance,
      Double duration,
      String geometry,
      Double weight,
      String weightName,
      List<Leg> legs,
      RouteOptions routeOptions,
      String voiceLocale) {
    super(
        routeIndex,
        distance,
        duration,
        geometry,
        weight,
        weightName,
        legs,
        routeOptions,
        voiceLocale);
  }

  /**
   * All nested values are delegated to adapters obtained from the given Gson, so that Gson's
   * registered adapters for Leg and RouteOptions decide how those parts look.
   */
  public static final class RouteTypeAdapter extends TypeAdapter<RouteContract> {
    public final Gson gson;
    /**
     * Delegates start null and are filled on first use: doubleAdapter serves distance, duration
     * and weight, and stringAdapter serves routeIndex, geometry, weight_name and voiceLocale.
     */
    public volatile TypeAdapter<List<Leg>> legsAdapter;
    public volatile TypeAdapter<Double> doubleAdapter;
    public volatile TypeAdapter<RouteOptions> routeOptionsAdapter;
    public volatile TypeAdapter<String> stringAdapter;

    public RouteTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    /**
     * Precondition: a non-null object must be a RouteBase, because its fields are read directly
     * after the cast; a null object is written as a JSON null instead of an object.
     */
    @Override
    @SuppressWarnings("PMD")
    public void write(
        JsonWriter jsonWriter,
        RouteContract object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // Each name is written before its value is checked, so a null field becomes a null under
      // that key; whether the key survives in the output depends on the writer's
      // null-serialization setting.
      jsonWriter.name("routeIndex");
      RouteBase route = (RouteBase) object;
      if (route.routeIndex == null) {
        jsonWriter.nullValue();
      } else {
        // Reading the volatile field into a local once means the null check and the write use the
        // same adapter even if another thread stores one meanwhile; a race only fetches the
        // adapter twice.
        TypeAdapter<String> tmpTypeAdapter = stringAdapter;
        if (tmpTypeAdapter == null) {
          tmpTypeAdapter = gson.getAdapter(String.class);
          stringAdapter = tmpTypeAdapter;
        }
        tmpTypeAdapter.write(jsonWriter, route.routeIndex);
      }

      jsonWriter.name("distance");
      if (route.distance == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Double> tmpTypeAdapter = doubleAdapter;
        if (tmpTypeAdapter == null) {
          tmpTypeAdapter = gson.getAdapter(Double.class);
          doubleAdapter = tmpTypeAdapter;
        }
        tmpTypeAdapter.write(jsonWriter, route.distance);
      }

      jsonWriter.name("duration");
      if (route.duration == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Double> tmpTypeAdapter = doubleAdapter;
        if (tmpTypeAdapter == null) {
          tmpTypeAdapter = gson.getAdapter(Double.class);
          doubleAdapter = tmpTypeAdapter;
        }
        tmpTypeAdapter.write(jsonWriter, route.duration);
      }

      jsonWriter.name("geometry");
      if (route.geometry == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tmpTypeAdapter = stringAdapter;
        if (tmpTypeAdapter == null) {
          tmpTypeAdapter = gson.getAdapter(String.class);
          stringAdapter = tmpTypeAdapter;
        }
        tmpTypeAdapter.write(jsonWriter, route.geometry);
      }

      jsonWriter.name("weight");
      if (route.weight == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Double> tmpTypeAdapter = doubleAdapter;
        if (tmpTypeAdapter == null) {
          tmpTypeAdapter = gson.getAdapter(Double.class);
          doubleAdapter = tmpTypeAdapter;
        }
        tmpTypeAdapter.write(jsonWriter, route.weight);
      }

      // This JSON key is snake_case, unlike the others, and read matches the same spelling, so
      // renaming it on one side alone breaks the round trip.
      jsonWriter.name("weight_name");
      if (route.weightName == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tmpTypeAdapter = stringAdapter;
        if (tmpTypeAdapter == null) {
          tmpTypeAdapter = gson.getAdapter(String.class);
          stringAdapter = tmpTypeAdapter;
        }
        tmpTypeAdapter.write(jsonWriter, route.weightName);
      }

      jsonWriter.name("legs");
      if (route.legs == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<Leg>> tmpTypeAdapter = legsAdapter;
        if (tmpTypeAdapter == null) {
          // A parameterized TypeToken is needed because List<Leg>.class cannot be written; the
          // cast back is unchecked and relies on Gson returning an adapter for exactly that type.
          tmpTypeAdapter = (TypeAdapter<List<Leg>>) gson.getAdapter(TypeToken.getParameterized(List.class,
            Leg.class));
          legsAdapter = tmpTypeAdapter;
        }
        tmpTypeAdapter.write(jsonWriter, route.legs);
      }

      jsonWriter.name("routeOptions");
      if (route.routeOptions == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<RouteOptions> tmpTypeAdapter = routeOptionsAdapter;
        if (tmpTypeAdapter == null) {
          tmpTypeAdapter = gson.getAdapter(RouteOptions.class);
          routeOptionsAdapter = tmpTypeAdapter;
        }
        tmpTypeAdapter.write(jsonWriter, route.routeOptions);
      }

      jsonWriter.name("voiceLocale");
      if (route.voiceLocale == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> tmpTypeAdapter = stringAdapter;
        if (tmpTypeAdapter == null) {
          tmpTypeAdapter = gson.getAdapter(String.class);
          stringAdapter = tmpTypeAdapter;
        }
        tmpTypeAdapter.write(jsonWriter, route.voiceLocale);
      }

      jsonWriter.endObject();
    }

    /**
     * Returns Route rather than RouteContract, which Java allows as a covariant override; the
     * result is either null or a fully built Route.
     */
    @Override
    @SuppressWarnings("PMD")
    public Route read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null yields a null Route and consumes the token, so the reader stays
      // positioned after it.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }

      jsonReader.beginObject();
      // Every field starts null, so a key that is absent, null or unknown leaves the matching
      // constructor argument null.
      String tmpRouteIndex = null;
      Double tmpDistance = null;
      Double tmpDuration = null;
      String tmpGeometry = null;
      Double tmpWeight = null;
      String tmpWeightName = null;
      List<Leg> tmpLegs = null;
      RouteOptions tmpRouteOptions = null;
      String tmpVoiceLocale = null;

      // Keys may come in any order; if a key repeats, the later value overwrites the earlier one.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();

        // Null values are consumed and skipped before the switch, so delegate adapters never see a
        // NULL token; for example {"distance":12.5,"geometry":null} gives distance 12.5 and
        // geometry null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }

        switch (_name) {
          case "routeIndex": {
            TypeAdapter<String> tmpTypeAdapter = stringAdapter;
            if (tmpTypeAdapter == null) {
              tmpTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = tmpTypeAdapter;
            }
            tmpRouteIndex = tmpTypeAdapter.read(jsonReader);
            break;
          }
          case "distance": {
            TypeAdapter<Double> tmpTypeAdapter = doubleAdapter;
            if (tmpTypeAdapter == null) {
              tmpTypeAdapter = gson.getAdapter(Double.class);
              doubleAdapter = tmpTypeAdapter;
            }
            tmpDistance = tmpTypeAdapter.read(jsonReader);
            break;
          }
          case "duration": {
            TypeAdapter<Double> tmpTypeAdapter = doubleAdapter;
            if (tmpTypeAdapter == null) {
              tmpTypeAdapter = gson.getAdapter(Double.class);
              doubleAdapter = tmpTypeAdapter;
            }
            tmpDuration = tmpTypeAdapter.read(jsonReader);
            break;
          }
          case "geometry": {
            TypeAdapter<String> tmpTypeAdapter = stringAdapter;
            if (tmpTypeAdapter == null) {
              tmpTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = tmpTypeAdapter;
            }
            tmpGeometry = tmpTypeAdapter.read(jsonReader);
            break;
          }
          case "weight": {
            TypeAdapter<Double> tmpTypeAdapter = doubleAdapter;
            if (tmpTypeAdapter == null) {
              tmpTypeAdapter = gson.getAdapter(Double.class);
              doubleAdapter = tmpTypeAdapter;
            }
            tmpWeight = tmpTypeAdapter.read(jsonReader);
            break;
          }
          case "weight_name": {
            TypeAdapter<String> tmpTypeAdapter = stringAdapter;
            if (tmpTypeAdapter == null) {
              tmpTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = tmpTypeAdapter;
            }
            tmpWeightName = tmpTypeAdapter.read(jsonReader);
            break;
          }
          case "legs": {
            TypeAdapter<List<Leg>> tmpTypeAdapter = legsAdapter;
            if (tmpTypeAdapter == null) {
              tmpTypeAdapter = (TypeAdapter<List<Leg>>) gson.getAdapter(TypeToken.getParameterized(
                List.class, Leg.class));
              legsAdapter = tmpTypeAdapter;
            }
            tmpLegs = tmpTypeAdapter.read(jsonReader);
            break;
          }
          case "routeOptions": {
            TypeAdapter<RouteOptions> tmpTypeAdapter = routeOptionsAdapter;
            if (tmpTypeAdapter == null) {
              tmpTypeAdapter = gson.getAdapter(
                RouteOptions.class);
              routeOptionsAdapter = tmpTypeAdapter;
            }
            tmpRouteOptions = tmpTypeAdapter.read(jsonReader);
            break;
          }
          case "voiceLocale": {
            TypeAdapter<String> tmpTypeAdapter = stringAdapter;
            if (tmpTypeAdapter == null) {
              tmpTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = tmpTypeAdapter;
            }
            tmpVoiceLocale = tmpTypeAdapter.read(jsonReader);
            break;
          }
          // Unknown keys have their whole value skipped, including nested arrays or objects, so
          // extra fields in the input do not fail the parse.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      return new Route(
        tmpRouteIndex,
        tmpDistance,
        tmpDuration,
        tmpGeometry,
        tmpWeight,
        tmpWeightName,
        tmpLegs,
        tmpRouteOptions,
        tmpVoiceLocale
      );
    }
  }
}
