/*
 * Deserializes Account in two steps: version migrations first rewrite the incoming JSON tree in
 * place, then the delegate adapter supplied by CustomAdapterFactory builds the Account from it.
 * Serialization is inherited from BaseTypeAdapter.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.dallenia.safepath.family.core.data.model.Account;

import app.migration.MigrationRunner;

import java.lang.reflect.Type;

public class AccountTypeAdapter extends BaseTypeAdapter<Account> {
    public AccountTypeAdapter(MigrationRunner config, TypeAdapter<Account> delegate) {
        super(config, delegate);
    }

    @Override
    public Account deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Must come first, because the delegate reads the tree only after the migrations have
        // changed it.
        intercept(json);
        return delegate.fromJsonTree(json);
    }
}
