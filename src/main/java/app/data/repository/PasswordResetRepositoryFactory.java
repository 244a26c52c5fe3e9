package app.data.repository;

import app.sprint.api.CarrierOtpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordResetRepositoryFactory implements Factory {

    public final Provider<CarrierOtpApi> apiProvider;

    public PasswordResetRepositoryFactory(Provider<CarrierOtpApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public Object get() {
        return new PasswordResetRepository(this.apiProvider.get());
    }
}
