package app.family.repository;

import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.notification.NotificationType;

import java.util.Date;
import java.util.List;

import l.d.b;

public interface FamilyEventRepository {
    b saveFamilyEvent(FamilyEvent<?> event);

    l.d.e_2<List<FamilyEvent<?>>> getLatestFamilyEvent();

    l.d.e_2<List<FamilyEvent<?>>> getFamilyEventsByType(String udid, List<NotificationType> types);

    l.d.e_2<List<FamilyEvent<?>>> getFamilyEventsSince(String udid,List<NotificationType> types, Date startDate);

    l.d.e_2<List<FamilyEvent<?>>> getFamilyEventsInRange(String udid, List<NotificationType> types, Date startDate, Date endDate, Integer limit);
}
