/*
 * Dagger factory that stores five providers at construction and, on each get, builds a new
 * ChangePasswordViewModel from the account, auth, configuration, analytics and scheduler
 * dependencies they supply. Nothing is resolved until get is called.
 */
package ui.devicestatus.factory;

import app.analytics.AnalyticsManager;
import com.dallenia.safepath.family.core.activities.auth.changepassword.ChangePasswordViewModel;
import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.family.repository.AuthRepository;
import app.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceStatusPresenterFactory implements Factory {
    public final Provider<AccountRepository> accountRepositoryProvider;
    public final Provider<AuthRepository> authRepositoryProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<AnalyticsManager> analyticsManagerProvider;
    public final Provider<SchedulerProvider> schedulersProvider;

    public DeviceStatusPresenterFactory(Provider<AccountRepository> accountRepositoryProvider,
                                        Provider<AuthRepository> authRepositoryProvider,
                                        Provider<AppConfiguration> appConfigurationProvider,
                                        Provider<AnalyticsManager> analyticsManagerProvider,
                                        Provider<SchedulerProvider> schedulersProvider) {
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.schedulersProvider = schedulersProvider;
    }

    @Override
    public Object get() {
        return new ChangePasswordViewModel(
                accountRepositoryProvider.get(),
                authRepositoryProvider.get(),
                appConfigurationProvider.get(),
                analyticsManagerProvider.get(),
                schedulersProvider.get()
        );
    }
}
