package app.di.providers;

import app.analytics.AnalyticsHolder;
import app.analytics.AnalyticsTracker;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class ConfigProvider implements Factory {
    @Override
    public Object get() {
        AnalyticsTracker tracker = AnalyticsHolder.tracker;
        if (tracker != null) {
            GallevoUtil.requireNonNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
            return tracker;
        } else {
            throw new IllegalStateException("MapProvider is null");
        }
    }

    public static final class InstanceHolder {
        public static final ConfigProvider INSTANCE = new ConfigProvider();
    }
}
