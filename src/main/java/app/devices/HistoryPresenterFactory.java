package app.devices;

import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyEventRepository;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.DeviceLocationChecker;
import app.family.ui.history.DeviceTracker;
import app.family.ui.history.HistoryHelper;

import j.b.d;

import m.a.a;

public final class HistoryPresenterFactory implements d {
    public final a<DeviceRepository> deviceRepositoryProvider;
    public final a<FamilyEventRepository> historyRepositoryProvider;
    public final a<AppConfiguration> userSettingsProvider;
    public final a<PricePlanGateway> deviceTypesProvider;
    public final a<DeviceLocationChecker> deviceFilterProvider;
    public final a<HistoryHelper> historyBuilderProvider;
    public final a<DeviceTracker> notificationFilterProvider;

    public HistoryPresenterFactory(a<DeviceRepository> deviceRepositoryProvider, a<FamilyEventRepository> historyRepositoryProvider, a<AppConfiguration> userSettingsProvider,
                                   a<PricePlanGateway> deviceTypesProvider, a<DeviceLocationChecker> deviceFilterProvider, a<HistoryHelper> historyBuilderProvider,
                                   a<DeviceTracker> notificationFilterProvider) {
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.historyRepositoryProvider = historyRepositoryProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.deviceTypesProvider = deviceTypesProvider;
        this.deviceFilterProvider = deviceFilterProvider;
        this.historyBuilderProvider = historyBuilderProvider;
        this.notificationFilterProvider = notificationFilterProvider;
    }

    public static HistoryPresenterFactory create(a<DeviceRepository> deviceRepositoryProvider, a<FamilyEventRepository> historyRepositoryProvider, a<AppConfiguration> userSettingsProvider,
                                                a<PricePlanGateway> deviceTypesProvider, a<DeviceLocationChecker> deviceFilterProvider, a<HistoryHelper> historyBuilderProvider,
                                                a<DeviceTracker> notificationFilterProvider) {
        return new HistoryPresenterFactory(deviceRepositoryProvider, historyRepositoryProvider, userSettingsProvider, deviceTypesProvider, deviceFilterProvider, historyBuilderProvider,
                notificationFilterProvider);
    }

    @Override
    public Object get() {
        return new HistoryPresenter(deviceRepositoryProvider.get(), historyRepositoryProvider.get(), userSettingsProvider.get(), deviceTypesProvider.get(), deviceFilterProvider.get(),
                historyBuilderProvider.get(), notificationFilterProvider.get());
    }
}
