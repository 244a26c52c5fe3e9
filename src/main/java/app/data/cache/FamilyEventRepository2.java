/*
 * Reads family events from FamilyEventApi with no local cache: get fetches one page chosen by a
 * FamilyEventKey and getAll fetches the unpaged list. Both parse the body with Gson, pass each
 * event through FamilyEventHandler and emit the events as one list. Failed HTTP replies go through
 * errorFromResponse and errors in the chain through errorFromThrowable, so subscribers get
 * RepositoryException errors. attachAddress fills a waypoint's address from the geocoder.
 */
package app.data.cache;


import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.FamilyEventKey;
import com.dallenia.safepath.family.core.data.model.notification.NotificationType;
import com.dallenia.safepath.family.core.data.model.notification.Waypoint;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.FamilyEventApi;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;
import lib.location.geo.geocoding.AddressFormatter;
import lib.location.geo.geocoding.DeviceStateCalculator;
import app.util.DateFormats;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import org.reactivestreams.Publisher;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class FamilyEventRepository2 implements Repository {

	public FamilyEventApi remoteSource;
	public Gson gson;
	public DeviceStateCalculator geocoder;

	/**
	 * Gson needs this token to build a typed List<FamilyEvent<?>> from the raw body string.
	 */
	public static final Type familyEventListType = new TypeToken<List<FamilyEvent<?>>>() {}.getType();

	public FamilyEventRepository2(FamilyEventApi remoteSource,
	                              Gson gson,
	                              DeviceStateCalculator geocoder) {
		this.remoteSource = remoteSource;
		this.gson = gson;
		this.geocoder = geocoder;
	}

	@Override
	public Maybe save(Object object) {
		List<FamilyEvent<?>> value = (List<FamilyEvent<?>>)object;
		throw new UnsupportedOperationException("Not implemented");
	}

	@Override
	public Maybe update(Object object) {
		List<FamilyEvent<?>> value = (List<FamilyEvent<?>>)object;
		throw new UnsupportedOperationException("Not implemented");
	}

	@Override
	public Completable delete(Object object) {
		List<FamilyEvent<?>> value = (List<FamilyEvent<?>>)object;
		throw new UnsupportedOperationException("Not implemented");
	}

	@Override
	public Flowable get(Object object) {
		FamilyEventKey key = (FamilyEventKey)object;

		// Optional after and before bounds are sent as ISO-8601 strings, or null when unset; types
		// and size pass unchanged.
		Flowable<List<FamilyEvent<?>>> l = remoteSource.getFamilyEventsPage(key.getUdid(),
				key.getTypes(),
				key.getAfter() != null ? DateFormats.formatIso8601(key.getAfter()) : null,
				key.getBefore() != null ? DateFormats.formatIso8601(key.getBefore()) : null,
				key.getSize())
				.flatMapPublisher(response -> {
					if (response.isSuccessful()) {
						ResponseBody body = response.body();
						if (body != null) {
							// The body is read as a string and parsed here; all mapped events are
							// collected so the page is emitted as one list, an empty list for an
							// empty JSON array.
							Flowable<FamilyEvent<?>> list = Flowable.fromIterable((List<FamilyEvent<?>>) gson.fromJson(body.string(), familyEventListType))
									.map(new FamilyEventHandler(this));

							return list.toList().toFlowable();
						} else {
							return errorFromResponse(response);
						}
					} else {
						return errorFromResponse(response);
					}
				}).onErrorResumeNext((Throwable error) -> errorFromThrowable(error));

		// Errors built by errorFromResponse also pass through onErrorResumeNext and are mapped
		// again by errorFromThrowable; exceptions from reading or parsing the body end the same
		// way.
		return l;
	}

	@Override
	public Flowable<List<List<FamilyEvent<?>>>> getAll() {

		Flowable<List<List<FamilyEvent<?>>>> l = remoteSource.getFamilyEvents().flatMapPublisher(response -> {
			if (response.isSuccessful()) {
				ResponseBody body = response.body();
				if (body != null) {
					Flowable<FamilyEvent<?>> list = Flowable.fromIterable((List<FamilyEvent<?>>) gson.fromJson(body.string(), familyEventListType))
							.map(new FamilyEventHandler(this));

					// singletonList makes getAll emit a list holding exactly one list, e.g. three
					// events give [[e1, e2, e3]].
					return list.toList().map(Collections::singletonList).toFlowable();
				} else {
					return errorFromResponse(response);
				}
			} else {
				return errorFromResponse(response);
			}
		}).onErrorResumeNext((Throwable error) -> errorFromThrowable(error));

		return l;
	}

	public final <V> Publisher<V> errorFromResponse(Response response) {
		// The response is reduced to an ErrorKind by AppHelper, and only that kind goes into the
		// exception.
		ErrorKind errorType = AppHelper.mapHttpErrorToType(response);

		RepositoryException finalError = new RepositoryException(errorType);
		u.a.a.d.d(finalError);

		return Flowable.error(finalError);
	}

	@Override
	public Completable clear() {
		throw new UnsupportedOperationException("Not implemented");
	}

	// resolves a readable address for waypoint events that carry a location
	public final FamilyEvent<?> attachAddress(FamilyEvent<?> familyEvent){
		// Only Waypoint events change; their data is cast to Waypoint and updated in place, and
		// the same event object is returned.
		if(familyEvent.getType() == NotificationType.Waypoint) {
			Waypoint waypoint = (Waypoint) familyEvent.getData();
			Location location = waypoint.getLocation();
			if(location != null) {
				// The geocoder lookup runs inside this call; a waypoint without a location keeps
				// its address unchanged.
				String formattedAddress = AddressFormatter.formatAddress(geocoder.getAddress(location.getLatitude(), location.getLongitude()));
				waypoint.setAddress(formattedAddress);
			}
		}
		return familyEvent;
	}

	public final <V> Publisher<V> errorFromThrowable(Throwable throwable) {
		// The exception keeps only the mapped ErrorKind, not the original throwable.
		ErrorKind errorType = AppHelper.mapErrorToType(throwable);

		RepositoryException finalError = new RepositoryException(errorType);
		u.a.a.d.d(finalError);

		return Flowable.error(finalError);
	}
}
