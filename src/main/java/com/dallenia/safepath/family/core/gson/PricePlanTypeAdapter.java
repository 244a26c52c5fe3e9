/*
 * Deserializes PricePlan JSON by running the inherited intercept step on the tree and then
 * building the object with the inherited delegate adapter.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.dallenia.safepath.family.core.data.model.PricePlan;

import com.google.gson.TypeAdapter;

import app.migration.MigrationRunner;

import java.lang.reflect.Type;

public class PricePlanTypeAdapter extends BaseTypeAdapter {

    public PricePlanTypeAdapter(MigrationRunner migrationRunner, TypeAdapter parseInterceptors) {
        super(migrationRunner, parseInterceptors);
    }

    @Override
    public PricePlan deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Runs before the delegate reads the tree, so the delegate sees the tree after
        // interception.
        intercept(json);
        return (PricePlan) delegate.fromJsonTree(json);
    }

}
