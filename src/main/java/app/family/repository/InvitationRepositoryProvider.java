/*
 * Factory that builds a new InvitationRepositoryImpl on each get(). imageUploaderProvider supplies
 * the InvitationApi that becomes the instance's imageService.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Invite;

import app.api.InvitationApi;
import app.data.cache.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvitationRepositoryProvider implements Factory<InvitationRepositoryImpl> {
    public final Provider<Repository<Object, Invite>> inviteServiceProvider;
    public final Provider<InvitationApi> imageUploaderProvider;

    public InvitationRepositoryProvider(Provider<Repository<Object, Invite>> inviteServiceProvider, Provider<InvitationApi> imageUploaderProvider) {
        this.inviteServiceProvider = inviteServiceProvider;
        this.imageUploaderProvider = imageUploaderProvider;
    }

    @Override
    public InvitationRepositoryImpl get() {
        return new InvitationRepositoryImpl(inviteServiceProvider.get(), imageUploaderProvider.get());
    }
}
