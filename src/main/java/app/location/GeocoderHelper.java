/*
 * Turns address text into Address lists off the main thread. geocode wraps each query in a
 * GeocodeRequest and pushes it into the requests subject. A single, lazily built subscription on
 * that subject debounces, resolves through geocoder and hands the result to callback on the main
 * thread. callback can be set or swapped at any time; results that arrive while it is null are
 * dropped.
 */
package app.location;

import android.location.Address;
import android.text.TextUtils;

import app.util.SchedulerProvider;

import lib.location.geo.geocoding.DeviceStateCalculator;
import lib.location.map.provider.LatLng2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class GeocoderHelper {

	/**
	 * onResult receives the request's fromCache flag as its second argument.
	 */
	public interface GeocodeCallback {
		void onResult(List<Address> addresses, boolean isReverse);
		void onError(Throwable throwable);
	}

	public static class GeocodeRequest {
		public String query;
		public boolean fromCache;
		public LatLng2 locale;
		public List<Address> addresses;
	}

	public DeviceStateCalculator geocoder;
	public SchedulerProvider schedulers;
	/**
	 * Created by the first geocode call and rebuilt only when null or disposed. An error ends the
	 * chain, so the next call starts a fresh one.
	 */
	public io.reactivex.disposables.Disposable subscription;
	public GeocodeCallback callback;
	public io.reactivex.subjects.PublishSubject<GeocodeRequest> requests = io.reactivex.subjects.PublishSubject.create();

	public GeocoderHelper(DeviceStateCalculator geocoder, SchedulerProvider schedulers) {
		this.geocoder = geocoder;
		this.schedulers = schedulers;
	}

	public void geocode(String address, final boolean fromCache, LatLng2 locale) {
		// Null or empty text is ignored and creates no subscription.
		if (TextUtils.isEmpty(address)) {
			return;
		}
		GeocodeRequest request = new GeocodeRequest();
		request.query = address;
		request.fromCache = fromCache;
		request.locale = locale;
		if (subscription == null || subscription.isDisposed()) {
			// debounce incoming queries and resolve addresses off the main thread
			subscription = requests.hide()
					.debounce(500L, TimeUnit.MILLISECONDS)
					.flatMap((io.reactivex.functions.Function<GeocodeRequest, ObservableSource<GeocodeRequest>>) pending -> {
						// debounce passes a request on only after 500 ms with no newer one, so
						// queries "a", "ab", "abc" sent within that window geocode only "abc".
						// This lambda runs on debounce's computation scheduler, not the main
						// thread.
						if (pending.locale != null) {
							pending.addresses = geocoder.getAddresses(pending.query, pending.locale.getLatitude(), pending.locale.getLongitude());
						} else {
							// Without a locale, the geocoder gets null coordinates instead of a
							// position hint.
							pending.addresses = geocoder.getAddresses(pending.query, null, null);
						}
						return Observable.just(pending);
					})
					.observeOn(schedulers.mainThread())
					.subscribe(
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
		// Emitted after the subscription exists, so the first request is not lost.
		requests.onNext(request);
	}

}
