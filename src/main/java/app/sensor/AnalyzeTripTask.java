/*
 * Callable that marks a trip ANALYZED, saves it through the store, then computes its score; it
 * always returns null.
 */
package app.sensor;

import android.content.Context;

import com.gallevo.sdk.data.Trip;

import com.gallevo.sdk.utilities.GallevoUtil;

import java.util.concurrent.Callable;

public class AnalyzeTripTask implements Callable {
    public final Trip trip;
    public final Context context;
    public final TripDataStore analyzer;

    public AnalyzeTripTask(Trip trip, TripDataStore analyzer, Context context) {
        this.trip = trip;
        this.analyzer = analyzer;
        this.context = context;
    }

    @Override
    public Object call() {
        // State is set before updateTrip so the stored trip carries it before scoring runs.
        trip.state = Trip.TripState.ANALYZED;
        analyzer.updateTrip(trip);
        GallevoUtil.calculateTripScore(context, trip, analyzer);

        return null;
    }
}
