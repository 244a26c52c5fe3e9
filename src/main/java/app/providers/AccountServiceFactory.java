package app.providers;

import app.sprint.api.SprintAccountApi;

import api.ApiClient;
import app.util.GallevoUtil;

import j.b.d;

public final class AccountServiceFactory implements d {
    public final m.a.a<ApiClient> provider;

    public AccountServiceFactory(m.a.a<ApiClient> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        SprintAccountApi service = this.provider.get().createService(SprintAccountApi.class);
        GallevoUtil.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
