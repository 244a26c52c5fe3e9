/*
 * Supplies the string DeviceUtils.getAndroidId returns for the application, reading it again on
 * each get() rather than caching it, and passes it through GallevoUtil.requireNonNull before
 * returning it.
 */
package app.di.factory;

import javax.inject.Provider;

import android.app.Application;

import app.util.DeviceUtils;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class DeviceIdProvider implements Factory {
    public final Provider<Application> applicationProvider;

    public DeviceIdProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return (String) GallevoUtil.requireNonNull(DeviceUtils.getAndroidId(this.applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
