package app.di.factory;

import android.app.Application;

import app.util.DeviceUtils;
import app.util.GallevoUtil;

import j.b.d;

public final class DeviceIdProvider implements d {
    public final m.a.a<Application> applicationProvider;

    public DeviceIdProvider(m.a.a<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return (String) GallevoUtil.requireNonNull(DeviceUtils.getAndroidId(this.applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
