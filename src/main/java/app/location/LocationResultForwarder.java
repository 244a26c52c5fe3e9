/*
 * Passes fused location results on to a callback held only weakly, so registering this forwarder
 * with the provider does not keep that callback alive. Once the callback is garbage collected,
 * results are silently dropped; only onLocationResult is forwarded.
 */
package app.location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.lang.ref.WeakReference;

public class LocationResultForwarder extends LocationCallback {

	public WeakReference<LocationCallback> listenerRef;

	public LocationResultForwarder(LocationCallback wrapped) {
		listenerRef = new WeakReference<>(wrapped);
	}

	@Override
	public void onLocationResult(LocationResult locationResult) {
		LocationCallback listener = this.listenerRef.get();
		if (listener != null) {
			listener.onLocationResult(locationResult);
		}
	}
}
