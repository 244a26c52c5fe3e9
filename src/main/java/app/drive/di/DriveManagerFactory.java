/*
 * Dagger factory that builds a new DriveManager on every get() call. It draws a context, shared
 * preferences, the app configuration, a string token and the price plan gateway from their
 * providers at that moment. Nothing is cached, so each call sees the providers' current values.
 */
package app.drive.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.family.repository.AppConfiguration;
import app.family.repository.PricePlanGateway;

import com.dallenia.safepath.family.core.drive.DriveManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DriveManagerFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<AppConfiguration> repositoryProvider;
    public final Provider<String> tokenProvider;
    public final Provider<PricePlanGateway> storageProvider;

    public DriveManagerFactory(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<AppConfiguration> repositoryProvider, Provider<String> tokenProvider, Provider<PricePlanGateway> storageProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
        this.tokenProvider = tokenProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public Object get() {
        // Each argument has a distinct type, so passing them in an order that does not match the
        // DriveManager constructor would fail to compile.
        return new DriveManager(
                this.contextProvider.get(),
                this.preferencesProvider.get(),
                this.repositoryProvider.get(),
                this.tokenProvider.get(),
                this.storageProvider.get());
    }
}
