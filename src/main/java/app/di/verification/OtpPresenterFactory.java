/*
 * Dagger factory that combines a scheduler provider, an auth repository and app configuration into
 * a new AuthDependencies object on each get() call.
 */
package app.di.verification;

import app.family.repository.AppConfiguration;
import app.family.repository.AuthRepository;
import app.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtpPresenterFactory implements Factory {
    public final Provider<AuthRepository> storeProvider;

    /**
     * The providers are only stored here, and none is resolved until get() runs.
     */
    public OtpPresenterFactory(Provider<SchedulerProvider> sessionProvider,

                               Provider<AuthRepository> storeProvider,
                               Provider<AppConfiguration> handlerProvider) {

        this.sessionProvider = sessionProvider;
        this.storeProvider = storeProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public Object get() {
        SchedulerProvider schedulerProvider = this.sessionProvider.get();
        AuthRepository authService = this.storeProvider.get();
        AppConfiguration clientConfigurationService = this.handlerProvider.get();

        return new AuthDependencies(schedulerProvider,authService,clientConfigurationService);
    }
    /**
     * These fields are declared below the methods but are still assigned in the constructor.
     * Having no initializers, their position has no effect.
     */
    public final Provider<app.util.SchedulerProvider> sessionProvider;


    public final Provider<AppConfiguration> handlerProvider;
}
