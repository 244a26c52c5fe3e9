package app.family.repository;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.WhiteListApps;

import app.analytics.AnalyticsManager;
import app.api.ParentalControlApi;
import apptentive.ApptentiveTracker;
import app.data.cache.DeviceUrlFilterRepository;
import app.data.cache.Repository;

import j.b.d;

import m.a.a;

public final class ServiceFactory implements d {
    public final a<Context> contextProvider;
    public final a<DeviceRepository> deviceRepositoryProvider;
    public final a<Repository<String, WhiteListApps>> whiteListProvider;
    public final a<DeviceUrlFilterRepository> urlFilterRepositoryProvider;
    public final a<ParentalControlApi> parentalControlApiProvider;
    public final a<AnalyticsManager> analyticsManagerProvider;
    public final a<ApptentiveTracker> apptentiveTrackerProvider;
    public final a<String> tokenProvider;

    public ServiceFactory(a<Context> contextProvider, a<DeviceRepository> deviceRepositoryProvider, a<Repository<String, WhiteListApps>> whiteListProvider,
                          a<DeviceUrlFilterRepository> urlFilterRepositoryProvider, a<ParentalControlApi> parentalControlApiProvider,
                          a<AnalyticsManager> analyticsManagerProvider, a<ApptentiveTracker> apptentiveTrackerProvider, a<String> tokenProvider) {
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
        return new RestrictionsRepositoryImpl(contextProvider.get(), deviceRepositoryProvider.get(), whiteListProvider.get(),
                urlFilterRepositoryProvider.get(), parentalControlApiProvider.get(), analyticsManagerProvider.get(),
                apptentiveTrackerProvider.get(), tokenProvider.get());
    }

    public static ServiceFactory create(a<Context> contextProvider, a<DeviceRepository> deviceRepositoryProvider, a<Repository<String, WhiteListApps>> whiteListProvider,
                                        a<DeviceUrlFilterRepository> urlFilterRepositoryProvider, a<ParentalControlApi> parentalControlApiProvider,
                                        a<AnalyticsManager> analyticsManagerProvider, a<ApptentiveTracker> apptentiveTrackerProvider, a<String> tokenProvider) {
        return new ServiceFactory(contextProvider, deviceRepositoryProvider, whiteListProvider, urlFilterRepositoryProvider, parentalControlApiProvider, analyticsManagerProvider, apptentiveTrackerProvider, tokenProvider);
    }
}
