/*
 * Prunes the local trip database and SDK files in a single pass driven by runCleanup. Trips and
 * partial trips are loaded first to derive an overall ceiling that protects data near trips not
 * yet analyzed or still partial. Each registered data class then gets its own cut-off from
 * retention settings and upload watermarks. Rows older than that cut-off are deleted, and for most
 * classes the stretches between old trips are deleted as well. Cancellation is checked between
 * steps, and FilesCleaner runs only if the database pass was not cancelled.
 */
package com.gallevo.sdk.detection;

import app.sensor.GallevoSharedPreferences;

import android.content.Context;

import app.core.DataTypeRegistry;
import app.core.LogFileLocator;
import app.core.TimeRange;
import app.sensor.DatastoreConfig;
import app.sensor.FilesCleaner;
import app.sensor.SdkPreferences;
import app.sensor.TripDataStore;
import app.sensor.TripTimeLimiter;
import app.util.SdkUtils;

import com.gallevo.sdk.data.ClientSnapshot;
import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.Driver;
import com.gallevo.sdk.data.PartialTrip;
import com.gallevo.sdk.data.SpeedLimitDataPoint;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripInsight;
import com.gallevo.sdk.data.TripSummary;
import com.gallevo.sdk.services.GallevoWorker;
import com.gallevo.sdk.utilities.Clocks;

