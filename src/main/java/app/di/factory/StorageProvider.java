/*
 * Builds a new UrlFilterHandler on each get() from the application, an AppConfiguration, a
 * SchedulerProvider and a FamilyControlService, each read from its provider at call time.
 */
package app.di.factory;

import javax.inject.Provider;

import android.app.Application;

import app.access.UrlFilterHandler;
import app.family.repository.AppConfiguration;
import app.family.repository.FamilyControlService;
import app.util.SchedulerProvider;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class StorageProvider implements Factory {
    public final Provider<Application> applicationProvider;
    public final Provider<FamilyControlService> preferenceStoreProvider;
    public final Provider<SchedulerProvider> networkStateProvider;
    public final Provider<AppConfiguration> userSessionProvider;

    /**
     * Read the parameters by type: userSessionProvider yields the AppConfiguration,
     * preferenceStoreProvider the FamilyControlService and networkStateProvider the
     * SchedulerProvider.
     */
    public StorageProvider(Provider<Application> applicationProvider, Provider<AppConfiguration> userSessionProvider, Provider<FamilyControlService> preferenceStoreProvider, Provider<SchedulerProvider> networkStateProvider) {
        this.applicationProvider = applicationProvider;
        this.userSessionProvider = userSessionProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.networkStateProvider = networkStateProvider;
    }

    @Override
    public Object get() {
        // UrlFilterHandler takes the SchedulerProvider before the FamilyControlService, the
        // reverse of this class's constructor order, so any reordering here must follow its
        // signature.
        return (UrlFilterHandler) GallevoUtil.requireNonNull(new UrlFilterHandler(this.applicationProvider.get(), this.userSessionProvider.get(), this.networkStateProvider.get(), this.preferenceStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
