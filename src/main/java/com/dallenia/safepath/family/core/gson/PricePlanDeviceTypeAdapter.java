package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.dallenia.safepath.family.core.data.model.PricePlanDeviceType;
import com.google.gson.TypeAdapter;
import app.migration.MigrationRunner;
import java.lang.reflect.Type;

/** Reads a price plan's device type, applying the migrations that target it (PricePlanDeviceTypeMigration). */
public class PricePlanDeviceTypeAdapter extends BaseTypeAdapter {

    public PricePlanDeviceTypeAdapter(MigrationRunner migrationRunner, TypeAdapter parseInterceptors) {
        super(migrationRunner, parseInterceptors);
    }

    @Override
    public PricePlanDeviceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        intercept(json);
        return (PricePlanDeviceType) delegate.fromJsonTree(json);
    }

}
