/*
 * A Dagger factory that builds a new HistoryLineFactory on each get(), taking every dependency
 * from its Provider at that moment. mapProvider supplies the RequestManager and itemsProvider the
 * AnalyticsTracker, so the argument order in get() is what has to match the constructor.
 */
package app.map.annotation;

import android.content.Context;

import app.family.repository.AppConfiguration;
import app.family.ui.history.HistoryHelper;
import app.location.LocationHelper;

import com.bumptech.glide.RequestManager;
import lib.location.map.provider.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryLineFactoryProvider
      implements Factory<HistoryLineFactory> {

    public final Provider<Context> contextProvider;
    public final Provider<RequestManager> mapProvider;
    public final Provider<AnalyticsTracker> itemsProvider;
    public final Provider<HistoryHelper> locationMapperProvider;
    public final Provider<AppConfiguration> dataProvider;
    public final Provider<LocationHelper> settingsProvider;

    public HistoryLineFactoryProvider(Provider<Context> contextProvider, Provider<RequestManager> mapProvider, Provider<AnalyticsTracker> itemsProvider, Provider<HistoryHelper> locationMapperProvider, Provider<AppConfiguration> dataProvider, Provider<LocationHelper> settingsProvider) {
        this.contextProvider = contextProvider;
        this.mapProvider = mapProvider;
        this.itemsProvider = itemsProvider;
        this.locationMapperProvider = locationMapperProvider;
        this.dataProvider = dataProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public HistoryLineFactory get() {
        // No instance is cached; each call returns a separate factory.
        return new HistoryLineFactory(contextProvider.get(),
              mapProvider.get(),
              itemsProvider.get(),
              locationMapperProvider.get(),
              dataProvider.get(),
              settingsProvider.get());

    }
}
