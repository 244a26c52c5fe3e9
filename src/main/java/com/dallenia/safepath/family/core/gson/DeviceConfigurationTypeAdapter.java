/*
 * Picks the concrete DeviceConfiguration subclass from the ordinal of its DeviceType, in both
 * directions: ordinal 6 maps to TrackerConfiguration, 8 to WearableConfiguration and 3 to
 * SmartPhoneConfiguration, and any other ordinal gives null. Because matching uses ordinals,
 * reordering or inserting DeviceType constants changes which class each type maps to.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallenia.safepath.family.core.data.model.DeviceConfiguration;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneConfiguration;
import com.dallenia.safepath.family.core.data.model.TrackerConfiguration;
import com.dallenia.safepath.family.core.data.model.WearableConfiguration;

import java.lang.reflect.Type;

public class DeviceConfigurationTypeAdapter implements JsonDeserializer<DeviceConfiguration>, JsonSerializer<DeviceConfiguration> {
    public JsonElement serialize(DeviceConfiguration src, Type typeOfSrc, JsonSerializationContext context) {
        // Matched by the ordinal of the DeviceType
        switch (src.getType().ordinal()) {
            case 6:
                return context.serialize(src, TrackerConfiguration.class);
            case 8:
                return context.serialize(src, WearableConfiguration.class);
            case 3:
                return context.serialize(src, SmartPhoneConfiguration.class);
        }
        // A type outside the three handled ordinals is written as null.
        return null;
    }

    public DeviceConfiguration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        JsonElement el = object.get("type");
        // The type is read first, through the context, so the whole object, "type" key included,
        // can then be handed unchanged to the chosen subclass. A missing "type" key gives null and
        // ends reading early.
        DeviceType type = context.deserialize(el, DeviceType.class);
        if (type == null) {
            return null;
        }
        // Matched by the ordinal of the DeviceType
        switch (type.ordinal()) {
            case 6:
                return context.deserialize(object, TrackerConfiguration.class);
            case 8:
                return context.deserialize(object, WearableConfiguration.class);
            case 3:
                return context.deserialize(object, SmartPhoneConfiguration.class);
        }
        return null;
    }
}
