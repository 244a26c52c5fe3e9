/*
 * Handles polymorphic SubDevice JSON. Both directions choose the concrete class, TrackerSubDevice
 * or WearableSubDevice, from the device type. Deserializing reads the "type" field first and then
 * hands the whole object to Gson as that class. Serializing switches on the object's getType. Any
 * other type yields null.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.SubDevice;
import com.dallenia.safepath.family.core.data.model.TrackerSubDevice;
import com.dallenia.safepath.family.core.data.model.WearableSubDevice;

import java.lang.reflect.Type;

public class SubDeviceTypeAdapter implements JsonDeserializer<SubDevice>, JsonSerializer<SubDevice> {

    @Override
    public JsonElement serialize(SubDevice subDevice, Type type, JsonSerializationContext context) {
        JsonSerializationContext jsonSerializationContext = context;
        switch (subDevice.getType()) {
            case Tracker:
                // Passing the concrete class rather than SubDevice makes the output contain the
                // fields of that subtype.
                return jsonSerializationContext.serialize(subDevice, TrackerSubDevice.class);
            case Wearable:
                return jsonSerializationContext.serialize(subDevice, WearableSubDevice.class);
            default:
                return null;
        }
    }

    @Override
    public SubDevice deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        // A missing "type" gives a null element here, which Gson deserializes to null.
        JsonElement typeObject = jsonObject.get("type");
        JsonDeserializationContext jsonDeserializationContext = context;
        DeviceType type = jsonDeserializationContext.deserialize(typeObject, DeviceType.class);
        // Also covers a type string that matches no DeviceType constant, which Gson's enum
        // handling turns into null. The caller then receives null instead of an exception.
        if (type == null) {
            return null;
        }
        switch (type) {
            case Tracker:
                // The whole object, including "type", is passed on, so the concrete class gets
                // every field.
                return jsonDeserializationContext.deserialize(jsonObject, TrackerSubDevice.class);
            case Wearable:
                return jsonDeserializationContext.deserialize(jsonObject, WearableSubDevice.class);
            default:
                return null;
        }
    }

}
