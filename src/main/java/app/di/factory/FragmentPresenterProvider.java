package app.di.factory;

import androidx.fragment.app.Fragment;

import i.s.b.a.AnalyticsTracker;

import app.family.repository.AppConfiguration;
import app.family.repository.PricePlanGateway;
import app.location.LocationHelper;
import app.family.ui.history.DeviceLocationChecker;
import app.family.ui.history.DeviceTracker;
import app.map.annotation.DeviceAnnotationManager;
import app.util.GallevoUtil;

import j.b.d;

public final class FragmentPresenterProvider implements d {
    public final m.a.a<Fragment> fragmentProvider;
    public final m.a.a<i.e.a.k_2> clientProvider;
    public final m.a.a<AnalyticsTracker> themeProvider;
    public final m.a.a<AppConfiguration> userSessionProvider;
    public final m.a.a<LocationHelper> deviceProvider;
    public final m.a.a<PricePlanGateway> networkMonitorProvider;
    public final m.a.a<DeviceLocationChecker> repositoryProvider;
    public final m.a.a<String> stringProvider;
    public final m.a.a<DeviceTracker> schedulerProvider;

    public FragmentPresenterProvider(m.a.a<Fragment> fragmentProvider, m.a.a<i.e.a.k_2> clientProvider, m.a.a<AnalyticsTracker> themeProvider, m.a.a<AppConfiguration> userSessionProvider, m.a.a<LocationHelper> deviceProvider, m.a.a<PricePlanGateway> networkMonitorProvider, m.a.a<DeviceLocationChecker> repositoryProvider, m.a.a<String> stringProvider, m.a.a<DeviceTracker> schedulerProvider) {
        this.fragmentProvider = fragmentProvider;
        this.clientProvider = clientProvider;
        this.themeProvider = themeProvider;
        this.userSessionProvider = userSessionProvider;
        this.deviceProvider = deviceProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.repositoryProvider = repositoryProvider;
        this.stringProvider = stringProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        return (DeviceAnnotationManager) GallevoUtil.requireNonNull(new DeviceAnnotationManager(this.fragmentProvider.get().getActivity(), this.clientProvider.get(), this.themeProvider.get(), this.userSessionProvider.get(), this.deviceProvider.get(), this.networkMonitorProvider.get(), this.repositoryProvider.get(), this.stringProvider.get(), this.schedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FragmentPresenterProvider create(m.a.a<Fragment> fragmentProvider, m.a.a<i.e.a.k_2> clientProvider, m.a.a<AnalyticsTracker> themeProvider, m.a.a<AppConfiguration> userSessionProvider, m.a.a<LocationHelper> deviceProvider, m.a.a<PricePlanGateway> networkMonitorProvider, m.a.a<DeviceLocationChecker> repositoryProvider, m.a.a<String> stringProvider, m.a.a<DeviceTracker> schedulerProvider) {
        return new FragmentPresenterProvider(fragmentProvider, clientProvider, themeProvider, userSessionProvider, deviceProvider, networkMonitorProvider, repositoryProvider, stringProvider, schedulerProvider);
    }
}
