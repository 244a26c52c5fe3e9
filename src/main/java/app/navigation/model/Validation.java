/*
 * Validation is a final ValidationBase subclass that pairs a Boolean valid flag with a list of
 * indication strings, and ValidationTypeAdapter converts it to and from a JSON object with the
 * keys valid and indications. Delegate adapters for Boolean and List<String> are fetched from Gson
 * on first use and cached in volatile fields used by both write and read. Read builds the
 * Validation only after the whole object is consumed.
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

public final class Validation extends ValidationBase {

  /**
   * valid is a boxed Boolean, so null (key absent or null) stays distinct from false.
   */
  public Validation(Boolean valid, List<String> indications) {
    super(valid, indications);
  }

  public static final class ValidationTypeAdapter extends TypeAdapter<ValidationContract> {
    public final Gson gson;
    public volatile TypeAdapter<Boolean> booleanAdapter;
    public volatile TypeAdapter<List<String>> stringListAdapter;

    public ValidationTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("PMD")
    public void write(
        JsonWriter jsonWriter,
        ValidationContract object) throws IOException {
      // A non-null object must be a ValidationBase, because its fields are read after the cast;
      // null becomes a JSON null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("valid");
      ValidationBase validation = (ValidationBase) object;
      if (validation.valid == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Boolean> tmpTypeAdapter = booleanAdapter;
        if (tmpTypeAdapter == null) {
          tmpTypeAdapter = gson.getAdapter(Boolean.class);
          booleanAdapter = tmpTypeAdapter;
        }
        tmpTypeAdapter.write(jsonWriter, validation.valid);
      }

      jsonWriter.name("indications");
      if (validation.indications == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<String>> tmpTypeAdapter = stringListAdapter;
        if (tmpTypeAdapter == null) {
          // List<String> needs a parameterized TypeToken, since generic class literals do not
          // exist; the result is cast back unchecked.
          tmpTypeAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(
            List.class, String.class));
          stringListAdapter = tmpTypeAdapter;
        }
        tmpTypeAdapter.write(jsonWriter, validation.indications);
      }

      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("PMD")
    public Validation read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }

      jsonReader.beginObject();
      Boolean tmpValid = null;
      List<String> tmpIndications = null;

      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();

        // A null value is skipped, so {"valid":null,"indications":["a"]} gives valid null, not
        // false, and indications holding "a".
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }

        switch (_name) {
          case "valid": {
            TypeAdapter<Boolean> tmpTypeAdapter = booleanAdapter;
            if (tmpTypeAdapter == null) {
              tmpTypeAdapter = gson.getAdapter(Boolean.class);
              booleanAdapter = tmpTypeAdapter;
            }
            tmpValid = tmpTypeAdapter.read(jsonReader);
            break;
          }
          case "indications": {
            TypeAdapter<List<String>> tmpTypeAdapter = stringListAdapter;
            if (tmpTypeAdapter == null) {
              tmpTypeAdapter = (TypeAdapter<List<String>>) gson.getAdapter(
                TypeToken.getParameterized(List.class, String.class));
              stringListAdapter = tmpTypeAdapter;
            }
            tmpIndications = tmpTypeAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped with their full value, and a repeated key keeps only its last
          // value.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      return new Validation(
        tmpValid,
        tmpIndications
      );
    }
  }
}
