/*
 * A Dagger factory that builds a new LineAnnotationManager from five providers on every get call.
 * Nothing is cached here, so each call gives a separate manager with its own annotation map and
 * bounds.
 */
package app.map.annotation;

import android.content.Context;

import app.family.repository.AppConfiguration;
import app.location.LocationHelper;
import com.bumptech.glide.RequestManager;
import lib.location.map.provider.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LineAnnotationManagerFactory implements Factory<LineAnnotationManager> {
    /**
     * The provider fields are used only in get, and their names are used as they stand.
     * mapFactoryProvider supplies the AnalyticsTracker, and managerProvider supplies the
     * LocationHelper.
     */
    public final Provider<Context> contextProvider;
    public final Provider<RequestManager> mapViewProvider;
    public final Provider<AnalyticsTracker> mapFactoryProvider;
    public final Provider<AppConfiguration> dataProvider;
    public final Provider<LocationHelper> managerProvider;

    public LineAnnotationManagerFactory(Provider<Context> contextProvider, Provider<RequestManager> mapViewProvider, Provider<AnalyticsTracker>
            mapFactoryProvider, Provider<AppConfiguration> dataProvider, Provider<LocationHelper> managerProvider) {
        this.contextProvider = contextProvider;
        this.mapViewProvider = mapViewProvider;
        this.mapFactoryProvider = mapFactoryProvider;
        this.dataProvider = dataProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public LineAnnotationManager get() {
        // The providers must be read in the constructor's parameter order: context, image loader,
        // tracker, configuration, then location helper.
        return new LineAnnotationManager(contextProvider.get(), mapViewProvider.get(), mapFactoryProvider.get(),
                dataProvider.get(), managerProvider.get());
    }

}
