/*
 * Converts Date to and from JSON. Writing always produces an ISO 8601 string through DateFormats,
 * while reading also accepts a plain number as milliseconds since the epoch.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import app.util.DateFormats;

import java.lang.reflect.Type;
import java.util.Date;

public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(DateFormats.formatIso8601(src));
    }

    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        // A numeric value such as 1000 becomes new Date(1000), one second after the epoch; any
        // other primitive is parsed as ISO 8601 text.
        if (primitive.isNumber()) {
            return new Date(primitive.getAsLong());
        }
        return DateFormats.parseIso8601(primitive.getAsString());
    }
}
