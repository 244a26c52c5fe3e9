package app.family.ui.history;

import app.access.PermissionChecker;

import j.b.d;

import m.a.a;

public final class DeviceLocationCheckerProvider implements d {
    public final a<PermissionChecker> sessionProvider;
    public final a<String> udidProvider;

    public DeviceLocationCheckerProvider(
        a<PermissionChecker> sessionProvider,
        a<String> udidProvider) {
        this.sessionProvider = sessionProvider;
        this.udidProvider = udidProvider;
    }

    @Override
    public Object get() {
        PermissionChecker session = sessionProvider.get();
        String udid = udidProvider.get();
        return new DeviceLocationChecker(session, udid);
    }
}
