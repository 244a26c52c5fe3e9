/*
 * Dagger Factory that creates a new LinkedAccountRepository on each get call from one
 * LinkedAccountApi and one Retrofit. The repository's instance helpers use that Retrofit to build
 * error objects.
 */
package app.data.cache;

import app.api.LinkedAccountApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LinkedAccountRepositoryFactory implements Factory<LinkedAccountRepository> {
    public final Provider<LinkedAccountApi> linkedAccountApiProvider;
    public final Provider<Retrofit> retrofitProvider;

    public LinkedAccountRepositoryFactory(Provider<LinkedAccountApi> linkedAccountApiProvider, Provider<Retrofit> retrofitProvider) {
        this.linkedAccountApiProvider = linkedAccountApiProvider;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LinkedAccountRepository get() {
        return new LinkedAccountRepository(linkedAccountApiProvider.get(), retrofitProvider.get());
    }
}
