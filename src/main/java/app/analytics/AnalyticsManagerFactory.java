package app.analytics;

import android.content.Context;

import app.family.repository.AppConfiguration;

import j.b.d;

import m.a.a;

public final class AnalyticsManagerFactory implements d {
    public final a<Context> contextProvider;

    public final a<AppConfiguration> settingsProvider;

    public AnalyticsManagerFactory(a<Context> contextProvider,
            a<AppConfiguration> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        return new AnalyticsManager(contextProvider.get(), settingsProvider.get());
    }
}
