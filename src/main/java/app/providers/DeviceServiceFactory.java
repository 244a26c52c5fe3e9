package app.providers;

import app.sprint.api.LocalizationApi;

import api.ApiClient;
import app.util.GallevoUtil;

import j.b.d;

public final class DeviceServiceFactory implements d {
    public final m.a.a<ApiClient> provider;

    public DeviceServiceFactory(m.a.a<ApiClient> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        LocalizationApi service = this.provider.get().createService(LocalizationApi.class);
        GallevoUtil.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
