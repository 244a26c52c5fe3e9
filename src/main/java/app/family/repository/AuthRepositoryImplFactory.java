/*
 * Dagger factory whose get reads the AuthApi from its provider on each call and returns a new
 * AuthRepositoryImpl, so this factory never reuses an instance.
 */
package app.family.repository;

import app.api.AuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class that creates a properly initialized {@link AuthRepository} object.
 */
public final class AuthRepositoryImplFactory implements Factory {
    public final Provider<AuthApi> authApiProvider;

    public AuthRepositoryImplFactory(Provider<AuthApi> authApiProvider) {
        this.authApiProvider = authApiProvider;
    }

    @Override
    public Object get() {
        AuthApi authApi = authApiProvider.get();
        return new AuthRepositoryImpl(authApi);
    }
}
