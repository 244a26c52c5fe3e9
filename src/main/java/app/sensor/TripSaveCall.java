/*
 * Wraps one speed-limit data call for an executor: call passes a null payload, the store and the
 * trip to the analyzer, then returns null.
 */
package app.sensor;

import com.gallevo.sdk.data.Trip;

import java.util.concurrent.Callable;

public class TripSaveCall implements Callable {
	public final PostTripAnalyzer writer;
	public final TripDataStore config;
	public final Trip trip;

	public TripSaveCall(PostTripAnalyzer writer, TripDataStore config, Trip trip) {
		this.writer = writer;
		this.config = config;
		this.trip = trip;
	}

	@Override
	public Object call() {
		byte[] payload = null;
		writer.onSpeedLimitData(payload, config, trip);
		return null;
	}
}
