package app.di.factory;

import api.ApiClient;

import app.api.PricePlanApi;
import app.util.GallevoUtil;

import j.b.d;

public final class LocationServiceProvider implements d {
    public final m.a.a<ApiClient> componentProvider;

    public LocationServiceProvider(m.a.a<ApiClient> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public Object get() {
        return (PricePlanApi) GallevoUtil.requireNonNull(this.componentProvider.get().createService(PricePlanApi.class), "Cannot return null from a non-@Nullable @Provides method");
    }
}
