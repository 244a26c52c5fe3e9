/*
 * Dagger factory for UserPropertiesRefresher that stores one Provider per constructor argument. On
 * each get() it resolves all nine and builds a new refresher. The static create method is an
 * alternative to the constructor with the same parameters. Because providers are resolved only in
 * get(), constructing the factory calls none of them.
 */
package app.analytics;

import android.content.SharedPreferences;

import app.access.PermissionChecker;
import apptentive.ApptentiveTracker;
import app.data.cache.Repository;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyControlService;

import lib.location.map.provider.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPropertiesRefresherFactory implements Factory {

    /**
     * The fields mirror the refresher constructor's parameters one for one.
     */
    public final Provider<DeviceRepository> deviceRepositoryProvider;

    public final Provider<FamilyControlService> appsRepositoryProvider;

    public final Provider<Repository<Object, UserProperties>> propertyStoreProvider;

    /**
     * A plain String provider; whatever it supplies at get() time becomes that refresher's fixed
     * device key.
     */
    public final Provider<String> deviceUdidProvider;

    /**
     * Each get() asks this provider for the manager; whether all refreshers share one manager is
     * up to the provider.
     */
    public final Provider<AnalyticsManager> analyticsManagerProvider;

    public final Provider<AnalyticsTracker> mapSettingsProvider;

    public final Provider<PermissionChecker> accountInfoProvider;

    public final Provider<SharedPreferences> preferencesProvider;

    public final Provider<ApptentiveTracker> customDataLoggerProvider;

    public UserPropertiesRefresherFactory(
            Provider<DeviceRepository> deviceRepositoryProvider,
            Provider<FamilyControlService> appsRepositoryProvider,
            Provider<Repository<Object, UserProperties>> propertyStoreProvider,
            Provider<String> deviceUdidProvider,
            Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<AnalyticsTracker> mapSettingsProvider,
            Provider<PermissionChecker> accountInfoProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<ApptentiveTracker> customDataLoggerProvider) {
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.appsRepositoryProvider = appsRepositoryProvider;
        this.propertyStoreProvider = propertyStoreProvider;
        this.deviceUdidProvider = deviceUdidProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.mapSettingsProvider = mapSettingsProvider;
        this.accountInfoProvider = accountInfoProvider;
        this.preferencesProvider = preferencesProvider;
        this.customDataLoggerProvider = customDataLoggerProvider;
    }

    /**
     * Returns a new factory on each call; it holds the given providers and no other state.
     */
    public static UserPropertiesRefresherFactory create(
            Provider<DeviceRepository> deviceRepositoryProvider,
            Provider<FamilyControlService> appsRepositoryProvider,
            Provider<Repository<Object, UserProperties>> propertyStoreProvider,
            Provider<String> deviceUdidProvider,
            Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<AnalyticsTracker> mapSettingsProvider,
            Provider<PermissionChecker> accountInfoProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<ApptentiveTracker> customDataLoggerProvider) {
        return new UserPropertiesRefresherFactory(
                deviceRepositoryProvider,
                appsRepositoryProvider,
                propertyStoreProvider,
                deviceUdidProvider,
                analyticsManagerProvider,
                mapSettingsProvider,
                accountInfoProvider,
                preferencesProvider,
                customDataLoggerProvider);
    }

    /**
     * Arguments follow the refresher constructor's order, with accountInfo before preferences. All
     * nine types differ, so a misplaced argument fails to compile.
     */
    @Override
    public Object get() {
        return new UserPropertiesRefresher(
                deviceRepositoryProvider.get(),
                appsRepositoryProvider.get(),
                propertyStoreProvider.get(),
                deviceUdidProvider.get(),
                analyticsManagerProvider.get(),
                mapSettingsProvider.get(),
                accountInfoProvider.get(),
                preferencesProvider.get(),
                customDataLoggerProvider.get());
    }
}
