package app.di.factory;

import api.ApiClient;

import app.api.LegalDocumentApi;
import app.util.GallevoUtil;

import j.b.d;

public final class ProfileServiceProvider implements d {
    public final m.a.a<ApiClient> componentProvider;

    public ProfileServiceProvider(m.a.a<ApiClient> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public Object get() {
        return resolveProfileService(this.componentProvider.get());
    }

    public static LegalDocumentApi resolveProfileService(ApiClient apiClient) {
        return (LegalDocumentApi) GallevoUtil.requireNonNull(apiClient.createService(LegalDocumentApi.class), "Cannot return null from a non-@Nullable @Provides method");
    }
}
