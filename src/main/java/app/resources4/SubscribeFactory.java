/*
 * Dagger factory that builds a ResourceStringsProvider from a scheduler provider and a locale sync
 * source. It resolves both and creates a new instance every time get() is called.
 */
package app.resources4;

import app.data.repository.LocaleSyncSource;
import app.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribeFactory implements Factory {
    public final Provider<app.util.SchedulerProvider> sessionProvider;

    public final Provider<LocaleSyncSource> configProvider;


    public SubscribeFactory(Provider<app.util.SchedulerProvider> sessionProvider, Provider<LocaleSyncSource> configProvider) {
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }


    @Override
    public Object get() {
        SchedulerProvider schedulerProvider = this.sessionProvider.get();
        LocaleSyncSource localeSyncSource = this.configProvider.get();

        // The scheduler comes first, matching the constructor, and neither dependency is checked
        // for null here.
        return new ResourceStringsProvider(schedulerProvider, localeSyncSource);
    }

}
