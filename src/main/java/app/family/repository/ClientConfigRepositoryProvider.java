/*
 * Builds an AppConfigurationImpl on each get(). The client configuration repository is taken from
 * its provider right away. The session provider is wrapped in DoubleCheck.lazy, so the
 * AvatarRepository is fetched only when first used and is then reused by that instance.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.ClientConfiguration;

import app.data.cache.Repository;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientConfigRepositoryProvider implements Factory<AppConfigurationImpl> {
    public final Provider<Repository<Object, ClientConfiguration>> clientConfigServiceProvider;
    public final Provider<AvatarRepository> sessionProvider;

    public ClientConfigRepositoryProvider(Provider<Repository<Object, ClientConfiguration>> clientConfigServiceProvider, Provider<AvatarRepository> sessionProvider) {
        this.clientConfigServiceProvider = clientConfigServiceProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public AppConfigurationImpl get() {
        // A new DoubleCheck.lazy wrapper is made per call, so the cached AvatarRepository is not
        // shared between instances built here.
        return new AppConfigurationImpl(clientConfigServiceProvider.get(), DoubleCheck.lazy(sessionProvider));
    }
}
