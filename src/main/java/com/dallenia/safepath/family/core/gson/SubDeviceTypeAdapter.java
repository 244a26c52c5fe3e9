package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.SubDevice;
import com.dallenia.safepath.family.core.data.model.TrackerSubDevice;
import com.dallenia.safepath.family.core.data.model.WearableSubDevice;

import java.lang.reflect.Type;

public class SubDeviceTypeAdapter implements JsonDeserializer<SubDevice>, JsonSerializer<SubDevice> {

    @Override
    public JsonElement serialize(SubDevice subDevice, Type type, JsonSerializationContext context) {
        TreeTypeAdapter.b jsonSerializationContext = (TreeTypeAdapter.b) context;
        switch (subDevice.getType()) {
            case TRACKER:
                return jsonSerializationContext.a(subDevice, TrackerSubDevice.class);
            case WEARABLE:
                return jsonSerializationContext.a(subDevice, WearableSubDevice.class);
            default:
                return null;
        }
    }

    @Override
    public SubDevice deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement typeObject = jsonObject.get("type");
        TreeTypeAdapter.b jsonDeserializationContext = (TreeTypeAdapter.b) context;
        DeviceType type = jsonDeserializationContext.a(typeObject, DeviceType.class);
        switch (type) {
            case TRACKER:
                return jsonDeserializationContext.a(jsonObject, TrackerSubDevice.class);
            case WEARABLE:
                return jsonDeserializationContext.a(jsonObject, WearableSubDevice.class);
            default:
                return null;
        }
    }

}
