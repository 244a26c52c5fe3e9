/*
 * Dagger factory that builds a GeofenceManager from seven providers. The constructor only stores
 * the providers and resolves nothing. Each call to get() asks every provider for its current
 * instance and passes them to GeofenceManager's constructor, so dependencies are obtained only
 * when a manager is actually requested. The static create method is the entry point and simply
 * wraps the constructor.
 */
package app.geofence;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.repository.SafeZoneRepository;
import app.family.ui.history.DeviceLocationChecker;

public final class GeofenceManagerFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<DeviceLocationChecker> geofenceHelperProvider;
    public final javax.inject.Provider<PricePlanGateway> geofenceStoreProvider;
    public final javax.inject.Provider<Gson> gsonProvider;
    public final javax.inject.Provider<DeviceRepository> repositoryProvider;
    public final javax.inject.Provider<SharedPreferences> preferencesProvider;
    public final javax.inject.Provider<SafeZoneRepository> eventSenderProvider;

    /**
     * Parameter order follows GeofenceManager's constructor: context, preferences, Gson, device
     * repository, safe-zone repository, price-plan gateway, location checker. Keep both in step
     * when adding a dependency.
     */
    public GeofenceManagerFactory(javax.inject.Provider<Context> provider, javax.inject.Provider<SharedPreferences> provider2, javax.inject.Provider<Gson> provider3, javax.inject.Provider<DeviceRepository> provider4, javax.inject.Provider<SafeZoneRepository> provider5, javax.inject.Provider<PricePlanGateway> provider6, javax.inject.Provider<DeviceLocationChecker> provider7) {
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
        // Every call constructs a new GeofenceManager from whatever each provider returns at that
        // moment. Nothing is cached in this factory.
        return new GeofenceManager(this.contextProvider.get(), this.preferencesProvider.get(), this.gsonProvider.get(), this.repositoryProvider.get(), this.eventSenderProvider.get(), this.geofenceStoreProvider.get(), this.geofenceHelperProvider.get());
    }

    /**
     * Static entry point with the same argument order as the constructor.
     */
    public static GeofenceManagerFactory create(javax.inject.Provider<Context> provider, javax.inject.Provider<SharedPreferences> provider2, javax.inject.Provider<Gson> provider3, javax.inject.Provider<DeviceRepository> provider4, javax.inject.Provider<SafeZoneRepository> provider5, javax.inject.Provider<PricePlanGateway> provider6, javax.inject.Provider<DeviceLocationChecker> provider7) {
        return new GeofenceManagerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }
}
