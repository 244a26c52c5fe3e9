/*
 * Dagger factory for HistoryHelper: each get call builds a new helper from the context and
 * repository the providers return at that moment, so nothing is cached here.
 */
package app.family.ui.history;

import android.content.Context;

import app.family.repository.DeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryHelperFactory implements Factory {
    public final Provider<Context> contextProvider;

    public final Provider<DeviceRepository> storeProvider;

    public HistoryHelperFactory(Provider<Context> contextProvider, Provider<DeviceRepository> storeProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        return new HistoryHelper(this.contextProvider.get(), this.storeProvider.get());
    }
}
