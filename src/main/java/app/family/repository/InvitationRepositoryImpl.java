package app.family.repository;

import com.dallenia.safepath.family.core.data.model.InvitationRequest;
import com.dallenia.safepath.family.core.data.model.InvitationResponse;
import com.dallenia.safepath.family.core.data.model.InvitationResult;
import com.dallenia.safepath.family.core.data.model.Invite;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.InvitationApi;
import app.data.cache.Repository;
import app.di.factory.AppHelper;

import java.util.List;

import l.d.a0.e.a.c;
import l.d.b;
import l.d.s_2;

import p.c0;
import p.j0;

import u.a.a;

public class InvitationRepositoryImpl
        implements InvitationRepository {

    public Repository<Object, Invite> inviteService;

    public InvitationApi imageService;

    public InvitationRepositoryImpl(Repository<Object, Invite> inviteService, InvitationApi imageService) {
        this.inviteService = inviteService;
        this.imageService = imageService;
    }

    @Override
    public s_2<InvitationResult> sendInvitations(List<InvitationRequest> requests) {
        Invite invite = new Invite();
        invite.setInvitationRequest(requests);
        return inviteService.update(invite)
                .d()
                .e(Invite::getInvitationResult);
    }

    @Override
    public b uploadProfileImage(String url, byte[] jpeg) {
        j0 body = j0.a(jpeg, c0.b("image/png"));
        return imageService.uploadInvitationImage(url, body)
                .b(response -> {
                    if (response.a()) {
                        return c.a;
                    } else {
                        RepositoryException exception = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                        a.d.d(exception);
                        return b.a(exception);
                    }
                })
                .a(error ->
                {
                    RepositoryException exception = new RepositoryException(AppHelper.mapErrorToType(error));
                    a.d.d(exception);
                    return b.a(exception);
                });
    }

    @Override
    public s_2<InvitationResponse> getInvitationResponse(String udid) {
        Invite invite = new Invite();
        invite.setUdid(udid);
        return inviteService.save(invite)
                .d()
                .e(Invite::getInvitationResponse);
    }
}
