/*
 * Dagger factory that builds a `PermissionChecker` from three injected providers.
 */
package app.access;

import android.content.Context;

import app.analytics.AnalyticsManager;
import app.location.LocationPermissionHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionCheckerFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<AnalyticsManager> settingsProvider;
    public final Provider<LocationPermissionHandler> promptProvider;

    public PermissionCheckerFactory(Provider<Context> contextProvider, Provider<AnalyticsManager> settingsProvider, Provider<LocationPermissionHandler> promptProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.promptProvider = promptProvider;
    }

    /**
     * Each call builds a new checker and pulls current values from all three providers; nothing is
     * cached.
     */
    @Override
    public Object get() {
        return new PermissionChecker(contextProvider.get(), settingsProvider.get(), promptProvider.get());
    }
}
