/*
 * Builds DeviceTracker instances for the dependency container. It holds six InstanceProviders; get
 * resolves each one and passes the results to the static create, which calls the DeviceTracker
 * constructor.
 */
package app.family.ui.history;

import android.content.SharedPreferences;

import app.analytics.AnalyticsManager;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;

import di.api.InstanceProvider;
import di.internal.InstanceFactory;

public final class DeviceTrackerFactory implements InstanceFactory {
    /**
     * The providers are final and resolved only in get, not at construction.
     */
    public final InstanceProvider<SharedPreferences> sharedPreferencesProvider;
    public final InstanceProvider<DeviceRepository> commandSenderProvider;
    public final InstanceProvider<PricePlanGateway> locationCheckerProvider;
    public final InstanceProvider<AppConfiguration> configProvider;
    public final InstanceProvider<DeviceLocationChecker> deviceFilterProvider;
    public final InstanceProvider<AnalyticsManager> analyticsProvider;

    public DeviceTrackerFactory(InstanceProvider<SharedPreferences> sharedPreferencesProvider,
                                InstanceProvider<DeviceRepository> commandSenderProvider,
                                InstanceProvider<PricePlanGateway> locationCheckerProvider,
                                InstanceProvider<AppConfiguration> configProvider,
                                InstanceProvider<DeviceLocationChecker> deviceFilterProvider,
                                InstanceProvider<AnalyticsManager> analyticsProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.commandSenderProvider = commandSenderProvider;
        this.locationCheckerProvider = locationCheckerProvider;
        this.configProvider = configProvider;
        this.deviceFilterProvider = deviceFilterProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public Object get() {
        // Every call resolves all six providers and constructs a new DeviceTracker. Retry counts,
        // pending retries and connection states are therefore separate between trackers from
        // separate calls. Arguments go in the constructor's order.
        return create(sharedPreferencesProvider.get(), commandSenderProvider.get(),
                locationCheckerProvider.get(), configProvider.get(), deviceFilterProvider.get(),  analyticsProvider.get());
    }

    /**
     * Static, so a tracker can be built from already resolved dependencies without a factory
     * instance.
     */
    public static DeviceTracker create(SharedPreferences sharedPreferences,
                                       DeviceRepository commandSender,
                                       PricePlanGateway locationChecker,
                                       AppConfiguration config,
                                       DeviceLocationChecker deviceFilter,
                                       AnalyticsManager analytics) {
        return new DeviceTracker(
                sharedPreferences, commandSender, locationChecker,
                config, deviceFilter, analytics);
    }
}
