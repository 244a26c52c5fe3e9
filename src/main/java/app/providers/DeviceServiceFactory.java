/*
 * Supplies a LocalizationApi for injection. Each get call asks the provider for an ApiClient and
 * has it create the service, so no instance is kept here.
 */
package app.providers;

import javax.inject.Provider;

import app.sprint.api.LocalizationApi;

import api.ApiClient;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class DeviceServiceFactory implements Factory {
    public final Provider<ApiClient> provider;

    public DeviceServiceFactory(Provider<ApiClient> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        LocalizationApi service = this.provider.get().createService(LocalizationApi.class);
        // Null check with the message for a non-@Nullable @Provides method.
        GallevoUtil.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
