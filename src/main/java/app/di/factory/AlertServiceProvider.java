/*
 * Supplies a ParentalControlApi service built by the ApiClient from componentProvider; each get()
 * asks the provider for a client, creates a new service from it and passes it through
 * GallevoUtil.requireNonNull.
 */
package app.di.factory;

import javax.inject.Provider;

import api.ApiClient;

import app.api.ParentalControlApi;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class AlertServiceProvider implements Factory {
    public final Provider<ApiClient> componentProvider;

    public AlertServiceProvider(Provider<ApiClient> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public Object get() {
        return (ParentalControlApi) GallevoUtil.requireNonNull(this.componentProvider.get().createService(ParentalControlApi.class), "Cannot return null from a non-@Nullable @Provides method");
    }
}
