/*
 * Dagger factory that pulls one instance from each of its five providers on every get() and builds
 * a new DeviceInfoCollector from them; it caches nothing. The field names don't match the types
 * they hold: session holds the PricePlanGateway, prefs the LocationHelper and config the
 * PermissionChecker.
 */
package app.family.ui.history;

import android.content.Context;

import app.access.PermissionChecker;
import app.family.repository.PricePlanGateway;
import app.location.LocationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComponentProvider implements Factory {

    public final Provider<Context> context;
    public final Provider<PricePlanGateway> session;
    public final Provider<LocationHelper> prefs;
    public final Provider<PermissionChecker> config;
    public final Provider<DeviceLocationChecker> locationChecker;

    public ComponentProvider(
            Provider<Context> contextProvider,
            Provider<PricePlanGateway> sessionProvider,
            Provider<LocationHelper> prefsProvider,
            Provider<PermissionChecker> configProvider,
            Provider<DeviceLocationChecker> locationCheckerProvider) {
        context = contextProvider;
        session = sessionProvider;
        prefs = prefsProvider;
        config = configProvider;
        locationChecker = locationCheckerProvider;
    }

    @Override
    public Object get() {
        Context c = context.get();
        PricePlanGateway s = session.get();
        LocationHelper p = prefs.get();
        PermissionChecker cfg = config.get();
        DeviceLocationChecker lc = locationChecker.get();
        // Arguments go in the order context, price plan gateway, location helper, permission
        // checker, location checker.
        return new DeviceInfoCollector(c, s, p, cfg, lc);
    }
}
