package app.api;

import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.FamilyEventSummary;
import com.dallenia.safepath.family.core.data.model.notification.NotificationType;

import java.util.List;

import l.d.s_2;

import p.l0;

import t.b0;
import t.j0.r_2;

public interface FamilyEventApi {

    @t.j0.f_2("api/familyevent")
    s_2<b0<l0>> getFamilyEvents();

    @t.j0.n_2("api/familyevent")
    s_2<b0<Void>> createFamilyEvent(@t.j0.a FamilyEvent familyEvent);

    @t.j0.f_2("api/familyevent/{udid}")
    s_2<b0<l0>> getFamilyEventsPage(
            @r_2("udid") String udid,
            @t.j0.s_2("type") List<NotificationType> types,
            @t.j0.s_2("after") String after,
            @t.j0.s_2("before") String before,
            @t.j0.s_2("size") Integer size
    );

    @t.j0.f_2("api/familyevent/summary/{udid}")
    s_2<b0<List<FamilyEventSummary>>> getFamilyEventSummary(
            @r_2("udid") String udid,
            @t.j0.s_2("type") List<NotificationType> types
    );
}
