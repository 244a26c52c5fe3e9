package app.di.factory;

import api.ApiClient;

import app.api.InvitationApi;
import app.util.GallevoUtil;

import j.b.d;

public final class DeviceServiceProvider implements d {
    public final m.a.a<ApiClient> componentProvider;

    public DeviceServiceProvider(m.a.a<ApiClient> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public Object get() {
        return resolveDeviceService(this.componentProvider.get());
    }

    public static InvitationApi resolveDeviceService(ApiClient apiClient) {
        return (InvitationApi) GallevoUtil.requireNonNull(apiClient.createService(InvitationApi.class), "Cannot return null from a non-@Nullable @Provides method");
    }
}
