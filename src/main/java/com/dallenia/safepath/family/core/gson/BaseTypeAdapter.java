/*
 * Base for the migration-aware Gson adapters. Subclasses call intercept on the raw JSON tree to
 * run version migrations in place, then hand the tree to delegate, the adapter Gson would
 * otherwise use. Writing skips migrations and goes straight through the delegate.
 * CustomAdapterFactory fills all three fields when it builds an adapter.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;

import app.migration.Migration;
import app.migration.MigrationRunner;
import timber.log.Timber;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseTypeAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {
    /**
     * Supplies the last version that decides which migrations run; it is read on every intercept
     * call.
     */
    public MigrationRunner config;
    public TypeAdapter<T> delegate;
    /**
     * Migrations in the order they are applied. The list starts empty and may be replaced by the
     * factory with a list that the factory also keeps.
     */
    public List<Migration> interceptors;

    public BaseTypeAdapter(MigrationRunner config, TypeAdapter<T> delegate) {
        this.config = config;
        this.delegate = delegate;
        this.interceptors = new ArrayList<>();
    }

    /**
     * Runs the qualifying migrations in list order, each seeing the previous one's changes, and
     * logs the tree before and after each one. When the runner has no last version, every
     * migration runs. Given migrations below, equal to and above the last version, only the last
     * two run.
     */
    public void intercept(JsonElement json) {
        for (Migration interceptor : interceptors) {
            // Skip migrations older than the runner's version
            if (config.getLastVersion() == null || interceptor.getVersion().compareTo(config.getLastVersion()) >= 0) {
                Timber.tag(interceptor.simpleName).d("PRE: %s,", json);
                interceptor.transform(json);
                Timber.tag(interceptor.simpleName).d("POST: %s,", json);
            }
        }
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        // Empties the interceptor list, then writes src in the delegate's default tree form, with
        // no migrations applied.
        interceptors.clear();
        return delegate.toJsonTree(src);
    }
}
