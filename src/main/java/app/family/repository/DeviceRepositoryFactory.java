/*
 * Dagger factory that builds a DeviceRepositoryImpl from nine injected providers. The constructor
 * and the static create method only store the providers, and nothing is resolved until get() is
 * called. Each call to get() asks every provider for a value and passes them to a new
 * DeviceRepositoryImpl in its constructor's parameter order. Whether two repositories share a
 * dependency depends on how each provider is scoped, not on this class.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceUrlFilter;

import app.api.DeviceApi;
import app.data.cache.Repository;
import app.family.ui.history.DeviceInfoCollector;

import lib.location.geo.geocoding.DeviceStateCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DeviceRepositoryFactory implements Factory<DeviceRepositoryImpl> {
    public final Provider<Repository<Object, Account>> accountStoreProvider;

    public final Provider<Repository<String, Device>> deviceStoreProvider;

    public final Provider<Repository<String, DeviceUrlFilter>> urlFilterStoreProvider;

    public final Provider<DeviceApi> apiServiceProvider;

    public final Provider<EventBus> eventBusProvider;

    /**
     * Supplies the udid the built repository treats as the current device. It is read once per
     * get(), so each repository keeps the value it was built with.
     */
    public final Provider<String> currentUdidProvider;

    /**
     * Supplies the DeviceStateCalculator that the repository passes to
     * AppHelper.computeDeviceState whenever it recomputes a device's state.
     */
    public final Provider<DeviceStateCalculator> locationContextProvider;

    /**
     * Supplies the AppConfiguration whose getDeviceNotRespondingIntervalMinutes2() value the
     * repository uses as its not-responding threshold.
     */
    public final Provider<AppConfiguration> timeProviderProvider;

    public final Provider<DeviceInfoCollector> deviceDataResolverProvider;

    public DeviceRepositoryFactory(Provider<Repository<Object, Account>> accountStoreProvider,
                                   Provider<Repository<String, Device>> deviceStoreProvider, Provider<Repository<String, DeviceUrlFilter>> urlFilterStoreProvider,
                                   Provider<DeviceApi> apiServiceProvider, Provider<EventBus> eventBusProvider, Provider<String> currentUdidProvider, Provider<DeviceStateCalculator> locationContextProvider, Provider<AppConfiguration> timeProviderProvider, Provider<DeviceInfoCollector> deviceDataResolverProvider) {
        this.accountStoreProvider = accountStoreProvider;
        this.deviceStoreProvider = deviceStoreProvider;
        this.urlFilterStoreProvider = urlFilterStoreProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.eventBusProvider = eventBusProvider;
        this.currentUdidProvider = currentUdidProvider;
        this.locationContextProvider = locationContextProvider;
        this.timeProviderProvider = timeProviderProvider;
        this.deviceDataResolverProvider = deviceDataResolverProvider;
    }

    @Override
    public DeviceRepositoryImpl get() {
        // Every provider is queried again on each call, so each get() returns a new repository.
        // The argument order follows the DeviceRepositoryImpl constructor exactly.
        DeviceRepositoryImpl deviceRepositoryImpl = new DeviceRepositoryImpl(accountStoreProvider.get(), deviceStoreProvider.get(),
                urlFilterStoreProvider.get(), apiServiceProvider.get(), eventBusProvider.get(), currentUdidProvider.get(), locationContextProvider.get(),
                timeProviderProvider.get(), deviceDataResolverProvider.get());
        return deviceRepositoryImpl;
    }

    /**
     * Static entry point with the same parameter order; it only forwards to the constructor.
     */
    public static DeviceRepositoryFactory create(Provider<Repository<Object, Account>> accountStoreProvider,
                                   Provider<Repository<String, Device>> deviceStoreProvider, Provider<Repository<String, DeviceUrlFilter>> urlFilterStoreProvider,
                                   Provider<DeviceApi> apiServiceProvider, Provider<EventBus> eventBusProvider, Provider<String> currentUdidProvider, Provider<DeviceStateCalculator> locationContextProvider, Provider<AppConfiguration> timeProviderProvider, Provider<DeviceInfoCollector> deviceDataResolverProvider){
        return new DeviceRepositoryFactory(accountStoreProvider, deviceStoreProvider, urlFilterStoreProvider, apiServiceProvider, eventBusProvider,
                currentUdidProvider, locationContextProvider, timeProviderProvider, deviceDataResolverProvider);
    }
}
