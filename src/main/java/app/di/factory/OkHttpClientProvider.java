package app.di.factory;

import api.ApiClient;

import app.util.GallevoUtil;

import j.b.d;

public final class OkHttpClientProvider implements d {
    public final m.a.a<ApiClient> componentProvider;

    public OkHttpClientProvider(m.a.a<ApiClient> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public Object get() {
        t.c0.b builder = this.componentProvider.get().retrofitBuilder;
        builder.a(ApiClient.getFullUrl());
        return (t.c0) GallevoUtil.requireNonNull(builder.a(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
