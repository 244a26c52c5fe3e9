/*
 * Dagger factory that builds a new AnalyticsManager on every get(), resolving the context and
 * configuration providers at that moment; separate managers still share the static tracker lock.
 */
package app.analytics;

import android.content.Context;

import app.family.repository.AppConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsManagerFactory implements Factory {
    public final Provider<Context> contextProvider;

    public final Provider<AppConfiguration> settingsProvider;

    public AnalyticsManagerFactory(Provider<Context> contextProvider,
            Provider<AppConfiguration> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        return new AnalyticsManager(contextProvider.get(), settingsProvider.get());
    }
}
