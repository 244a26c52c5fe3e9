/*
 * Dagger factory that builds a new PasswordResetRepository from an OTP API provider on every get
 * call.
 */
package app.data.repository;

import app.sprint.api.SprintOtpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordResetRepositoryFactory implements Factory {

    public final Provider<SprintOtpApi> apiProvider;

    public PasswordResetRepositoryFactory(Provider<SprintOtpApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public Object get() {
        return new PasswordResetRepository(this.apiProvider.get());
    }
}
