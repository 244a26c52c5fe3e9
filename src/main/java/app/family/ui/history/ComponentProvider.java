package app.family.ui.history;

import android.content.Context;

import app.access.PermissionChecker;
import app.family.repository.PricePlanGateway;
import app.location.LocationHelper;

import j.b.d;

import m.a.a;

public final class ComponentProvider implements d {

    public final a<Context> context;
    public final a<PricePlanGateway> session;
    public final a<LocationHelper> prefs;
    public final a<PermissionChecker> config;
    public final a<DeviceLocationChecker> locationChecker;

    public ComponentProvider(
            a<Context> contextProvider,
            a<PricePlanGateway> sessionProvider,
            a<LocationHelper> prefsProvider,
            a<PermissionChecker> configProvider,
            a<DeviceLocationChecker> locationCheckerProvider) {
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
        return new DeviceInfoCollector(c, s, p, cfg, lc);
    }
}
