/*
 * Dagger factory that pulls the avatar cache and the EventBus from their providers on each get and
 * builds a new AvatarRepositoryImpl from them. Both values are fetched per call, so the providers
 * decide whether they are shared.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Avatars;

import app.data.cache.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AvatarRepositoryImplFactory implements Factory {
    public final Provider<Repository<Object, Avatars>> storeProvider;
    public final Provider<EventBus> eventBusProvider;

    public AvatarRepositoryImplFactory(Provider<Repository<Object, Avatars>> storeProvider,
                                       Provider<EventBus> eventBusProvider) {
        this.storeProvider = storeProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public Object get() {
        Repository<Object, Avatars> cache = storeProvider.get();
        EventBus eventBus = eventBusProvider.get();

        return new AvatarRepositoryImpl(cache, eventBus);
    }

}
