package app.gson;

import com.dallenia.safepath.family.core.gson.CustomAdapterFactory;

import j.b.d;

/**
 * Factory that creates a new CustomAdapterFactory on each request.
 */
public final class CustomAdapterFactoryProvider implements d {
    @Override
    public Object get() {
        return new CustomAdapterFactory();
    }

    public static final class SingletonHolder {
        public static final CustomAdapterFactoryProvider instance = new CustomAdapterFactoryProvider();
    }
}
