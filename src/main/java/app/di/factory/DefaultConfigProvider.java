package app.di.factory;

import app.network.converter.EmptyBodyConverterFactory;
import app.util.GallevoUtil;

import j.b.d;

public final class DefaultConfigProvider implements d {
    public static final class ConfigHolder {
        public static final DefaultConfigProvider instance = new DefaultConfigProvider();
    }

    @Override
    public Object get() {
        return (EmptyBodyConverterFactory) GallevoUtil.requireNonNull(new EmptyBodyConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
