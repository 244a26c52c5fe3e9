package app.analytics;

import android.content.SharedPreferences;

import app.access.PermissionChecker;
import apptentive.ApptentiveTracker;
import app.data.cache.Repository;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyControlService;

import maps.AnalyticsTracker;

import j.b.d;

import m.a.a;

public final class UserPropertiesRefresherFactory implements d {

    public final a<DeviceRepository> deviceRepositoryProvider;

    public final a<FamilyControlService> appsRepositoryProvider;

    public final a<Repository<Object, UserProperties>> propertyStoreProvider;

    public final a<String> deviceUdidProvider;

    public final a<AnalyticsManager> analyticsManagerProvider;

    public final a<AnalyticsTracker> mapSettingsProvider;

    public final a<PermissionChecker> accountInfoProvider;

    public final a<SharedPreferences> preferencesProvider;

    public final a<ApptentiveTracker> customDataLoggerProvider;

    public UserPropertiesRefresherFactory(
            a<DeviceRepository> deviceRepositoryProvider,
            a<FamilyControlService> appsRepositoryProvider,
            a<Repository<Object, UserProperties>> propertyStoreProvider,
            a<String> deviceUdidProvider,
            a<AnalyticsManager> analyticsManagerProvider,
            a<AnalyticsTracker> mapSettingsProvider,
            a<PermissionChecker> accountInfoProvider,
            a<SharedPreferences> preferencesProvider,
            a<ApptentiveTracker> customDataLoggerProvider) {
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

    public static UserPropertiesRefresherFactory create(
            a<DeviceRepository> deviceRepositoryProvider,
            a<FamilyControlService> appsRepositoryProvider,
            a<Repository<Object, UserProperties>> propertyStoreProvider,
            a<String> deviceUdidProvider,
            a<AnalyticsManager> analyticsManagerProvider,
            a<AnalyticsTracker> mapSettingsProvider,
            a<PermissionChecker> accountInfoProvider,
            a<SharedPreferences> preferencesProvider,
            a<ApptentiveTracker> customDataLoggerProvider) {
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
