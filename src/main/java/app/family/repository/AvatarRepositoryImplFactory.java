package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Avatars;

import app.data.cache.Repository;

import j.b.Factory;

import m.a.Provider;

import r.c.a.c;

public final class AvatarRepositoryImplFactory implements Factory {
    public final Provider<Repository<Object, Avatars>> storeProvider;
    public final Provider<c> eventBusProvider;

    public AvatarRepositoryImplFactory(Provider<Repository<Object, Avatars>> storeProvider,
                                       Provider<c> eventBusProvider) {
        this.storeProvider = storeProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public Object get() {
        Repository<Object, Avatars> cache = storeProvider.get();
        c eventBus = eventBusProvider.get();

        return new AvatarRepositoryImpl(cache, eventBus);
    }

}