import kotlinx.coroutines.Job;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalDatabaseCleanupTask {
    public FilesCleaner filesCleaner;
    public TripTimeLimiter localDatabase;

    /**
     * The driver id is read once here, so the files cleaner keeps the id current at construction
     * time.
     */
    public LocalDatabaseCleanupTask(Context context, TripDataStore tripDataStore) {
        this.localDatabase = new TripTimeLimiter(context, tripDataStore);
        this.filesCleaner = new FilesCleaner(context, GallevoSharedPreferences.getInstance(context).getDriverId());
    }

    public GallevoWorker.Result runCleanup(Job job) {
        SdkUtils.logVerbose("CleanUpTask", "runJob", "cleanUpTask running", new Object[0]);
        TripTimeLimiter tripTimeLimiter = this.localDatabase;
        // A missing datastore configuration falls back to one built from an untouched Builder.
        DatastoreConfig datastoreConfig = SdkPreferences.getInstance(tripTimeLimiter.context).getSdkConfig().datastoreConfig;
        if (datastoreConfig == null) {
            datastoreConfig = new DatastoreConfig(new DatastoreConfig.Builder());
        }
        long now = Clocks.now();
        TripDataStore store = tripTimeLimiter.store;
        if (store != null) {
            // Only trips flagged valid take part in the cut-off and gap calculations, so invalid
            // trips protect no nearby data.
            ArrayList<Trip> allTrips = store.fetchDataPoints(Trip.class, 0L, now, -1);
            ArrayList<Trip> validTrips = new ArrayList<>(allTrips.size());
            for (int i = 0; i < allTrips.size(); i++) {
                Trip trip = allTrips.get(i);
                if (trip.isValid) {
                    validTrips.add(trip);
                }
            }
            TripDataStore store2 = tripTimeLimiter.store;
            if (store2 != null) {
                List<PartialTrip> partialTrips = store2.fetchDataPoints(PartialTrip.class, 0L, Clocks.now(), -1);
                long partialTripCutOff = Long.MAX_VALUE;
                if (!partialTrips.isEmpty()) {
                    if (partialTrips.size() > 1) {
                        SdkUtils.logVerbose("LocalDatabaseCleanupTask", "getAnalyzedTripCutOffTimestamp", partialTrips.size() + " partial trips found. Expected only one", new Object[0]);
                    }
                    // Data from the last partial trip onwards must survive, so its start minus one
                    // becomes a bound. Example: a partial trip starting at 5000 gives a bound of
                    // 4999.
                    partialTripCutOff = partialTrips.get(partialTrips.size() - 1).timestamp - 1;
                }
                // min is the ceiling for all later deletions. It is the earlier of the
                // partial-trip bound and one before the first trip after the latest analyzed one,
                // and a value of -1 is treated below as no ceiling.
                long min = Math.min(getTripCutOffTimestamp(validTrips) - 1, partialTripCutOff);
                if (min == Long.MAX_VALUE) {
                    min = -1;
                }
                long tripCleanupTimestamp = tripTimeLimiter.getTimestampLimit(validTrips, datastoreConfig, Trip.class, min);
                ClientSnapshot clientSnapshot = tripTimeLimiter.store.getClientSnapshot();
                List<Class<? extends DataPoint>> list = DataTypeRegistry.dataClasses;
                // Classes that belong to trip summaries may be deleted up to the end of the newest
                // trip at or before the TripSummary upload watermark, even where retention alone
                // would keep them. A watermark of 0 leaves summaryWatermark at 0, and if no trip
                // falls in that range the watermark itself is used.
                long uploadWatermark = clientSnapshot.getUploadWatermark(DataTypeRegistry.getTypeForClass(TripSummary.class));
                long summaryWatermark = 0;
                if (uploadWatermark != 0) {
                    List<Trip> uploadedTrips = tripTimeLimiter.store.fetchDataPointsSorted(Trip.class, 0, uploadWatermark, 1, TripDataStore.SortOrder.DESC);
                    if (!uploadedTrips.isEmpty()) {
                        summaryWatermark = ((Trip) uploadedTrips.get(0)).timestampEnd;
                    } else {
                        summaryWatermark = uploadWatermark;
                    }
                }
                // Trips and their insight and speed-limit points share one cut-off, the earlier of
                // the limiter's trip-based timestamp and the retention boundary. Example: now
                // 100000 with retention 30000 caps it at 70000.
                long tripCutOff = Math.min(tripCleanupTimestamp, now - TripTimeLimiter.getRetentionMillis(datastoreConfig, Trip.class));
                SdkUtils.logVerbose("LocalDatabaseCleanupTask", "localDatabaseCleanup", "database cleanup " + String.valueOf(Trip.class) + ": " + tripCutOff, new Object[0]);
                tripTimeLimiter.store.deleteDataPoints(Trip.class, 0, tripCutOff, 2000);
                tripTimeLimiter.store.deleteDataPoints(TripInsight.class, 0, tripCutOff, 2000);
                tripTimeLimiter.store.deleteDataPoints(SpeedLimitDataPoint.class, 0, tripCutOff, 2000);
                // The three trip classes are handled above and skipped in this loop, and every
                // other registered class gets its own cut-off.
                Iterator<Class<? extends DataPoint>> it = list.iterator();
                GallevoWorker.Result result = GallevoWorker.Result.SUCCESS;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Class<? extends DataPoint> dataClass = it.next();
                    // Cancellation is checked before each class; the result becomes FAILURE, but
                    // classes already pruned stay pruned.
                    if (job.isCancelled()) {
                        result = GallevoWorker.Result.FAILURE;
                        break;
                    }
                    long cutOff = tripTimeLimiter.getTimestampLimit(validTrips, datastoreConfig, dataClass, min);
                    if (!(dataClass == Trip.class || dataClass == TripInsight.class || dataClass == SpeedLimitDataPoint.class)) {
                        if (dataClass == ClientSnapshot.class) {
                            // Everything older than the current client snapshot is removed, and
                            // the snapshot itself is kept.
                            cutOff = clientSnapshot.timestamp - 1;
                        } else {
                            if (dataClass == Driver.class) {
                                DataType typeForClass = DataTypeRegistry.getTypeForClass(dataClass);
                                // Driver records are removed only up to the upload watermark, and
                                // the newest saved one is kept because the bound is at most one
                                // below the max saved timestamp.
                                cutOff = Math.min(clientSnapshot.getUploadWatermark(typeForClass), clientSnapshot.getMaxSavedTimestamp(typeForClass) - 1);
                            } else if (TripSummary.isPartOfTripSummary(dataClass)) {
                                cutOff = Math.max(summaryWatermark, cutOff);
                            } else if (DataTypeRegistry.getTypeForClass(dataClass) != null) {
                                // For other registered types, anything already uploaded may be
                                // deleted even if retention would keep it.
                                cutOff = Math.max(cutOff, clientSnapshot.getUploadWatermark(DataTypeRegistry.getTypeForClass(dataClass)));
                            }
                        }
                        if (min != -1) {
                            // The ceiling from unanalyzed and partial trips overrides every
                            // per-class rule above.
                            cutOff = Math.min(cutOff, min);
                        }
                        SdkUtils.logVerbose("LocalDatabaseCleanupTask", "localDatabaseCleanup", "database cleanup " + dataClass + ":  " + cutOff + ": ", new Object[0]);
                        tripTimeLimiter.store.deleteDataPoints(dataClass, 0, cutOff, 2000);
                        // Client snapshots skip the gap pass, so only the snapshot cut-off applies
                        // to them.
                        if (dataClass != ClientSnapshot.class) {
                            // Delete data in the gaps between trips older than the retention period.
                            long retentionPeriod = TripTimeLimiter.getRetentionMillis(datastoreConfig, dataClass);
                            ArrayList<TimeRange> gaps = new ArrayList<>(0);
                            // Gaps run from time 0 up to the retention boundary and are split
                            // around each valid trip that starts before it, with a
                            // TEN_MINUTES_MILLIS margin kept on both sides of each trip. Example
                            // with margin M, boundary 9000 and trips from 1000 to 2000 and from
                            // 5000 to 6000: the gaps are 0 to 1000-M, 2000+M to 5000-M and 6000+M
                            // to 9000.
                            long rangeEnd = now - retentionPeriod;
                            Iterator<Trip> tripIterator = validTrips.iterator();
                            long rangeStart = 0;
                            while (true) {
                                if (!tripIterator.hasNext()) {
                                    break;
                                }
                                Trip trip = tripIterator.next();
                                // The loop stops at the first trip starting at or after the
                                // boundary, which relies on trips being in ascending start order.
                                if (trip.timestamp >= rangeEnd) {
                                    break;
                                }
                                long gapEnd = trip.timestamp - TripTimeLimiter.TEN_MINUTES_MILLIS;
                                if (rangeStart < gapEnd) {
                                    gaps.add(new TimeRange(rangeStart, gapEnd));
                                }
                                long tripEnd = trip.timestampEnd;
                                long tripLatest = trip.timestamp;
                                // A trip whose end is before its start is treated as ending at its
                                // start.
                                if (tripEnd >= tripLatest) {
                                    tripLatest = tripEnd;
                                }
                                rangeStart = tripLatest + TripTimeLimiter.TEN_MINUTES_MILLIS;
                            }
                            if (min != -1) {
                                rangeEnd = Math.min(rangeEnd, min);
                            }
                            // The trailing gap is clamped to the ceiling and dropped if that
                            // leaves it empty.
                            if (rangeEnd > rangeStart) {
                                gaps.add(new TimeRange(rangeStart, rangeEnd));
                            }
                            Iterator<TimeRange> gapIterator = gaps.iterator();
                            while (true) {
                                if (!gapIterator.hasNext()) {
                                    break;
                                }
                                TimeRange gap = gapIterator.next();
                                // Cancelling here stops only this class's gaps; the outer loop
                                // sees the flag on its next check and stops too.
                                if (job.isCancelled()) {
                                    result = GallevoWorker.Result.FAILURE;
                                    break;
                                }
                                tripTimeLimiter.store.deleteDataPoints(dataClass, gap.start, gap.end, 2000);
                            }
                        }
                    }
                }
                // A cancelled database pass returns before any file cleaning.
                if (job.isCancelled()) {
                    return GallevoWorker.Result.FAILURE;
                }
                FilesCleaner filesCleaner = this.filesCleaner;
                // The driver-keyed directory is cleaned first, then the default SDK directory only
                // if it exists. A missing default directory counts as SUCCESS.
                GallevoWorker.Result directoryResult = filesCleaner.cleanFiles(filesCleaner.directoryKey, job);
                GallevoWorker.Result filesResult;
                if (job.isCancelled()) {
                    filesResult = GallevoWorker.Result.FAILURE;
                } else {
                    File defaultDirectory = LogFileLocator.getSdkDirectory(filesCleaner.context, null);
                    GallevoWorker.Result success = GallevoWorker.Result.SUCCESS;
                    filesResult = SdkUtils.mergeWorkerResults(directoryResult, defaultDirectory.exists() ? filesCleaner.cleanFiles(null, job) : success);
                }
                // The final result combines the database pass with the file pass through
                // mergeWorkerResults.
                return SdkUtils.mergeWorkerResults(result, filesResult);
            }
            // A null store reaches throw null, which raises a NullPointerException.
            throw null;
        }
        throw null;
    }

    // Start of the trip that follows the latest analyzed trip, or Long.MAX_VALUE if there is none.
    private long getTripCutOffTimestamp(List<Trip> list) {
        // Example: trips at 100, 200 and 300 with states ANALYZED, ANALYZED and some other state
        // return 300. min then becomes 299, so the unanalyzed trip is kept. If the last trip
        // itself is ANALYZED, Long.MAX_VALUE is returned.
        int size = list.size();
        long cutOff = Long.MAX_VALUE;
        while (true) {
            size--;
            if (size < 0) {
                return cutOff;
            }
            if (list.get(size).state == Trip.TripState.ANALYZED) {
                if (size == list.size() - 1) {
                    return Long.MAX_VALUE;
                }
                return list.get(size + 1).timestamp;
            }
        }
    }
}
