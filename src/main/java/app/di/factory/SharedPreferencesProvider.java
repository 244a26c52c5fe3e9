package app.di.factory;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.GallevoUtil;

import j.b.d;

public final class SharedPreferencesProvider implements d {
    public final m.a.a<Context> contextProvider;

    public SharedPreferencesProvider(m.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return (SharedPreferences) GallevoUtil.requireNonNull(this.contextProvider.get().getSharedPreferences("shared_configuration", 0), "Cannot return null from a non-@Nullable @Provides method");
    }
}
