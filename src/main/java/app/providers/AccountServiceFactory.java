/*
 * Supplies a SprintAccountApi for injection. Each get call asks the provider for an ApiClient and
 * has it create the service, so no instance is kept here.
 */
package app.providers;

import javax.inject.Provider;

import app.sprint.api.SprintAccountApi;

import api.ApiClient;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class AccountServiceFactory implements Factory {
    public final Provider<ApiClient> provider;

    public AccountServiceFactory(Provider<ApiClient> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        SprintAccountApi service = this.provider.get().createService(SprintAccountApi.class);
        // The message is the one used when a non-@Nullable @Provides method returns null.
        GallevoUtil.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
