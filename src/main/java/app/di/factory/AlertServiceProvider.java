package app.di.factory;

import api.ApiClient;

import app.api.ParentalControlApi;
import app.util.GallevoUtil;

import j.b.d;

public final class AlertServiceProvider implements d {
    public final m.a.a<ApiClient> componentProvider;

    public AlertServiceProvider(m.a.a<ApiClient> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public Object get() {
        return (ParentalControlApi) GallevoUtil.requireNonNull(this.componentProvider.get().createService(ParentalControlApi.class), "Cannot return null from a non-@Nullable @Provides method");
    }
}
