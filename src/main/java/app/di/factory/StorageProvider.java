package app.di.factory;

import android.app.Application;

import app.access.UrlFilterHandler;
import app.family.repository.AppConfiguration;
import app.family.repository.FamilyControlService;
import app.util.SchedulerProvider;
import app.util.GallevoUtil;

import j.b.d;

public final class StorageProvider implements d {
    public final m.a.a<Application> applicationProvider;
    public final m.a.a<FamilyControlService> preferenceStoreProvider;
    public final m.a.a<SchedulerProvider> networkStateProvider;
    public final m.a.a<AppConfiguration> userSessionProvider;

    public StorageProvider(m.a.a<Application> applicationProvider, m.a.a<AppConfiguration> userSessionProvider, m.a.a<FamilyControlService> preferenceStoreProvider, m.a.a<SchedulerProvider> networkStateProvider) {
        this.applicationProvider = applicationProvider;
        this.userSessionProvider = userSessionProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.networkStateProvider = networkStateProvider;
    }

    @Override
    public Object get() {
        return (UrlFilterHandler) GallevoUtil.requireNonNull(new UrlFilterHandler(this.applicationProvider.get(), this.userSessionProvider.get(), this.networkStateProvider.get(), this.preferenceStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
