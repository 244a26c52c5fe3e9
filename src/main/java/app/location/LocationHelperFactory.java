/*
 * Dagger factory that builds a new LocationHelper on each get() from four providers: context,
 * preferences, Gson and permission checker.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;

import app.access.PermissionChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationHelperFactory implements Factory<LocationHelper> {

	public final Provider<Context> contextProvider;
	public final Provider<SharedPreferences> prefsProvider;
	public final Provider<com.google.gson.Gson> gsonProvider;
	public final Provider<PermissionChecker> permissionsProvider;

	public LocationHelperFactory(Provider<Context> contextProvider, Provider<SharedPreferences> prefsProvider, Provider<com.google.gson.Gson> gsonProvider, Provider<PermissionChecker> permissionsProvider) {
		this.contextProvider = contextProvider;
		this.prefsProvider = prefsProvider;
		this.gsonProvider = gsonProvider;
		this.permissionsProvider = permissionsProvider;
	}

	@Override
	public LocationHelper get() {
		Context context = contextProvider.get();
		SharedPreferences prefs = prefsProvider.get();
		com.google.gson.Gson gson = gsonProvider.get();
		PermissionChecker permissions = permissionsProvider.get();
		return new LocationHelper(context, prefs, gson, permissions);
	}
}
