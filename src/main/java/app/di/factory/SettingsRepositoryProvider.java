package app.di.factory;

import android.app.Application;

import app.access.RingtoneAlarm;
import app.family.repository.AppConfiguration;
import app.util.GallevoUtil;

import j.b.d;

public final class SettingsRepositoryProvider implements d {
    public final m.a.a<Application> applicationProvider;
    public final m.a.a<AppConfiguration> userSessionProvider;

    public SettingsRepositoryProvider(m.a.a<Application> applicationProvider, m.a.a<AppConfiguration> userSessionProvider) {
        this.applicationProvider = applicationProvider;
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public Object get() {
        return (RingtoneAlarm) GallevoUtil.requireNonNull(new RingtoneAlarm(this.applicationProvider.get(), this.userSessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
