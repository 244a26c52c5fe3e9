/*
 * Builds a new RingtoneAlarm on each get() from the application and an AppConfiguration, both read
 * from their providers at call time.
 */
package app.di.factory;

import javax.inject.Provider;

import android.app.Application;

import app.access.RingtoneAlarm;
import app.family.repository.AppConfiguration;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class SettingsRepositoryProvider implements Factory {
    public final Provider<Application> applicationProvider;
    /**
     * Yields the AppConfiguration, passed as RingtoneAlarm's second constructor argument after the
     * application.
     */
    public final Provider<AppConfiguration> userSessionProvider;

    public SettingsRepositoryProvider(Provider<Application> applicationProvider, Provider<AppConfiguration> userSessionProvider) {
        this.applicationProvider = applicationProvider;
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public Object get() {
        return (RingtoneAlarm) GallevoUtil.requireNonNull(new RingtoneAlarm(this.applicationProvider.get(), this.userSessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
