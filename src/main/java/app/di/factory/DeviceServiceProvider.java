/*
 * Supplies an InvitationApi service created by the ApiClient that componentProvider yields.
 */
package app.di.factory;

import javax.inject.Provider;

import api.ApiClient;

import app.api.InvitationApi;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class DeviceServiceProvider implements Factory {
    public final Provider<ApiClient> componentProvider;

    public DeviceServiceProvider(Provider<ApiClient> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public Object get() {
        return resolveDeviceService(this.componentProvider.get());
    }

    /**
     * Static, so the same creation step works with a client already in hand and no provider; get()
     * delegates here, so both paths build the service the same way.
     */
    public static InvitationApi resolveDeviceService(ApiClient apiClient) {
        return (InvitationApi) GallevoUtil.requireNonNull(apiClient.createService(InvitationApi.class), "Cannot return null from a non-@Nullable @Provides method");
    }
}
