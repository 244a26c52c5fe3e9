/*
 * Supplies the ApiClient made by ApiClient.createDefault(), building a new one on every get().
 */
package app.di.factory;

import api.ApiClient;

import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class ComponentFactoryProvider implements Factory {
    @Override
    public Object get() {
        return (ApiClient) GallevoUtil.requireNonNull(ApiClient.createDefault(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Holds one shared factory, created when this holder class is first used; the factory keeps no
     * state, so one copy serves every caller.
     */
    public static final class ComponentHolder {
        public static final ComponentFactoryProvider instance = new ComponentFactoryProvider();
    }
}
