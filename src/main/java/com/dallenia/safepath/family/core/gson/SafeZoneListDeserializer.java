/*
 * Reads a JSON array of safe zones and indexes them by id into a map.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dallenia.safepath.family.core.data.model.SafeZone;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SafeZoneListDeserializer implements JsonDeserializer<Map<String, SafeZone>> {

    public final static Type SAFE_ZONE_LIST_TYPE = new TypeToken<List<SafeZone>>() {}.getType();

    @Override
    public Map<String, SafeZone> deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // HashMap keeps no order, so the array order is lost.
        Map<String, SafeZone> safeZones = new HashMap<>();
        List<SafeZone> safeZoneList = context.deserialize(json, SAFE_ZONE_LIST_TYPE);
        // Removes null entries, such as JSON null elements, before the loop, which would otherwise
        // fail on getId.
        safeZoneList.removeAll(Collections.singletonList(null));
        for (SafeZone safeZone : safeZoneList) {
            // If two zones share an id, the later one in the array replaces the earlier one.
            safeZones.put(safeZone.getId(), safeZone);
        }
        return safeZones;
    }
}
