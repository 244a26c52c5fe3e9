/*
 * Dagger factory with no inputs that supplies the process-wide default EventBus, so every
 * injection site posts to and listens on the same bus.
 */
package app.di.providers;

import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class SingletonProvider implements Factory {
    @Override
    public Object get() {
        org.greenrobot.eventbus.EventBus instance = org.greenrobot.eventbus.EventBus.getDefault();
        GallevoUtil.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

    /**
     * A single shared instance of this stateless factory, created when the holder class is first
     * touched.
     */
    public static final class InstanceHolder {
        public static final app.di.providers.SingletonProvider INSTANCE = new app.di.providers.SingletonProvider();
    }
}
