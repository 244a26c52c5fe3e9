package app.data.repository;

import app.sprint.api.SprintOtpApi;

import j.b.d;

import m.a.a;

public final class PasswordResetRepositoryFactory implements d {

    public final a<SprintOtpApi> apiProvider;

    public PasswordResetRepositoryFactory(a<SprintOtpApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public Object get() {
        return new PasswordResetRepository(this.apiProvider.get());
    }
}
