package app.location;

import android.location.Address;
import android.text.TextUtils;

import app.util.SchedulerProvider;

import shared.geo.DeviceStateCalculator;
import shared.model.Coordinates;

import java.util.List;
import java.util.concurrent.TimeUnit;

import l.d.n_2;
import l.d.o_2;

public class GeocoderHelper {

	public interface GeocodeCallback {
		void onResult(List<Address> addresses, boolean isReverse);
		void onError(Throwable throwable);
	}

	public static class GeocodeRequest {
		public String query;
		public boolean fromCache;
		public Coordinates locale;
		public List<Address> addresses;
	}

	public DeviceStateCalculator geocoder;
	public SchedulerProvider schedulers;
	public l.d.x.b subscription;
	public GeocodeCallback callback;
	public l.d.e0.b<GeocodeRequest> requests = new l.d.e0.b<>();

	public GeocoderHelper(DeviceStateCalculator geocoder, SchedulerProvider schedulers) {
		this.geocoder = geocoder;
		this.schedulers = schedulers;
	}

	public void geocode(String address, final boolean fromCache, Coordinates locale) {
		if (TextUtils.isEmpty(address)) {
			return;
		}
		GeocodeRequest request = new GeocodeRequest();
		request.query = address;
		request.fromCache = fromCache;
		request.locale = locale;
		if (subscription == null || subscription.h()) {
			// debounce incoming queries and resolve addresses off the main thread
			subscription = new l.d.a0.e.e.o_2<>(requests)
					.a(500L, TimeUnit.MILLISECONDS)
					.a((l.d.z.g_2<GeocodeRequest, o_2<GeocodeRequest>>) pending -> {
						if (pending.locale != null) {
							pending.addresses = geocoder.getAddresses(pending.query, pending.locale.getLatitude(), pending.locale.getLongitude());
						} else {
							pending.addresses = geocoder.getAddresses(pending.query, null, null);
						}
						return n_2.a(pending);
					})
					.b(schedulers.computation())
					.a(schedulers.mainThread())
					.a(
							result -> {
								if (callback != null) {
									callback.onResult(result.addresses, result.fromCache);
								}
							},
							error -> {
								if (callback != null) {
									callback.onError(error);
								}
							});
		}
		requests.b(request);
	}

}
