package app.location;

import android.content.Context;

import app.access.NetworkStatusNotifier;

import j.b.d;

import m.a.a;

public final class LocationPermissionHandlerFactory implements d<LocationPermissionHandler> {

	public final a<Context> contextProvider;
	public final a<NetworkStatusNotifier> managerProvider;

	public LocationPermissionHandlerFactory(a<Context> contextProvider, a<NetworkStatusNotifier> managerProvider) {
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
