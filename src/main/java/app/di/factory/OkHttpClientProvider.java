/*
 * Builds a Retrofit instance from the ApiClient's retrofitBuilder with its base URL set to
 * ApiClient.getFullUrl().
 */
package app.di.factory;

import api.ApiClient;

import app.util.GallevoUtil;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;
import javax.inject.Provider;

public final class OkHttpClientProvider implements Factory {
    public final Provider<ApiClient> componentProvider;

    public OkHttpClientProvider(Provider<ApiClient> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public Object get() {
        // This is the client's own builder object, read straight from its field, so setting the
        // base URL below also changes it for anything that later builds from it.
        retrofit2.Retrofit.Builder builder = this.componentProvider.get().retrofitBuilder;
        builder.baseUrl(ApiClient.getFullUrl());
        return (retrofit2.Retrofit) GallevoUtil.requireNonNull(builder.build(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
