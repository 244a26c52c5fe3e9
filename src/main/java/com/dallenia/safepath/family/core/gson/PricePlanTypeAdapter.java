package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.dallenia.safepath.family.core.data.model.PricePlan;

import i.k.e.u_2;

import app.migration.MigrationRunner;

import java.lang.reflect.Type;

public class PricePlanTypeAdapter extends BaseTypeAdapter {

    public PricePlanTypeAdapter(MigrationRunner migrationRunner, u_2 parseInterceptors) {
        super(migrationRunner, parseInterceptors);
    }

    @Override
    public PricePlan deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        intercept(json);
        return (PricePlan) delegate.fromJsonTree(json);
    }

}
