package app.di.factory;

import android.content.Context;

import i.s.a.a.DeviceStateCalculator;
import i.s.a.a.SdkFactory;

import app.util.GallevoUtil;

import j.b.d;

public final class SdkProvider implements d {
    public final m.a.a<Context> contextProvider;

    public SdkProvider(m.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return (DeviceStateCalculator) GallevoUtil.requireNonNull(SdkFactory.create(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
