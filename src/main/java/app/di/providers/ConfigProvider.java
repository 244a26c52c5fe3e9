/*
 * Dagger factory with no inputs that hands out the AnalyticsTracker held in the static
 * MapProviderHolder.provider field. It fails fast when that field is not set.
 */
package app.di.providers;

import lib.location.map.provider.MapProviderHolder;
import lib.location.map.provider.AnalyticsTracker;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class ConfigProvider implements Factory {
    @Override
    public Object get() {
        AnalyticsTracker tracker = MapProviderHolder.provider;
        // The static field must be assigned before anything requests this dependency. While it is
        // null, get() throws IllegalStateException rather than returning null.
        if (tracker != null) {
            GallevoUtil.requireNonNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
            return tracker;
        } else {
            throw new IllegalStateException("MapProvider is null");
        }
    }

    /**
     * One stateless instance serves every caller, and the JVM creates it only when this holder
     * class is first used.
     */
    public static final class InstanceHolder {
        public static final ConfigProvider INSTANCE = new ConfigProvider();
    }
}
