/*
 * Writes family events through FamilyEventApi and reads them from a store keyed by FamilyEventKey.
 * Every filtered read builds one key from udid, types, start, end and limit, so the narrower
 * queries are calls to getFamilyEventsInRange with nulls in the unused parts.
 */
package app.family.repository;


import io.reactivex.Flowable;

import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.FamilyEventKey;
import com.dallenia.safepath.family.core.data.model.notification.NotificationType;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.FamilyEventApi;
import app.data.cache.Repository;

import java.util.Date;
import java.util.List;

import io.reactivex.Completable;

public class FamilyEventRepositoryImpl implements FamilyEventRepository {

    public FamilyEventApi familyEventApi;
    public Repository<FamilyEventKey, List<FamilyEvent<?>>> familyEventStore;

    public FamilyEventRepositoryImpl(Repository<FamilyEventKey, List<FamilyEvent<?>>> familyEventStore, FamilyEventApi familyEventApi) {
        this.familyEventStore = familyEventStore;
        this.familyEventApi = familyEventApi;
    }

    /**
     * Both an unsuccessful response and a thrown error end as a RepositoryException. The exception
     * made for an unsuccessful response also reaches the resume step, where it is wrapped again in
     * a new RepositoryException.
     */
    @Override
    public Completable saveFamilyEvent(FamilyEvent<?> event) {
        return familyEventApi.createFamilyEvent(event).flatMapCompletable(response -> {
            if (response.isSuccessful()) {
                return Completable.complete();
            } else {
                return Completable.error(new RepositoryException(response));
            }
        }).onErrorResumeNext(error -> {
            u.a.a.d.d(error);
            return Completable.error(new RepositoryException(error));
        });
    }

    /**
     * Emits the first list from each getAll() emission. An emission with no lists makes get(0)
     * throw IndexOutOfBoundsException, which map turns into a stream error.
     */
    @Override
    public Flowable<List<FamilyEvent<?>>> getLatestFamilyEvent() {
        return familyEventStore.getAll().map(item -> item.get(0));
    }

    @Override
    public Flowable<List<FamilyEvent<?>>> getFamilyEventsByType(String udid, List<NotificationType> filter) {
        return getFamilyEventsInRange(udid, filter, null, null, null);
    }

    @Override
    public Flowable<List<FamilyEvent<?>>> getFamilyEventsSince(String udid, List<NotificationType> filter, Date start) {
        return getFamilyEventsInRange(udid, filter, start, null, null);
    }

    @Override
    public Flowable<List<FamilyEvent<?>>> getFamilyEventsInRange(String udid, List<NotificationType> filter, Date start, Date end, Integer limit) {
        // Null start, end and limit go into the key unchanged, with no default substituted.
        FamilyEventKey key = new FamilyEventKey(udid, filter, start, end, limit);
        return familyEventStore.get(key);
    }
}
