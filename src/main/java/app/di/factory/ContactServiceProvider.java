/*
 * Supplies a LinkedAccountApi for dependency injection by asking an injected ApiClient provider
 * for a client and having it create the service, which is passed to a helper with a null-return
 * message.
 */
package app.di.factory;

import javax.inject.Provider;

import api.ApiClient;

import app.api.LinkedAccountApi;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class ContactServiceProvider implements Factory {
    public final Provider<ApiClient> componentProvider;

    public ContactServiceProvider(Provider<ApiClient> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public Object get() {
        // The client is fetched from the provider on every get call, so this factory keeps no
        // client or service instance of its own.
        return (LinkedAccountApi) GallevoUtil.requireNonNull(this.componentProvider.get().createService(LinkedAccountApi.class), "Cannot return null from a non-@Nullable @Provides method");
    }
}
