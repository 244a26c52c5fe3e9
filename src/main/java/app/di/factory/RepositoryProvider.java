/*
 * Builds a new AppBlocker on each get() from the application, a DeviceRepository, a
 * FamilyControlService, a SchedulerProvider, a String and an AppConfiguration, each read from its
 * Provider at call time.
 */
package app.di.factory;

import javax.inject.Provider;

import android.app.Application;

import app.block.AppBlocker;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyControlService;
import app.util.SchedulerProvider;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class RepositoryProvider implements Factory {
    public final Provider<Application> applicationProvider;
    /**
     * Read each field by its Provider type: sessionProvider yields the DeviceRepository,
     * preferenceStoreProvider the FamilyControlService and networkStateProvider the
     * SchedulerProvider.
     */
    public final Provider<AppConfiguration> accountStoreProvider;
    public final Provider<FamilyControlService> preferenceStoreProvider;
    public final Provider<SchedulerProvider> networkStateProvider;
    public final Provider<DeviceRepository> sessionProvider;
    public final Provider<String> userIdProvider;

    /**
     * Parameters come in the order AppBlocker's constructor takes them, not the order the fields
     * are declared; callers that wire providers by position must follow this list.
     */
    public RepositoryProvider(Provider<Application> applicationProvider, Provider<DeviceRepository> sessionProvider, Provider<FamilyControlService> preferenceStoreProvider, Provider<SchedulerProvider> networkStateProvider, Provider<String> userIdProvider, Provider<AppConfiguration> accountStoreProvider) {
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
