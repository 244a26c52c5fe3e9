/*
 * Builds a DeviceAnnotationManager from a fragment's host activity and eight other dependencies,
 * each pulled from its own Provider at the moment get() runs. Nothing is cached: every get()
 * resolves all nine providers again and constructs a new manager. create() is a static factory
 * that only forwards to the constructor, so both take the same arguments in the same order.
 */
package app.di.factory;

import javax.inject.Provider;

import androidx.fragment.app.Fragment;

import lib.location.map.provider.AnalyticsTracker;

import app.family.repository.AppConfiguration;
import app.family.repository.PricePlanGateway;
import app.location.LocationHelper;
import app.family.ui.history.DeviceLocationChecker;
import app.family.ui.history.DeviceTracker;
import app.map.annotation.DeviceAnnotationManager;
import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class FragmentPresenterProvider implements Factory {
    /**
     * Read each field by its type parameter: themeProvider yields an AnalyticsTracker,
     * networkMonitorProvider a PricePlanGateway and schedulerProvider a DeviceTracker.
     */
    public final Provider<Fragment> fragmentProvider;
    public final Provider<com.bumptech.glide.RequestManager> clientProvider;
    public final Provider<AnalyticsTracker> themeProvider;
    public final Provider<AppConfiguration> userSessionProvider;
    public final Provider<LocationHelper> deviceProvider;
    public final Provider<PricePlanGateway> networkMonitorProvider;
    public final Provider<DeviceLocationChecker> repositoryProvider;
    public final Provider<String> stringProvider;
    public final Provider<DeviceTracker> schedulerProvider;

    public FragmentPresenterProvider(Provider<Fragment> fragmentProvider, Provider<com.bumptech.glide.RequestManager> clientProvider, Provider<AnalyticsTracker> themeProvider, Provider<AppConfiguration> userSessionProvider, Provider<LocationHelper> deviceProvider, Provider<PricePlanGateway> networkMonitorProvider, Provider<DeviceLocationChecker> repositoryProvider, Provider<String> stringProvider, Provider<DeviceTracker> schedulerProvider) {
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
        // Arguments follow the manager's constructor order, with the fragment replaced by
        // getActivity(); that returns null while the fragment is not attached to an activity, and
        // the manager then receives a null activity.
        return (DeviceAnnotationManager) GallevoUtil.requireNonNull(new DeviceAnnotationManager(this.fragmentProvider.get().getActivity(), this.clientProvider.get(), this.themeProvider.get(), this.userSessionProvider.get(), this.deviceProvider.get(), this.networkMonitorProvider.get(), this.repositoryProvider.get(), this.stringProvider.get(), this.schedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same parameter order as the constructor; call sites that wire providers by position must
     * keep it.
     */
    public static FragmentPresenterProvider create(Provider<Fragment> fragmentProvider, Provider<com.bumptech.glide.RequestManager> clientProvider, Provider<AnalyticsTracker> themeProvider, Provider<AppConfiguration> userSessionProvider, Provider<LocationHelper> deviceProvider, Provider<PricePlanGateway> networkMonitorProvider, Provider<DeviceLocationChecker> repositoryProvider, Provider<String> stringProvider, Provider<DeviceTracker> schedulerProvider) {
        return new FragmentPresenterProvider(fragmentProvider, clientProvider, themeProvider, userSessionProvider, deviceProvider, networkMonitorProvider, repositoryProvider, stringProvider, schedulerProvider);
    }
}
