/*
 * Dagger factory that wraps the map from each ViewModel class to its provider in a new ProviderMap
 * on every get() call.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ProviderMapFactory implements Factory {
    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers;

    public ProviderMapFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        this.providers = providers;
    }

    @Override
    public Object get() {
        return new ProviderMap(providers.get());
    }
}
