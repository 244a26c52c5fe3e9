/*
 * The pair of services the invite screen sends its invitations through: the invitation repository
 * and the schedulers it subscribes and observes on.
 */
package i.s.c.a.a.ui.tabs;

import app.family.repository.InvitationRepository;
import app.util.SchedulerProvider;

public class ServiceBundle {

    public final InvitationRepository first;
    public final SchedulerProvider second;

    public ServiceBundle(InvitationRepository first, SchedulerProvider second) {
        this.first = first;
        this.second = second;
    }
}
