package app.location;

import android.content.Context;
import android.content.SharedPreferences;

import app.access.PermissionChecker;

import j.b.d;

import m.a.a;

public final class LocationHelperFactory implements d<LocationHelper> {

	public final a<Context> contextProvider;
	public final a<SharedPreferences> prefsProvider;
	public final a<i.k.e.k_2> gsonProvider;
	public final a<PermissionChecker> permissionsProvider;

	public LocationHelperFactory(a<Context> contextProvider, a<SharedPreferences> prefsProvider, a<i.k.e.k_2> gsonProvider, a<PermissionChecker> permissionsProvider) {
		this.contextProvider = contextProvider;
		this.prefsProvider = prefsProvider;
		this.gsonProvider = gsonProvider;
		this.permissionsProvider = permissionsProvider;
	}

	@Override
	public LocationHelper get() {
		Context context = contextProvider.get();
		SharedPreferences prefs = prefsProvider.get();
		i.k.e.k_2 gson = gsonProvider.get();
		PermissionChecker permissions = permissionsProvider.get();
		return new LocationHelper(context, prefs, gson, permissions);
	}
}
