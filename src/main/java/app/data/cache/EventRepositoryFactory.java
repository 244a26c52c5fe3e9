/*
 * Dagger Factory that builds a FamilyEventRepository2 from a FamilyEventApi, a Gson and a
 * DeviceStateCalculator, asking each provider once per get call. A new repository is created on
 * every call, so any sharing depends on the binding's scope.
 */
package app.data.cache;

import app.api.FamilyEventApi;
import com.google.gson.Gson;
import lib.location.geo.geocoding.DeviceStateCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventRepositoryFactory implements Factory<FamilyEventRepository2> {

    public final Provider<FamilyEventApi> apiProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<DeviceStateCalculator> cacheProvider;

    public EventRepositoryFactory(Provider<FamilyEventApi> apiProvider, Provider<Gson> gsonProvider, Provider<DeviceStateCalculator> cacheProvider) {
        this.apiProvider = apiProvider;
        this.gsonProvider = gsonProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public FamilyEventRepository2 get() {
        // The DeviceStateCalculator from cacheProvider fills the third constructor slot.
        FamilyEventRepository2 familyEventRepository2 = new FamilyEventRepository2(this.apiProvider.get(), this.gsonProvider.get(), this.cacheProvider.get());
        return familyEventRepository2;
    }
}
