/*
 * Turns a JSON array of devices into a map keyed by each device's udid. The array is first read
 * through the context as List<Device>, null entries are dropped, and the remaining devices go into
 * a HashMap.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dallenia.safepath.family.core.data.model.Device;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListDeserializer implements JsonDeserializer<Map<Object, Device>> {
    public static final Type deviceListType = new TypeToken<List<Device>>(){}.getType();

    public Map<Object, Device> deserialize(JsonElement json, Type typeOfT,
                                           JsonDeserializationContext context) {
        Map<Object, Device> devices = new HashMap<>();
        List<Device> res = context.deserialize(json, deviceListType);
        // Removes every null entry, such as those DeviceTypeAdapter.deserialize returns for a
        // device without a type or with a parse error; a null left in the list would make
        // device.getUdid() throw.
        res.removeAll(Collections.singletonList(null));
        for (Device device : res) {
            // Devices that share a udid overwrite one another, so the last one in the array wins:
            // [A(udid 1), B(udid 1)] gives {1: B}.
            devices.put(device.getUdid(), device);
        }
        return devices;
    }
}
