/*
 * Reads a FamilyEvent in two passes: first the whole object through the context as a plain
 * FamilyEvent, then its "data" object again as the class named by the event's NotificationType. A
 * missing or non-object "data" is read as an empty object. The public familyEventType field holds
 * the generic FamilyEvent<?> type.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.notification.NotificationType;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

public class FamilyEventDeserializer implements JsonDeserializer {
    public static final Type familyEventType = new TypeToken<FamilyEvent<?>>(){}.getType();

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // This first pass fills every field that the default FamilyEvent handling knows; data is
        // overwritten below only when a data class is known.
        FamilyEvent familyEvent = context.deserialize(json, FamilyEvent.class);
        JsonObject object = json.getAsJsonObject();
        JsonObject data;
        // Missing or non-object data falls back to an empty object
        if (!object.has("data") || !object.get("data").isJsonObject()) {
            JsonElement empty;
            try {
                // Builds the fallback by parsing the literal "{}" and failing if anything is left
                // unread. A parse failure is rethrown as Gson's JsonSyntaxException or
                // JsonIOException, so on success data is an empty JsonObject.
                JsonReader reader = new JsonReader(new StringReader("{}"));
                empty = JsonParser.parseReader(reader);
                if (!empty.isJsonNull() && reader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
            data = empty.getAsJsonObject();
        }
        else {
            data = object.get("data").getAsJsonObject();
        }
        NotificationType type = familyEvent.getType();
        // With no type, or no data class for the type, setData is skipped and the event keeps what
        // the first pass set. An event whose "data" is the string "x" is read as if data were {}.
        Class dataClass = type != null ? type.getDataClass() : null;
        if (dataClass != null) {
            familyEvent.setData(context.deserialize(data, dataClass));
        }
        return familyEvent;
    }
}
