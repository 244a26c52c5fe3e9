/*
 * Contract for saving family events and reading them back as lists, filtered by device udid and
 * notification types, with an optional time range and limit. The two default methods are aliases
 * for getFamilyEventsSince and getLatestFamilyEvent.
 */
package app.family.repository;

import io.reactivex.Flowable;

import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.notification.NotificationType;

import java.util.Date;
import java.util.List;

import io.reactivex.Completable;

public interface FamilyEventRepository {
    Completable saveFamilyEvent(FamilyEvent<?> event);

    Flowable<List<FamilyEvent<?>>> getLatestFamilyEvent();

    Flowable<List<FamilyEvent<?>>> getFamilyEventsByType(String udid, List<NotificationType> types);

    Flowable<List<FamilyEvent<?>>> getFamilyEventsSince(String udid,List<NotificationType> types, Date startDate);

    /**
     * The implementation passes null for start, end or limit to leave that bound unset.
     */
    Flowable<List<FamilyEvent<?>>> getFamilyEventsInRange(String udid, List<NotificationType> types, Date startDate, Date endDate, Integer limit);

    default Flowable<List<FamilyEvent<?>>> getEventsSince(String udid, List<NotificationType> types, Date startDate) {
        return getFamilyEventsSince(udid, types, startDate);
    }

    default Flowable<List<FamilyEvent<?>>> observeHistory() {
        return getLatestFamilyEvent();
    }
}
