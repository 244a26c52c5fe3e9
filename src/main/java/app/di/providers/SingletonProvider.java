package app.di.providers;

import app.util.NullChecks;

import dagger.internal.Factory;

public final class SingletonProvider implements Factory {
    @Override
    public Object get() {
        org.greenrobot.eventbus.EventBus instance = r.c.a.c.b();
        NullChecks.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

    public static final class InstanceHolder {
        public static final app.di.providers.SingletonProvider INSTANCE = new app.di.providers.SingletonProvider();
    }
}
