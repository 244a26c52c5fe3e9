package app.access;

import android.content.Context;

import app.analytics.AnalyticsManager;
import app.location.LocationPermissionHandler;

import m.a.a;

public final class PermissionCheckerFactory implements j.b.d {
    public final a<Context> contextProvider;
    public final a<AnalyticsManager> settingsProvider;
    public final a<LocationPermissionHandler> promptProvider;

    public PermissionCheckerFactory(a<Context> contextProvider, a<AnalyticsManager> settingsProvider, a<LocationPermissionHandler> promptProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.promptProvider = promptProvider;
    }

    @Override
    public Object get() {
        return new PermissionChecker(contextProvider.get(), settingsProvider.get(), promptProvider.get());
    }
}
