package app.location;

import com.google.android.gms.location.LocationResult;

import java.lang.ref.WeakReference;

public class LocationResultForwarder extends i.k.a.b.j.i_2 {

	public WeakReference<i.k.a.b.j.i_2> listenerRef;

	public LocationResultForwarder(i.k.a.b.j.i_2 wrapped) {
		listenerRef = new WeakReference<>(wrapped);
	}

	@Override
	public void a(LocationResult locationResult) {
		i.k.a.b.j.i_2 listener = this.listenerRef.get();
		if (listener != null) {
			listener.a(locationResult);
		}
	}
}
