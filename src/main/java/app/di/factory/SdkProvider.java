/*
 * Supplies the DeviceStateCalculator that SdkFactory.create builds from the injected Context;
 * nothing is cached here, so every get() calls the factory again and returns the result through
 * GallevoUtil.requireNonNull.
 */
package app.di.factory;

import javax.inject.Provider;

import android.content.Context;

import lib.location.geo.geocoding.DeviceStateCalculator;
import lib.location.geo.geocoding.SdkFactory;

import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class SdkProvider implements Factory {
    public final Provider<Context> contextProvider;

    public SdkProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return (DeviceStateCalculator) GallevoUtil.requireNonNull(SdkFactory.create(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
