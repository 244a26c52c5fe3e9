/*
 * Holds the activity, device repository, RxPermissions instance, permission checker and location
 * permission handler handed on together as one object. The constructor stores each argument as
 * given; the fields are public and can be reassigned afterwards.
 */
package app.family.ui.history;

import androidx.appcompat.app.AppCompatActivity;

import app.access.PermissionChecker;
import app.family.repository.DeviceRepository;
import app.location.LocationPermissionHandler;

public class ScreenDependencies {

    public AppCompatActivity activity;
    public DeviceRepository settings;
    public com.tbruyelle.rxpermissions2.RxPermissions dialogs;
    public PermissionChecker session;
    public LocationPermissionHandler navigator;

    public ScreenDependencies(AppCompatActivity activity,
                              DeviceRepository settings,
                              com.tbruyelle.rxpermissions2.RxPermissions dialogs,
                              PermissionChecker session,
                              LocationPermissionHandler navigator) {
        this.activity = activity;
        this.settings = settings;
        this.dialogs = dialogs;
        this.session = session;
        this.navigator = navigator;
    }
}
