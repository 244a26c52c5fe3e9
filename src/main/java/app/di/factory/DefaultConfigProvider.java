/*
 * Supplies a new EmptyBodyConverterFactory on each get().
 */
package app.di.factory;

import app.network.converter.EmptyBodyConverterFactory;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class DefaultConfigProvider implements Factory {
    /**
     * Holds a lazily created single instance: the JVM initializes it on first access to this
     * holder, and the stateless factory can be shared.
     */
    public static final class ConfigHolder {
        public static final DefaultConfigProvider instance = new DefaultConfigProvider();
    }

    @Override
    public Object get() {
        return (EmptyBodyConverterFactory) GallevoUtil.requireNonNull(new EmptyBodyConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
