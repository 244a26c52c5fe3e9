package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallenia.safepath.family.core.data.model.LocalDate;

import java.lang.reflect.Type;

/**
 * Reads and writes a LocalDate as "yyyy-MM-dd".
 */
public class LocalDateTypeAdapter implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {
    public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        return new JsonPrimitive(String.format("%04d-%02d-%02d", src.year, src.month, src.day));
    }

    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonNull()) {
            return null;
        }
        String[] components = json.getAsString().split("-");
        LocalDate localDate = new LocalDate();
        localDate.year = Integer.parseInt(components[0]);
        localDate.month = Integer.parseInt(components[1]);
        localDate.day = Integer.parseInt(components[2]);
        return localDate;
    }
}
