package app.family.ui.history;

import android.content.Context;

import app.family.repository.DeviceRepository;

import j.b.d;

import m.a.a;

public final class HistoryHelperFactory implements d {
    public final a<Context> contextProvider;

    public final a<DeviceRepository> storeProvider;

    public HistoryHelperFactory(a<Context> contextProvider, a<DeviceRepository> storeProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        return new HistoryHelper(this.contextProvider.get(), this.storeProvider.get());
    }
}
