package app.di.factory;

import android.app.Application;

import app.util.GallevoUtil;

import i.e.a.c;

import j.b.d;

public final class ImageLoaderProvider implements d {
    public final m.a.a<Application> applicationProvider;

    public ImageLoaderProvider(m.a.a<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return (i.e.a.k_2) GallevoUtil.requireNonNull(c.c(this.applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
