package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceUrlFilter;

import app.api.DeviceApi;
import app.data.cache.Repository;
import app.family.ui.history.DeviceInfoCollector;

import sdk.location.DeviceStateCalculator;

import j.b.d;

import m.a.a;

import r.c.a.c;

public final class DeviceRepositoryFactory implements d<DeviceRepositoryImpl> {
    public final a<Repository<Object, Account>> accountStoreProvider;

    public final a<Repository<String, Device>> deviceStoreProvider;

    public final a<Repository<String, DeviceUrlFilter>> urlFilterStoreProvider;

    public final a<DeviceApi> apiServiceProvider;

    public final a<c> eventBusProvider;

    public final a<String> currentUdidProvider;

    public final a<DeviceStateCalculator> locationContextProvider;

    public final a<AppConfiguration> timeProviderProvider;

    public final a<DeviceInfoCollector> deviceDataResolverProvider;

    public DeviceRepositoryFactory(a<Repository<Object, Account>> accountStoreProvider,
                                   a<Repository<String, Device>> deviceStoreProvider, a<Repository<String, DeviceUrlFilter>> urlFilterStoreProvider,
                                   a<DeviceApi> apiServiceProvider, a<c> eventBusProvider, a<String> currentUdidProvider, a<DeviceStateCalculator> locationContextProvider, a<AppConfiguration> timeProviderProvider, a<DeviceInfoCollector> deviceDataResolverProvider) {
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
        DeviceRepositoryImpl deviceRepositoryImpl = new DeviceRepositoryImpl(accountStoreProvider.get(), deviceStoreProvider.get(),
                urlFilterStoreProvider.get(), apiServiceProvider.get(), eventBusProvider.get(), currentUdidProvider.get(), locationContextProvider.get(),
                timeProviderProvider.get(), deviceDataResolverProvider.get());
        return deviceRepositoryImpl;
    }

    public static DeviceRepositoryFactory create(a<Repository<Object, Account>> accountStoreProvider,
                                   a<Repository<String, Device>> deviceStoreProvider, a<Repository<String, DeviceUrlFilter>> urlFilterStoreProvider,
                                   a<DeviceApi> apiServiceProvider, a<c> eventBusProvider, a<String> currentUdidProvider, a<DeviceStateCalculator> locationContextProvider, a<AppConfiguration> timeProviderProvider, a<DeviceInfoCollector> deviceDataResolverProvider){
        return new DeviceRepositoryFactory(accountStoreProvider, deviceStoreProvider, urlFilterStoreProvider, apiServiceProvider, eventBusProvider,
                currentUdidProvider, locationContextProvider, timeProviderProvider, deviceDataResolverProvider);
    }
}
