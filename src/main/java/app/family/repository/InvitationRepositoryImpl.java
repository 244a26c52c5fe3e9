/*
 * Handles invitations through a generic Repository of Invite objects. Sending wraps the requests
 * in a new Invite passed to update, and fetching wraps a udid in a new Invite passed to save. In
 * both cases the result is read back from the emitted Invite. Image upload goes straight to
 * InvitationApi, where failures become RepositoryExceptions that are logged with Timber.
 */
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

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import u.a.a;
import timber.log.Timber;

public class InvitationRepositoryImpl
        implements InvitationRepository {

    public Repository<Object, Invite> inviteService;

    public InvitationApi imageService;

    public InvitationRepositoryImpl(Repository<Object, Invite> inviteService, InvitationApi imageService) {
        this.inviteService = inviteService;
        this.imageService = imageService;
    }

    @Override
    public Single<InvitationResult> sendInvitations(List<InvitationRequest> requests) {
        // The Invite is only a carrier, and only its request list is set before update.
        Invite invite = new Invite();
        invite.setInvitationRequest(requests);
        return inviteService.update(invite)
                .toSingle()
                .map(Invite::getInvitationResult);
    }

    @Override
    public Completable uploadInvitationImage(String url, byte[] jpeg) {
        // The raw bytes become the request body as given, with no re-encoding.
        RequestBody body = RequestBody.create(jpeg, MediaType.parse("image/png"));
        return imageService.uploadInvitationImage(url, body)
                .flatMapCompletable(response -> {
                    // A response that is not successful becomes a RepositoryException whose type
                    // comes from the HTTP response.
                    if (response.isSuccessful()) {
                        return Completable.complete();
                    } else {
                        RepositoryException exception = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                        Timber.w(exception);
                        return Completable.error(exception);
                    }
                })
                .onErrorResumeNext(error ->
                {
                    RepositoryException exception = new RepositoryException(AppHelper.mapErrorToType(error));
                    Timber.w(exception);
                    return Completable.error(exception);
                });
    }

    @Override
    public Single<InvitationResponse> getInvitation(String udid) {
        // Only the udid is set, and the lookup goes through save with it.
        Invite invite = new Invite();
        invite.setUdid(udid);
        return inviteService.save(invite)
                .toSingle()
                .map(Invite::getInvitationResponse);
    }
}
