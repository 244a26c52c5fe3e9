/*
 * Callable wrapper whose call passes the stored record and trip to uploader.replay, with null and
 * false as the last two arguments, and then returns null.
 */
package app.sensor;

import com.gallevo.sdk.data.Trip;

import java.util.concurrent.Callable;

public class TripUploadTask implements Callable {
  public final TripDataStore uploadRecord;
  public final Trip trip;
  public final PostTripAnalyzer uploader;

  public TripUploadTask(PostTripAnalyzer uploader, TripDataStore uploadRecord, Trip trip) {
    this.uploader = uploader;
    this.uploadRecord = uploadRecord;
    this.trip = trip;
  }

  @Override
  public Object call() {
    uploader.replay(uploadRecord, trip, null, false);
    return null;
  }
}
