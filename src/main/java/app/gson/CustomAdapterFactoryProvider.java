/*
 * SingletonHolder creates one shared instance of this stateless factory when the holder class is
 * first used, while each get() still builds a separate CustomAdapterFactory.
 */
package app.gson;

import com.dallenia.safepath.family.core.gson.CustomAdapterFactory;

import dagger.internal.Factory;

/**
 * Factory that creates a new CustomAdapterFactory on each request.
 */
public final class CustomAdapterFactoryProvider implements Factory {
    @Override
    public Object get() {
        return new CustomAdapterFactory();
    }

    public static final class SingletonHolder {
        public static final CustomAdapterFactoryProvider instance = new CustomAdapterFactoryProvider();
    }
}
