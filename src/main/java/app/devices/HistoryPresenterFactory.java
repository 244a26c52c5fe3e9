/*
 * Dagger factory for HistoryPresenter: it holds seven providers, one per presenter constructor
 * argument, and builds a new presenter from them on each get call. create is a static shorthand
 * for the constructor, taking the same arguments in the same order. Several provider names differ
 * from the types they supply (deviceFilterProvider gives a DeviceLocationChecker,
 * notificationFilterProvider a DeviceTracker), so the argument order, not the names, decides which
 * object lands in which presenter field.
 */
package app.devices;

import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyEventRepository;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.DeviceLocationChecker;
import app.family.ui.history.DeviceTracker;
import app.family.ui.history.HistoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryPresenterFactory implements Factory {
    public final Provider<DeviceRepository> deviceRepositoryProvider;
    public final Provider<FamilyEventRepository> historyRepositoryProvider;
    public final Provider<AppConfiguration> userSettingsProvider;
    public final Provider<PricePlanGateway> deviceTypesProvider;
    public final Provider<DeviceLocationChecker> deviceFilterProvider;
    public final Provider<HistoryHelper> historyBuilderProvider;
    public final Provider<DeviceTracker> notificationFilterProvider;

    public HistoryPresenterFactory(Provider<DeviceRepository> deviceRepositoryProvider, Provider<FamilyEventRepository> historyRepositoryProvider, Provider<AppConfiguration> userSettingsProvider,
                                   Provider<PricePlanGateway> deviceTypesProvider, Provider<DeviceLocationChecker> deviceFilterProvider, Provider<HistoryHelper> historyBuilderProvider,
                                   Provider<DeviceTracker> notificationFilterProvider) {
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.historyRepositoryProvider = historyRepositoryProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.deviceTypesProvider = deviceTypesProvider;
        this.deviceFilterProvider = deviceFilterProvider;
        this.historyBuilderProvider = historyBuilderProvider;
        this.notificationFilterProvider = notificationFilterProvider;
    }

    public static HistoryPresenterFactory create(Provider<DeviceRepository> deviceRepositoryProvider, Provider<FamilyEventRepository> historyRepositoryProvider, Provider<AppConfiguration> userSettingsProvider,
                                                Provider<PricePlanGateway> deviceTypesProvider, Provider<DeviceLocationChecker> deviceFilterProvider, Provider<HistoryHelper> historyBuilderProvider,
                                                Provider<DeviceTracker> notificationFilterProvider) {
        // The providers are passed straight through in the order received; none is read until get
        // is called.
        return new HistoryPresenterFactory(deviceRepositoryProvider, historyRepositoryProvider, userSettingsProvider, deviceTypesProvider, deviceFilterProvider, historyBuilderProvider,
                notificationFilterProvider);
    }

    @Override
    public Object get() {
        // The order must follow HistoryPresenter's constructor exactly: device repository, event
        // repository, configuration, gateway, location checker, helper, tracker. Each call reads
        // every provider again and returns a new presenter, with no caching here.
        return new HistoryPresenter(deviceRepositoryProvider.get(), historyRepositoryProvider.get(), userSettingsProvider.get(), deviceTypesProvider.get(), deviceFilterProvider.get(),
                historyBuilderProvider.get(), notificationFilterProvider.get());
    }
}
