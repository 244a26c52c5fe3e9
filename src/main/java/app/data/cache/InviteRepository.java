/*
 * Drives invitation requests through InvitationApi: save resends an existing invitation, update
 * creates new ones and delete removes one. save and update copy the server's reply onto the Invite
 * passed in and emit that same object, so the caller's instance is changed. Each of the three ends
 * in an onErrorResumeNext that turns any failure into a RepositoryException. get, getAll and clear
 * throw UnsupportedOperationException.
 */
package app.data.cache;

import com.dallenia.safepath.family.core.data.model.InvitationResponse;
import com.dallenia.safepath.family.core.data.model.InvitationResult;
import com.dallenia.safepath.family.core.data.model.Invite;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.InvitationApi;
import app.di.factory.AppHelper;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import timber.log.Timber;

public class InviteRepository implements Repository<Object, Invite> {

    public InvitationApi inviteApi;

    public InviteRepository(InvitationApi inviteApi) {
        this.inviteApi = inviteApi;
    }

    @Override
    public Maybe<Invite> save(Invite params) {
        // The resend is keyed on params.getUdid(); the InvitationResponse body is stored on params
        // with setInvitationResponse.
        return inviteApi.resendInvitation(params.getUdid())
                .flatMapMaybe(response -> {
                    if (response.isSuccessful()) {
                        InvitationResponse resp = response.body();
                        if (resp != null) {
                            params.setInvitationResponse(resp);
                            return Maybe.just(params);
                        } else {
                            RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                            Timber.e(error);
                            return Maybe.error(error);
                        }
                    } else {
                        RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                        Timber.e(error);
                        return Maybe.error(error);
                    }
                }).onErrorResumeNext(error -> {
                    RepositoryException repoError = new RepositoryException(AppHelper.mapErrorToType(error));
                    Timber.e(repoError);
                    return Maybe.error(repoError);
                });
    }

    @Override
    public Maybe<Invite> update(Invite params) {
        // params.getInvitationRequest() is sent as it is, and the result is attached with
        // setInvitationResult. Unlike save, a 2xx reply with no body completes empty instead of
        // failing, so callers must handle a Maybe with no item.
        return inviteApi.createInvitations(params.getInvitationRequest()).flatMapMaybe(response -> {
            if (response.isSuccessful()) {
                InvitationResult resp = response.body();
                if (resp != null) {
                    params.setInvitationResult(resp);
                    return Maybe.just(params);
                } else {
                    return Maybe.empty();
                }
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                Timber.e(error);
                return Maybe.error(error);
            }
        }).onErrorResumeNext(error -> {
            RepositoryException repoError = new RepositoryException(AppHelper.mapErrorToType(error));
            Timber.e(repoError);
            return Maybe.error(repoError);
        });
    }

    @Override
    public Completable delete(Invite invite) {
        // Any 2xx status counts as removed; the body is not read.
        return inviteApi.removeInvitation(invite.getUdid()).flatMapCompletable(response -> {
            if (response.isSuccessful()) {
                return Completable.complete();
            } else {
                RepositoryException error = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                Timber.e(error);
                return Completable.error(error);
            }
        }).onErrorResumeNext(error -> {
            RepositoryException repoError = new RepositoryException(AppHelper.mapErrorToType(error));
            Timber.e(repoError);
            return Completable.error(repoError);
        });
    }

    @Override
    public Flowable<Invite> get(Object params) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Flowable<List<Invite>> getAll() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Completable clear() {
        throw new UnsupportedOperationException("Not implemented");
    }
}
