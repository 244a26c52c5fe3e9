/*
 * Gson factory that gives Account, Device, PricePlan and PricePlanDeviceType their migration-aware
 * adapters and declines every other type. For a matched type it takes the next adapter Gson would
 * use as the delegate, attaches the migrations listed for that raw class, and wraps the result in
 * Gson's TreeTypeAdapter, so values pass through a JsonElement tree when read and written.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.PricePlan;
import com.dallenia.safepath.family.core.data.model.PricePlanDeviceType;

import app.migration.Migration;
import app.migration.MigrationRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomAdapterFactory implements TypeAdapterFactory {

    /**
     * Migrations per raw model class, looked up when Gson asks for that class's adapter. The list
     * object itself is assigned to the adapter, not copied.
     */
    public Map<Class, List<Migration>> interceptorsByClass = new HashMap<>();

    /**
     * Passed to each adapter when it is created; the adapters read its last version when applying
     * migrations, so it must be set before Gson builds one of these adapters.
     */
    public MigrationRunner runner;

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would
        // otherwise choose, and create is not entered again for the same type.
        TypeAdapter delegate = gson.getDelegateAdapter(this, type);
        List<Migration> interceptors = interceptorsByClass.get(type.getRawType());
        BaseTypeAdapter adapter = null;
        if (type.getRawType() == Account.class)
            adapter = new AccountTypeAdapter(this.runner, delegate);
        if (type.getRawType() == Device.class)
            adapter = new DeviceTypeAdapter(this.runner, delegate);
        if (type.getRawType() == PricePlan.class)
            adapter = new PricePlanTypeAdapter(this.runner, delegate);
        if (type.getRawType() == PricePlanDeviceType.class)
            adapter = new PricePlanDeviceTypeAdapter(this.runner, delegate);
        if (adapter != null) {
            // Without an entry, the adapter keeps the empty list from its constructor and applies
            // no migrations.
            if (interceptors != null)
                adapter.interceptors = interceptors;
            return new TreeTypeAdapter<T>((JsonSerializer<T>)adapter, (JsonDeserializer<T>)adapter,
                    gson, type, this);
        }
        // Returning null tells Gson this factory does not handle the type, so Gson moves on to the
        // next factory.
        return null;
    }
}
