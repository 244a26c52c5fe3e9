/*
 * Supplies InviteRepository instances to Dagger, building each one from an InvitationApi taken
 * from the injected provider when get is called.
 */
package app.data.cache;

import app.api.InvitationApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteRepositoryFactory implements Factory<InviteRepository> {
    public final Provider<InvitationApi> inviteApiProvider;

    public InviteRepositoryFactory(Provider<InvitationApi> inviteApiProvider) {
        this.inviteApiProvider = inviteApiProvider;
    }

    @Override
    public InviteRepository get() {
        // Constructs a fresh repository on every call, so any sharing or caching must come from
        // the provider's scope.
        return new InviteRepository(inviteApiProvider.get());
    }
}
