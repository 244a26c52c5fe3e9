package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Invite;

import app.api.InvitationApi;
import app.data.cache.Repository;

import j.b.d;

import m.a.a;

public final class InvitationRepositoryProvider implements d<InvitationRepositoryImpl> {
    public final a<Repository<Object, Invite>> inviteServiceProvider;
    public final a<InvitationApi> imageUploaderProvider;

    public InvitationRepositoryProvider(a<Repository<Object, Invite>> inviteServiceProvider, a<InvitationApi> imageUploaderProvider) {
        this.inviteServiceProvider = inviteServiceProvider;
        this.imageUploaderProvider = imageUploaderProvider;
    }

    @Override
    public InvitationRepositoryImpl get() {
        return new InvitationRepositoryImpl(inviteServiceProvider.get(), imageUploaderProvider.get());
    }
}
