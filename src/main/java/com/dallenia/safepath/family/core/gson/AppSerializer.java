/*
 * Writes an App as a flat JSON object with five properties. packageName is stored under the key
 * "package", and the other fields keep their own names. Only serialization is defined here.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallenia.safepath.family.core.data.model.App;

import java.lang.reflect.Type;

public class AppSerializer implements JsonSerializer<App> {
    public JsonElement serialize(App src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject obj = new JsonObject();
        obj.addProperty("package", src.packageName);
        obj.addProperty("name", src.name);
        obj.addProperty("versionCode", src.versionCode);
        obj.addProperty("versionName", src.versionName);
        obj.addProperty("category", src.category);
        return obj;
    }
}
