/*
 * Dagger factory that builds an OtpRequester from a scheduler provider, the data-layer account
 * repository and a password-reset source. Every get() call resolves all three providers and
 * returns a new OtpRequester.
 */
package app.di.login;

import app.data.repository.PasswordResetSource;
import app.data.repository.SprintAccountRepository;
import app.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory {
    public final Provider<app.util.SchedulerProvider> sessionProvider;

    public final Provider<SprintAccountRepository> apiProvider;

    public final Provider<PasswordResetSource> configProvider;

    public LoginPresenterFactory(Provider<app.util.SchedulerProvider> sessionProvider, Provider<SprintAccountRepository> apiProvider, Provider<PasswordResetSource> configProvider) {
        this.sessionProvider = sessionProvider;
        this.apiProvider = apiProvider;
        this.configProvider = configProvider;
    }


    /**
     * Arguments follow the constructor's order: scheduler, account repository, then password-reset
     * source. All three types differ, so a wrong order fails to compile rather than mixing values
     * up.
     */
    @Override
    public Object get() {
        SchedulerProvider schedulerProvider = this.sessionProvider.get();
        app.data.repository.SprintAccountRepository sprintAccountRepository = this.apiProvider.get();
        PasswordResetSource passwordResetSource = this.configProvider.get();

        return new OtpRequester(schedulerProvider, sprintAccountRepository, passwordResetSource);
    }


}
