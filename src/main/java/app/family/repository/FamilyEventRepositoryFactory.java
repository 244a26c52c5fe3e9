/*
 * Dagger factory that creates a new FamilyEventRepositoryImpl on each get() from the event-store
 * and event-API providers; the constructor only stores them.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.FamilyEventKey;

import app.api.FamilyEventApi;
import app.data.cache.Repository;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class FamilyEventRepositoryFactory implements Factory<FamilyEventRepositoryImpl> {
    public final Provider<Repository<FamilyEventKey, List<FamilyEvent<?>>>> familyEventStoreProvider;

    public final Provider<FamilyEventApi> familyEventApiProvider;

    public FamilyEventRepositoryFactory(Provider<Repository<FamilyEventKey, List<FamilyEvent<?>>>> familyEventStoreProvider,
                                        Provider<FamilyEventApi> familyEventApiProvider) {
        this.familyEventApiProvider = familyEventApiProvider;
        this.familyEventStoreProvider = familyEventStoreProvider;
    }

    @Override
    public FamilyEventRepositoryImpl get() {
        // The store goes first and the API second, matching the FamilyEventRepositoryImpl
        // constructor.
        return new FamilyEventRepositoryImpl(familyEventStoreProvider.get(), familyEventApiProvider.get());
    }
}
