package app.providers;

import app.sprint.api.SprintOtpApi;

import api.ApiClient;
import app.util.GallevoUtil;

import j.b.d;

public final class BoundServiceFactory implements d {
    public final m.a.a<ApiClient> provider;

    public BoundServiceFactory(m.a.a<ApiClient> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        SprintOtpApi service = this.provider.get().createService(SprintOtpApi.class);
        GallevoUtil.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
