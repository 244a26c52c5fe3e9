/*
 * Dagger factory for ScreenDependencies. It holds one provider per constructor argument and, on
 * each get call, asks every provider for a value in constructor order and builds a new holder, so
 * any scoping or caching is up to the providers.
 */
package app.family.ui.history;

import androidx.appcompat.app.AppCompatActivity;

import app.access.PermissionChecker;
import app.family.repository.DeviceRepository;
import app.location.LocationPermissionHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenDependenciesFactory implements Factory {
    /**
     * Providers are stored unresolved; nothing is fetched until get is called.
     */
    public final Provider<AppCompatActivity> activityProvider;

    public final Provider<DeviceRepository> settingsProvider;

    public final Provider<com.tbruyelle.rxpermissions2.RxPermissions> dialogsProvider;

    public final Provider<PermissionChecker> sessionProvider;

    public final Provider<LocationPermissionHandler> navigatorProvider;

    public ScreenDependenciesFactory(Provider<AppCompatActivity> activityProvider,
                                     Provider<DeviceRepository> settingsProvider,
                                     Provider<com.tbruyelle.rxpermissions2.RxPermissions> dialogsProvider,
                                     Provider<PermissionChecker> sessionProvider,
                                     Provider<LocationPermissionHandler> navigatorProvider) {
        this.activityProvider = activityProvider;
        this.settingsProvider = settingsProvider;
        this.dialogsProvider = dialogsProvider;
        this.sessionProvider = sessionProvider;
        this.navigatorProvider = navigatorProvider;
    }

    /**
     * Implements the raw Factory type, so callers receive Object and must cast it to
     * ScreenDependencies.
     */
    @Override
    public Object get() {
        return new ScreenDependencies(this.activityProvider.get(), this.settingsProvider.get(), this.dialogsProvider.get(), this.sessionProvider.get(), this.navigatorProvider.get());
    }
}
