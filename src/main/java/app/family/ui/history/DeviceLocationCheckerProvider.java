/*
 * Dagger factory that builds a new DeviceLocationChecker on each get(), taking the
 * PermissionChecker and the udid string from its two providers at that moment.
 */
package app.family.ui.history;

import app.access.PermissionChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceLocationCheckerProvider implements Factory {
    public final Provider<PermissionChecker> sessionProvider;
    public final Provider<String> udidProvider;

    public DeviceLocationCheckerProvider(
        Provider<PermissionChecker> sessionProvider,
        Provider<String> udidProvider) {
        this.sessionProvider = sessionProvider;
        this.udidProvider = udidProvider;
    }

    @Override
    public Object get() {
        PermissionChecker session = sessionProvider.get();
        // The udid provider is asked again on every get(), so a checker built later gets whatever
        // value the provider returns then.
        String udid = udidProvider.get();
        return new DeviceLocationChecker(session, udid);
    }
}
