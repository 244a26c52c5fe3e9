/*
 * Supplies a LegalDocumentApi service created by the ApiClient from componentProvider.
 */
package app.di.factory;

import javax.inject.Provider;

import api.ApiClient;

import app.api.LegalDocumentApi;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class ProfileServiceProvider implements Factory {
    public final Provider<ApiClient> componentProvider;

    public ProfileServiceProvider(Provider<ApiClient> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public Object get() {
        return resolveProfileService(this.componentProvider.get());
    }

    /**
     * Static, so a LegalDocumentApi can be made from a client already at hand; get() goes through
     * here too, so both paths create the service the same way.
     */
    public static LegalDocumentApi resolveProfileService(ApiClient apiClient) {
        return (LegalDocumentApi) GallevoUtil.requireNonNull(apiClient.createService(LegalDocumentApi.class), "Cannot return null from a non-@Nullable @Provides method");
    }
}
