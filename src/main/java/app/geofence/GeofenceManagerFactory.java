package app.geofence;

import android.content.Context;
import android.content.SharedPreferences;

import i.k.e.k_2;

import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.repository.SafeZoneRepository;
import app.family.ui.history.DeviceLocationChecker;

public final class GeofenceManagerFactory implements j.b.d {
    public final m.a.a<Context> contextProvider;
    public final m.a.a<DeviceLocationChecker> geofenceHelperProvider;
    public final m.a.a<PricePlanGateway> geofenceStoreProvider;
    public final m.a.a<k_2> gsonProvider;
    public final m.a.a<DeviceRepository> repositoryProvider;
    public final m.a.a<SharedPreferences> preferencesProvider;
    public final m.a.a<SafeZoneRepository> eventSenderProvider;

    public GeofenceManagerFactory(m.a.a<Context> provider, m.a.a<SharedPreferences> provider2, m.a.a<k_2> provider3, m.a.a<DeviceRepository> provider4, m.a.a<SafeZoneRepository> provider5, m.a.a<PricePlanGateway> provider6, m.a.a<DeviceLocationChecker> provider7) {
        this.contextProvider = provider;
        this.preferencesProvider = provider2;
        this.gsonProvider = provider3;
        this.repositoryProvider = provider4;
        this.eventSenderProvider = provider5;
        this.geofenceStoreProvider = provider6;
        this.geofenceHelperProvider = provider7;
    }

    @Override
    public Object get() {
        return new GeofenceManager(this.contextProvider.get(), this.preferencesProvider.get(), this.gsonProvider.get(), this.repositoryProvider.get(), this.eventSenderProvider.get(), this.geofenceStoreProvider.get(), this.geofenceHelperProvider.get());
    }

    public static GeofenceManagerFactory create(m.a.a<Context> provider, m.a.a<SharedPreferences> provider2, m.a.a<k_2> provider3, m.a.a<DeviceRepository> provider4, m.a.a<SafeZoneRepository> provider5, m.a.a<PricePlanGateway> provider6, m.a.a<DeviceLocationChecker> provider7) {
        return new GeofenceManagerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }
}
