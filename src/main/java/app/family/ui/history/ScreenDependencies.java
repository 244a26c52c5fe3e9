package app.family.ui.history;

import g.b.k.f_2;

import app.access.PermissionChecker;
import app.family.repository.DeviceRepository;
import app.location.LocationPermissionHandler;

public class ScreenDependencies {

    public f_2 activity;
    public DeviceRepository settings;
    public i.v.a.f_2 dialogs;
    public PermissionChecker session;
    public LocationPermissionHandler navigator;

    public ScreenDependencies(f_2 activity,
                              DeviceRepository settings,
                              i.v.a.f_2 dialogs,
                              PermissionChecker session,
                              LocationPermissionHandler navigator) {
        this.activity = activity;
        this.settings = settings;
        this.dialogs = dialogs;
        this.session = session;
        this.navigator = navigator;
    }
}
