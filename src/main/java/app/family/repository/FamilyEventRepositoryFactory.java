package app.family.repository;

import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.FamilyEventKey;

import app.api.FamilyEventApi;
import app.data.cache.Repository;

import j.b.d;

import java.util.List;

import m.a.a;

public final class FamilyEventRepositoryFactory implements d<FamilyEventRepositoryImpl> {
    public final a<Repository<FamilyEventKey, List<FamilyEvent<?>>>> familyEventStoreProvider;

    public final a<FamilyEventApi> familyEventApiProvider;

    public FamilyEventRepositoryFactory(a<Repository<FamilyEventKey, List<FamilyEvent<?>>>> familyEventStoreProvider,
                                        a<FamilyEventApi> familyEventApiProvider) {
        this.familyEventApiProvider = familyEventApiProvider;
        this.familyEventStoreProvider = familyEventStoreProvider;
    }

    @Override
    public FamilyEventRepositoryImpl get() {
        return new FamilyEventRepositoryImpl(familyEventStoreProvider.get(), familyEventApiProvider.get());
    }
}
