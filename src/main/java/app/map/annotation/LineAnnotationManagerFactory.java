package app.map.annotation;

import android.content.Context;

import app.family.repository.AppConfiguration;
import app.location.LocationHelper;
import i.e.a.k_2;
import maps.api.AnalyticsTracker;

import j.b.d;

import m.a.a;

public final class LineAnnotationManagerFactory implements d<LineAnnotationManager> {
    public final a<Context> contextProvider;
    public final a<k_2> mapViewProvider;
    public final a<AnalyticsTracker> mapFactoryProvider;
    public final a<AppConfiguration> dataProvider;
    public final a<LocationHelper> managerProvider;

    public LineAnnotationManagerFactory(a<Context> contextProvider, a<k_2> mapViewProvider, a<AnalyticsTracker>
            mapFactoryProvider, a<AppConfiguration> dataProvider, a<LocationHelper> managerProvider) {
        this.contextProvider = contextProvider;
        this.mapViewProvider = mapViewProvider;
        this.mapFactoryProvider = mapFactoryProvider;
        this.dataProvider = dataProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public LineAnnotationManager get() {
        return new LineAnnotationManager(contextProvider.get(), mapViewProvider.get(), mapFactoryProvider.get(),
                dataProvider.get(), managerProvider.get());
    }

}
