package app.map.annotation;

import android.content.Context;

import app.family.repository.AppConfiguration;
import app.family.ui.history.HistoryHelper;
import app.location.LocationHelper;

import i.e.a.k_2;
import maps.core.AnalyticsTracker;

import j.b.d;

import m.a.a;

public final class HistoryLineFactoryProvider
      implements d<HistoryLineFactory> {

    public final a<Context> contextProvider;
    public final a<k_2> mapProvider;
    public final a<AnalyticsTracker> itemsProvider;
    public final a<HistoryHelper> locationMapperProvider;
    public final a<AppConfiguration> dataProvider;
    public final a<LocationHelper> settingsProvider;

    public HistoryLineFactoryProvider(a<Context> contextProvider, a<k_2> mapProvider, a<AnalyticsTracker> itemsProvider, a<HistoryHelper> locationMapperProvider, a<AppConfiguration> dataProvider, a<LocationHelper> settingsProvider) {
        this.contextProvider = contextProvider;
        this.mapProvider = mapProvider;
        this.itemsProvider = itemsProvider;
        this.locationMapperProvider = locationMapperProvider;
        this.dataProvider = dataProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public HistoryLineFactory get() {
        return new HistoryLineFactory(contextProvider.get(),
              mapProvider.get(),
              itemsProvider.get(),
              locationMapperProvider.get(),
              dataProvider.get(),
              settingsProvider.get());

    }
}
