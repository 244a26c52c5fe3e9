package app.di.factory;

import api.ApiClient;

import app.api.LinkedAccountApi;
import app.util.GallevoUtil;

import j.b.d;

public final class ContactServiceProvider implements d {
    public final m.a.a<ApiClient> componentProvider;

    public ContactServiceProvider(m.a.a<ApiClient> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public Object get() {
        return (LinkedAccountApi) GallevoUtil.requireNonNull(this.componentProvider.get().createService(LinkedAccountApi.class), "Cannot return null from a non-@Nullable @Provides method");
    }
}
