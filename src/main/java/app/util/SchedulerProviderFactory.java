package app.util;

import j.b.d;

public final class SchedulerProviderFactory implements d {

    @Override
    public Object get() {
        return new AppSchedulers();
    }

    public static final class InstanceHolder {
        public static final SchedulerProviderFactory INSTANCE = new SchedulerProviderFactory();
    }
}
