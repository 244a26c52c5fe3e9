package app.di.factory;

import android.app.Application;

import app.block.AppBlocker;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyControlService;
import app.util.SchedulerProvider;
import app.util.GallevoUtil;

import j.b.d;

public final class RepositoryProvider implements d {
    public final m.a.a<Application> applicationProvider;
    public final m.a.a<AppConfiguration> accountStoreProvider;
    public final m.a.a<FamilyControlService> preferenceStoreProvider;
    public final m.a.a<SchedulerProvider> networkStateProvider;
    public final m.a.a<DeviceRepository> sessionProvider;
    public final m.a.a<String> userIdProvider;

    public RepositoryProvider(m.a.a<Application> applicationProvider, m.a.a<DeviceRepository> sessionProvider, m.a.a<FamilyControlService> preferenceStoreProvider, m.a.a<SchedulerProvider> networkStateProvider, m.a.a<String> userIdProvider, m.a.a<AppConfiguration> accountStoreProvider) {
        this.applicationProvider = applicationProvider;
        this.sessionProvider = sessionProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.networkStateProvider = networkStateProvider;
        this.userIdProvider = userIdProvider;
        this.accountStoreProvider = accountStoreProvider;
    }

    @Override
    public Object get() {
        return (AppBlocker) GallevoUtil.requireNonNull(new AppBlocker(this.applicationProvider.get(), this.sessionProvider.get(), this.preferenceStoreProvider.get(), this.networkStateProvider.get(), this.userIdProvider.get(), this.accountStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
