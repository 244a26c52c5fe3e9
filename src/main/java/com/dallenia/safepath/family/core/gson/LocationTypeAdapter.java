/*
 * Converts an Android Location to a flat JSON object of timestamp, latitude, longitude, altitude,
 * speed, bearing and accuracy, and back. Writing always includes all seven keys, with the
 * timestamp as the millisecond number from getTime. Reading treats each key as optional: an absent
 * or null key leaves the new Location's default for that field, and JSON null as a whole gives a
 * null Location.
 */
package com.dallenia.safepath.family.core.gson;

import android.location.Location;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import timber.log.Timber;

import java.lang.reflect.Type;
import java.util.Date;

public class LocationTypeAdapter implements JsonDeserializer<Location>, JsonSerializer<Location> {
    public JsonElement serialize(Location src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject obj = new JsonObject();
        obj.addProperty("timestamp", src.getTime());
        obj.addProperty("latitude", src.getLatitude());
        obj.addProperty("longitude", src.getLongitude());
        obj.addProperty("altitude", src.getAltitude());
        obj.addProperty("speed", src.getSpeed());
        obj.addProperty("bearing", src.getBearing());
        obj.addProperty("accuracy", src.getAccuracy());
        return obj;
    }

    public Location deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Location location = null;
        if (!json.isJsonNull()) {
            JsonObject object = json.getAsJsonObject();
            location = new Location("");
            try {
                JsonElement el = object.get("timestamp");
                if (el != null && !el.isJsonNull()) {
                    // The timestamp goes through the context's Date handling rather than
                    // getAsLong, so it accepts whatever that Date adapter reads; if the result is
                    // null, date.getTime() throws.
                    Date date = context.deserialize(el.getAsJsonPrimitive(), Date.class);
                    location.setTime(date.getTime());
                }
                el = object.get("latitude");
                if (el != null && !el.isJsonNull()) {
                    // getAsDouble on a JSON primitive also accepts a numeric string such as
                    // "51.5".
                    location.setLatitude(el.getAsDouble());
                }
                el = object.get("longitude");
                if (el != null && !el.isJsonNull()) {
                    location.setLongitude(el.getAsDouble());
                }
                el = object.get("altitude");
                if (el != null && !el.isJsonNull()) {
                    location.setAltitude(el.getAsDouble());
                }
                el = object.get("speed");
                if (el != null && !el.isJsonNull()) {
                    location.setSpeed(el.getAsFloat());
                }
                el = object.get("bearing");
                if (el != null && !el.isJsonNull()) {
                    location.setBearing(el.getAsFloat());
                }
                el = object.get("accuracy");
                if (el != null && !el.isJsonNull()) {
                    location.setAccuracy(el.getAsFloat());
                }
            } catch (NullPointerException error) {
                Timber.e("Failed to deserialize Location: %s", error.getMessage());
            }
        }
        return location;
    }
}
