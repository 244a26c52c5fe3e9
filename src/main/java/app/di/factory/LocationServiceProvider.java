/*
 * Supplies a PricePlanApi service created by the ApiClient from componentProvider; each get()
 * obtains a client, creates a new service from it and returns it through
 * GallevoUtil.requireNonNull.
 */
package app.di.factory;

import javax.inject.Provider;

import api.ApiClient;

import app.api.PricePlanApi;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class LocationServiceProvider implements Factory {
    public final Provider<ApiClient> componentProvider;

    public LocationServiceProvider(Provider<ApiClient> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public Object get() {
        return (PricePlanApi) GallevoUtil.requireNonNull(this.componentProvider.get().createService(PricePlanApi.class), "Cannot return null from a non-@Nullable @Provides method");
    }
}
