/*
 * Maps a Locale to and from its BCP 47 language tag string, for example en-US, and writes a null
 * Locale as JSON null.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class LocaleTypeAdapter implements JsonDeserializer<Locale>, JsonSerializer<Locale> {
    @Override
    public JsonElement serialize(Locale locale, Type type,
                                 JsonSerializationContext jsonSerializationContext) {
        if (locale != null) {
            return new JsonPrimitive(locale.toLanguageTag());
        }
        return JsonNull.INSTANCE;
    }

    @Override
    public Locale deserialize(JsonElement jsonElement, Type type,
                              JsonDeserializationContext jsonDeserializationContext) {
        // Locale.forLanguageTag does not throw on a malformed tag; it keeps only the well-formed
        // part before the first bad subtag.
        return Locale.forLanguageTag(jsonElement.getAsString());
    }
}
