/*
 * Dagger Factory that creates a new AppSchedulers on every get; InstanceHolder keeps one shared
 * factory, built on first access.
 */
package app.util;

import dagger.internal.Factory;

public final class SchedulerProviderFactory implements Factory {

    @Override
    public Object get() {
        return new AppSchedulers();
    }

    public static final class InstanceHolder {
        public static final SchedulerProviderFactory INSTANCE = new SchedulerProviderFactory();
    }
}
