/*
 * Wraps a PostTripAnalyzer.finishAnalysis call as a Callable so it can be submitted as a task.
 * call always returns null.
 */
package app.sensor;

import com.gallevo.sdk.data.Trip;

import java.util.concurrent.Callable;

public class SaveTripTask implements Callable {
    public final PostTripAnalyzer owner;
    public final TripDataStore store;
    public final Trip trip;

    public SaveTripTask(PostTripAnalyzer postTripAnalyzer, TripDataStore centralDataStore, Trip trip) {
        this.owner = postTripAnalyzer;
        this.store = centralDataStore;
        this.trip = trip;
    }

    @Override
    public Object call() {
        PostTripAnalyzer.finishAnalysis(this.owner, this.store, this.trip);
        return null;
    }
}
