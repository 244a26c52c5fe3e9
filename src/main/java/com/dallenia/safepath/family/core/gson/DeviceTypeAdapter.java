/*
 * Reads a Device from a migrated JSON tree. Migrations run first, the delegate then builds the
 * Device, and the "data" field is read a second time as the class that the device's type names. A
 * device whose type is null and any JsonParseException both turn into a null result, and the
 * exception is logged.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.dallenia.safepath.family.core.data.model.Device;

import app.migration.MigrationRunner;
import timber.log.Timber;

import java.lang.reflect.Type;

public class DeviceTypeAdapter extends BaseTypeAdapter<Device> {
    public DeviceTypeAdapter(MigrationRunner config, TypeAdapter<Device> delegate) {
        super(config, delegate);
    }

    @Override
    public Device deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Changes the tree in place before the delegate and the "data" lookup below read it.
        intercept(json);
        try {
            JsonObject object = json.getAsJsonObject();
            Device src = delegate.fromJsonTree(object);
            if (src.getType() == null) {
                return null;
            }
            JsonElement dataElement = object.get("data");
            // Replaces whatever the delegate put in data, because only the type gives the concrete
            // data class; a missing "data" key passes a null element to the context.
            src.setData(context.deserialize(dataElement, src.getType().getDeviceDataClass()));
            return src;
        } catch (JsonParseException e) {
            Timber.e(e);
            return null;
        }
    }
}
