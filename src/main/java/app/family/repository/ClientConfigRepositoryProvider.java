package app.family.repository;

import com.dallenia.safepath.family.core.data.model.ClientConfiguration;

import app.data.cache.Repository;

import j.b.c;
import j.b.d;

import m.a.a;

public final class ClientConfigRepositoryProvider implements d<AppConfigurationImpl> {
    public final a<Repository<Object, ClientConfiguration>> clientConfigServiceProvider;
    public final a<AvatarRepository> sessionProvider;

    public ClientConfigRepositoryProvider(a<Repository<Object, ClientConfiguration>> clientConfigServiceProvider, a<AvatarRepository> sessionProvider) {
        this.clientConfigServiceProvider = clientConfigServiceProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public AppConfigurationImpl get() {
        return new AppConfigurationImpl(clientConfigServiceProvider.get(), c.a(sessionProvider));
    }
}
