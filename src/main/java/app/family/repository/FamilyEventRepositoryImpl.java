package app.family.repository;

import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.FamilyEventKey;
import com.dallenia.safepath.family.core.data.model.notification.NotificationType;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.FamilyEventApi;
import app.data.cache.Repository;

import java.util.Date;
import java.util.List;

import l.d.a0.e.a.c;
import l.d.b;

public class FamilyEventRepositoryImpl implements FamilyEventRepository {

    public FamilyEventApi familyEventApi;
    public Repository<FamilyEventKey, List<FamilyEvent<?>>> familyEventStore;

    public FamilyEventRepositoryImpl(Repository<FamilyEventKey, List<FamilyEvent<?>>> familyEventStore, FamilyEventApi familyEventApi) {
        this.familyEventStore = familyEventStore;
        this.familyEventApi = familyEventApi;
    }

    @Override
    public b saveFamilyEvent(FamilyEvent<?> event) {
        return familyEventApi.createFamilyEvent(event).b(response -> {
            if (response.a()) {
                return c.a;
            } else {
                return b.a(new RepositoryException(response));
            }
        }).a(error -> {
            u.a.a.d.d(error);
            return b.a(new RepositoryException(error));
        });
    }

    @Override
    public l.d.e_2<List<FamilyEvent<?>>> getLatestFamilyEvent() {
        return familyEventStore.getAll().d(item -> item.get(0));
    }

    @Override
    public l.d.e_2<List<FamilyEvent<?>>> getFamilyEventsByType(String udid, List<NotificationType> filter) {
        return getFamilyEventsInRange(udid, filter, null, null, null);
    }

    @Override
    public l.d.e_2<List<FamilyEvent<?>>> getFamilyEventsSince(String udid, List<NotificationType> filter, Date start) {
        return getFamilyEventsInRange(udid, filter, start, null, null);
    }

    @Override
    public l.d.e_2<List<FamilyEvent<?>>> getFamilyEventsInRange(String udid, List<NotificationType> filter, Date start, Date end, Integer limit) {
        FamilyEventKey key = new FamilyEventKey(udid, filter, start, end, limit);
        return familyEventStore.get(key);
    }
}
