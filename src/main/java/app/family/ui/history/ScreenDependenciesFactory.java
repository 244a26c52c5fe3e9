package app.family.ui.history;

import g.b.k.f_2;

import app.access.PermissionChecker;
import app.family.repository.DeviceRepository;
import app.location.LocationPermissionHandler;

import j.b.d;

import m.a.a;

public final class ScreenDependenciesFactory implements d {
    public final a<f_2> activityProvider;

    public final a<DeviceRepository> settingsProvider;

    public final a<i.v.a.f_2> dialogsProvider;

    public final a<PermissionChecker> sessionProvider;

    public final a<LocationPermissionHandler> navigatorProvider;

    public ScreenDependenciesFactory(a<f_2> activityProvider,
                                     a<DeviceRepository> settingsProvider,
                                     a<i.v.a.f_2> dialogsProvider,
                                     a<PermissionChecker> sessionProvider,
                                     a<LocationPermissionHandler> navigatorProvider) {
        this.activityProvider = activityProvider;
        this.settingsProvider = settingsProvider;
        this.dialogsProvider = dialogsProvider;
        this.sessionProvider = sessionProvider;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public Object get() {
        return new ScreenDependencies(this.activityProvider.get(), this.settingsProvider.get(), this.dialogsProvider.get(), this.sessionProvider.get(), this.navigatorProvider.get());
    }
}
