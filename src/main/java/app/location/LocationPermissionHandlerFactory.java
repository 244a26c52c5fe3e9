/*
 * Dagger factory that creates a new LocationPermissionHandler on each get() from a context
 * provider and a NetworkStatusNotifier provider.
 */
package app.location;

import android.content.Context;

import app.access.NetworkStatusNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationPermissionHandlerFactory implements Factory<LocationPermissionHandler> {

	public final Provider<Context> contextProvider;
	public final Provider<NetworkStatusNotifier> managerProvider;

	public LocationPermissionHandlerFactory(Provider<Context> contextProvider, Provider<NetworkStatusNotifier> managerProvider) {
		this.contextProvider = contextProvider;
		this.managerProvider = managerProvider;
	}

	@Override
	public LocationPermissionHandler get() {
		Context context = contextProvider.get();
		NetworkStatusNotifier receiverManager = managerProvider.get();
		return new LocationPermissionHandler(context, receiverManager);
	}
}
