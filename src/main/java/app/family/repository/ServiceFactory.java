/*
 * A Dagger Factory that holds one Provider per dependency and builds a RestrictionsRepositoryImpl
 * on demand. The providers are only stored at construction and are not called until get(), so
 * nothing is resolved while the object graph is being wired. Each get() asks every provider for a
 * value and constructs a fresh repository. Whether the dependencies are shared between
 * repositories therefore depends on how each provider is bound, not on this class.
 */
package app.family.repository;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.WhiteListApps;

import app.analytics.AnalyticsManager;
import app.api.ParentalControlApi;
import apptentive.ApptentiveTracker;
import app.data.cache.DeviceUrlFilterRepository;
import app.data.cache.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<DeviceRepository> deviceRepositoryProvider;
    public final Provider<Repository<String, WhiteListApps>> whiteListProvider;
    public final Provider<DeviceUrlFilterRepository> urlFilterRepositoryProvider;
    public final Provider<ParentalControlApi> parentalControlApiProvider;
    public final Provider<AnalyticsManager> analyticsManagerProvider;
    public final Provider<ApptentiveTracker> apptentiveTrackerProvider;
    /**
     * Supplies the plain String passed as the last repository argument; it is read again on every
     * get().
     */
    public final Provider<String> tokenProvider;

    public ServiceFactory(Provider<Context> contextProvider, Provider<DeviceRepository> deviceRepositoryProvider, Provider<Repository<String, WhiteListApps>> whiteListProvider,
                          Provider<DeviceUrlFilterRepository> urlFilterRepositoryProvider, Provider<ParentalControlApi> parentalControlApiProvider,
                          Provider<AnalyticsManager> analyticsManagerProvider, Provider<ApptentiveTracker> apptentiveTrackerProvider, Provider<String> tokenProvider) {
        this.contextProvider = contextProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.whiteListProvider = whiteListProvider;
        this.urlFilterRepositoryProvider = urlFilterRepositoryProvider;
        this.parentalControlApiProvider = parentalControlApiProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.apptentiveTrackerProvider = apptentiveTrackerProvider;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Object get() {
        // Values are drawn in field-declaration order and passed by position, so any change to the
        // repository's parameter order needs this call changed to match.
        return new RestrictionsRepositoryImpl(contextProvider.get(), deviceRepositoryProvider.get(), whiteListProvider.get(),
                urlFilterRepositoryProvider.get(), parentalControlApiProvider.get(), analyticsManagerProvider.get(),
                apptentiveTrackerProvider.get(), tokenProvider.get());
    }

    /**
     * Static equivalent of the constructor; it caches nothing, so each call yields a new factory.
     */
    public static ServiceFactory create(Provider<Context> contextProvider, Provider<DeviceRepository> deviceRepositoryProvider, Provider<Repository<String, WhiteListApps>> whiteListProvider,
                                        Provider<DeviceUrlFilterRepository> urlFilterRepositoryProvider, Provider<ParentalControlApi> parentalControlApiProvider,
                                        Provider<AnalyticsManager> analyticsManagerProvider, Provider<ApptentiveTracker> apptentiveTrackerProvider, Provider<String> tokenProvider) {
        return new ServiceFactory(contextProvider, deviceRepositoryProvider, whiteListProvider, urlFilterRepositoryProvider, parentalControlApiProvider, analyticsManagerProvider, apptentiveTrackerProvider, tokenProvider);
    }
}
