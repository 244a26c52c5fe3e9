/*
 * Writes a LocalTime as a zero-padded "HH:mm:ss" string and reads "H", "H:m", "H:m:s" or
 * "H:m:s.fraction" strings back. A missing hour, minute or second is written as 00, and
 * milliseconds are never written. Reading JSON null, or text whose numbers do not parse, gives
 * null; parse failures are logged, not thrown.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallenia.safepath.family.core.data.model.LocalTime;

import timber.log.Timber;

import java.lang.reflect.Type;

public class LocalTimeTypeAdapter implements JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {
    public JsonElement serialize(LocalTime src, Type typeOfSrc, JsonSerializationContext context){
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        StringBuilder builder = new StringBuilder();
        // Each part falls back to 00 when unset, so hour 7 with no minute and second 5 is written
        // as "07:00:05".
        if (src.getHour() != null){
            builder.append(String.format("%02d",src.getHour()));
        } else {
            builder.append("00");
        }
        if (src.getMinute() != null){
            builder.append(":");
            builder.append(String.format("%02d",src.getMinute()));
        } else {
            builder.append(":");
            builder.append("00");
        }
        if (src.getSecond() != null){
            builder.append(":");
            builder.append(String.format("%02d",src.getSecond()));
        } else {
            builder.append(":");
            builder.append("00");
        }
        return new JsonPrimitive(builder.toString());
    }

    public LocalTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        LocalTime localTime = null;
        if(!json.isJsonNull()) {
            String jsonValue = json.getAsString();
            try {
                String[] components = jsonValue.split(":");
                // Splitting ":" drops the trailing empty strings and leaves no parts, so that
                // input returns null with no log entry. An empty string gives one empty part,
                // which fails in Integer.valueOf and is logged.
                if (components.length != 0) {
                    LocalTime parsed = new LocalTime();
                    parsed.setHour(Integer.valueOf(components[0]));
                    if (components.length > 1) {
                        parsed.setMinute(Integer.valueOf(components[1]));
                    }
                    if (components.length > 2) {
                        String[] secondParts = components[2].split("\\.");
                        if (secondParts.length >= 1) {
                            parsed.setSecond(Integer.valueOf(secondParts[0]));
                        }
                        if (secondParts.length >= 2) {
                            // The fraction is padded with two zeros and cut to three digits, so
                            // ".5" gives 500 ms, ".05" gives 50 and ".123456" gives 123.
                            parsed.setMillisecond(Long.valueOf((secondParts[1] + "00").substring(0, 3)));
                        }
                    }
                    localTime = parsed;
                }
            } catch (NullPointerException | NumberFormatException error) {
                Timber.e("Failed to deserialize LocalTime: %s", error.getMessage());
            }
        }
        return localTime;
    }
}
