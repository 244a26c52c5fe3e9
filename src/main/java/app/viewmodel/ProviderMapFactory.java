package app.viewmodel;

import g.p.s_2;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ProviderMapFactory implements Factory {
    public final Provider<Map<Class<? extends s_2>, Provider<s_2>>> providers;

    public ProviderMapFactory(Provider<Map<Class<? extends s_2>, Provider<s_2>>> providers) {
        this.providers = providers;
    }

    @Override
    public Object get() {
        return new ProviderMap(providers.get());
    }
}
