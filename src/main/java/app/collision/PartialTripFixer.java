/*
 * Turns a stored PartialTrip record into an ended, saved Trip and clears the pending partial-trip
 * state. fixPartialTrip picks the trip's end from accurate GPS fixes. If the partial trip started
 * within the last 90 minutes, it replays stored GPS, motion and tap data through a fresh
 * DetectionConfig and its event detectors; otherwise it replays only the high-frequency GPS. It
 * then copies the resulting stats onto the trip. After that it reports GPS usage, computes
 * distance and speeds, saves and flushes the store, signals drive end, requests an upload for
 * valid trips and deletes the used partial trips. getLastValidPartialTrip and
 * recoverOnProcessStart find a still-pending partial trip at process start and pass it to
 * GallevoBase as a message.
 */
package app.collision;

import android.content.Context;

import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PartialTrip;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.detection.EventManager;
import com.gallevo.sdk.detection.FilteredGpsIterator;
import com.gallevo.sdk.detection.TravelMode;
import com.gallevo.sdk.detection.TripEndReason;
import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.manager.DataPointDispatcher;
import com.gallevo.sdk.manager.DetectionConfig;
import com.gallevo.sdk.manager.SdkCallbackManager;
import com.gallevo.sdk.utilities.Clocks;

import app.core.GpsSmoother;
import app.sensor.DataStoreIterator;
import app.sensor.DriveState;
import app.sensor.EventSink;
import app.sensor.GpsUsageEvent;
import app.sensor.RecognizedActivityHolder;
import app.sensor.TripDataStore;
import app.sensor.GallevoSharedPreferences;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PartialTripFixer {

    private static final String TAG = "PartialTripFixer";
    public final Context appContext;
    public final TripDataStore tripStore;
    public final GallevoSharedPreferences settings;
    /**
     * Handed to DetectionConfig.create each time a trip is fixed; it is not otherwise used here.
     */
    public final TimeSource scheduler;
    /**
     * Cutoff for the partial trip: it bounds the GPS query, becomes the trip's decision timestamp
     * and ends the range of PartialTrip records deleted once the trip is saved.
     */
    public final long tripEndTimestamp;

    public PartialTripFixer(
            Context context,
            TripDataStore tripStore,
            GallevoSharedPreferences settings,
            TimeSource scheduler,
            long tripEndTimestamp) {
        // Only the application context is kept, so the fixer never holds on to a shorter-lived
        // context passed in by the caller.
        this.appContext = context.getApplicationContext();
        this.tripStore = tripStore;
        this.settings = settings;
        this.scheduler = scheduler;
        this.tripEndTimestamp = tripEndTimestamp;
    }

    /**
     * Returns the latest partial trip stored before the given time, or null if a trip
     * has been recorded since that partial trip started.
     */
    public static PartialTrip getLastValidPartialTrip(TripDataStore tripConfig, long now) {
        // Requests at most one PartialTrip, newest first, from the range 0 to now - 1, so the list
        // is either empty or holds the latest one.
        List<PartialTrip> allPartialTrips = tripConfig.fetchDataPointsSorted(
                PartialTrip.class, 0, now - 1, 1, TripDataStore.SortOrder.DESC);
        PartialTrip lastPartialTrip = allPartialTrips.isEmpty() ? null : allPartialTrips.get(0);
        if (lastPartialTrip == null) return null;

        // Any Trip stored from the partial trip's start up to the current clock means the partial
        // trip was already superseded; this bound uses Clocks.now(), not the now argument.
        List<Trip> trips = tripConfig.getTrips(lastPartialTrip.timestamp, Clocks.now(), 1);
        if (!trips.isEmpty()) {
            GallevoUtil.logVerbose(TAG, "getLastValidPartialTrip", "Partial trips are old. Ignoring them");
            return null;
        }
        return lastPartialTrip;
    }

    public static boolean isRecent(PartialTrip lastPartialTrip) {
        // Recent means started at most 90 minutes (5,400,000 ms) ago, inclusive; a trip started
        // 100 minutes ago gives 6,000,000 ms and is treated as old, so fixPartialTrip skips the
        // full replay.
        long millisSinceTripStart = Clocks.now() - lastPartialTrip.timestamp;
        final long millisFor90Minutes = 90 * 60 * 1000;
        return millisSinceTripStart <= millisFor90Minutes;
    }

    public void fixPartialTrip(PartialTrip partialTrip) {
        // Always true; passed to both onTripStart calls below.
        final boolean hasPassedMinimumDrivingSpeed = true;
        // These fixes drive three later results: the chosen end point, the after-trip GPS usage
        // event and the 99th percentile speed.
        List<GPS> gpsList = tripStore.getGpsPoints(
                partialTrip.timestamp, this.tripEndTimestamp,
                -1, 65);
        Trip trip = new Trip(partialTrip);
        // A non-null, non-empty tracking id marks the trip as server tracked, which makes the last
        // fix the end regardless of its speed.
        DataPoint tripEndGps = selectTripEndGps(
                gpsList, trip.trackingId != null && !"".equals(trip.trackingId));
        // With no qualifying fix the end equals the start, so driveTime is 0 and the average-speed
        // division below is skipped unless replay moves the end; an end 1,800,000 ms later gives a
        // driveTime of 1800.0 seconds.
        trip.timestampEnd = tripEndGps == null ? trip.timestamp : tripEndGps.timestamp;
        trip.driveTime = (trip.timestampEnd - trip.timestamp) / 1000.0;
        trip.tripEndReason = "PartialTrip";
        trip.state = Trip.TripState.ENDED;
        trip.tripEndDecisionTimestamp = this.tripEndTimestamp;

        final int gpsHealthFreq = 2000;
        DetectionConfig detectionConfig = DetectionConfig.create(tripStore, scheduler, appContext);

        boolean isRecent = isRecent(partialTrip);
        // Both iterators span the start to the end chosen above. They are built before the branch
        // because each branch replays the high-frequency one and reads its current point at trip
        // end.
        final FilteredGpsIterator filteredGps = new FilteredGpsIterator<GPS>(
                tripStore, trip.timestamp, trip.timestampEnd, gpsHealthFreq,
                true, GPS.class);

        final FilteredGpsIterator highFreqGpsIterator = new FilteredGpsIterator<HighFreqGps>(
                tripStore, trip.timestamp, trip.timestampEnd, gpsHealthFreq,
                true, HighFreqGps.class);
        if (isRecent) {
            GallevoUtil.logVerbose(TAG, "recoverEventsAndAttributes", "Replaying data on partial trip end");

            List<EventSink> eventListeners =
                    EventManager.createDetectors(
                            tripStore, trip.timestamp, appContext,
                            detectionConfig);

            boolean isDriveEnabled = GallevoUtil.isDriveFeatureEnabled(appContext);
            // Regular GPS is fed to the dispatcher only when at least one detector exists or the
            // drive feature is on; otherwise only motion, taps and high-frequency GPS are
            // replayed.
            boolean useCrashLikelihoodEvent = (eventListeners.size() > 0) || isDriveEnabled;

            // The config must see trip start before any data is dispatched to it.
            detectionConfig.onTripStart(trip.timestamp, trip.tripStartReason,
                    GallevoUtil.getAutoStartInfo(trip, appContext),
                    trip.isAutoStart(), hasPassedMinimumDrivingSpeed, isDriveEnabled);

            DataPointDispatcher dispatcher =
                    new DataPointDispatcher(null, detectionConfig, eventListeners);
            // Tap replay begins at the time getLastPhoneTapTime finds rather than at trip start;
            // each optional iterator is null when the dispatcher has no use for that data.
            final DataStoreIterator<PhoneScreenTap> tapIterator = dispatcher.hasTapListener()
                    ? new DataStoreIterator<PhoneScreenTap>(
                    tripStore, PhoneScreenTap.class,
                    GallevoUtil.getLastPhoneTapTime(tripStore, trip.timestamp, trip.timestampEnd),
                    trip.timestampEnd, gpsHealthFreq)
                    : null;
            final DataStoreIterator<Motion> motionIterator = dispatcher.isMotionEnabled()
                    ? new DataStoreIterator<>(
                    tripStore, Motion.class,
                    trip.timestamp, trip.timestampEnd, gpsHealthFreq)
                    : null;
            // The replay flag is raised only around the dispatch call and lowered right after it.
            detectionConfig.setReplaying(true);
            if (useCrashLikelihoodEvent) {
                dispatcher.process(
                        filteredGps, motionIterator, tapIterator, highFreqGpsIterator);
            } else {
                dispatcher.process(null, motionIterator, tapIterator, highFreqGpsIterator);
            }
            detectionConfig.setReplaying(false);

            // Replay can reach data past the GPS-chosen end, so the end only ever moves later; an
            // end of 10:20 with replayed data up to 10:23 becomes 10:23.
            trip.timestampEnd = Math.max(detectionConfig.getLatestTimestamp(), trip.timestampEnd);
            detectionConfig.onTripEnd(
                    trip.timestampEnd, (HighFreqGps) highFreqGpsIterator.getCurrent(),
                    TripEndReason.PartialTrip);
            // Detectors get the final end time only after the config has closed the trip.
            for (EventSink listener : eventListeners) {
                listener.onTime(trip.timestampEnd);
            }
            // Only auto-started trips can be judged invalid; manually started ones are always kept
            // as valid drives.
            if (trip.isAutoStart()) {
                trip.isValid = detectionConfig.isTripValid();
                trip.tripTypeV2 = GallevoUtil.getTripType(trip);
            } else {
                trip.isValid = true;
                trip.tripTypeV2 = TravelMode.Drive;
            }
            trip.nonIdleTimeMillis = detectionConfig.getTripStats().getNonIdleTimeMilliseconds();
            trip.mountFraction = detectionConfig.getTripStats().getMountFraction();
            trip.phonePosition = GallevoUtil.getMountPosition(trip);
        } else {
            GallevoUtil.logVerbose(TAG, "recoverEventsAndAttributes",
                    "Skipping data replay on partial trip end");

            // Old partial trips start the config with no auto-start info, auto start and drive
            // feature off and no detectors, so only the high-frequency GPS replay below updates
            // its latest timestamp and stats.
            detectionConfig.onTripStart(trip.timestamp, trip.tripStartReason, null, false,
                    hasPassedMinimumDrivingSpeed, false);

            DataPointDispatcher dispatcherForHighFreq = new DataPointDispatcher(
                    null, detectionConfig, Collections.<EventSink>emptyList());
            detectionConfig.setReplaying(true);
            dispatcherForHighFreq.process(null, null, null, highFreqGpsIterator);
            detectionConfig.setReplaying(false);

            trip.timestampEnd = Math.max(detectionConfig.getLatestTimestamp(), trip.timestampEnd);
            detectionConfig.onTripEnd(
                    trip.timestampEnd, (HighFreqGps) highFreqGpsIterator.getCurrent(),
                    TripEndReason.PartialTrip);

            // With no replay there is nothing to judge, so the trip is always saved as a valid
            // drive.
            trip.isValid = true;
            trip.tripTypeV2 = TravelMode.Drive;
            trip.nonIdleTimeMillis = detectionConfig.getTripStats().getNonIdleTimeMilliseconds();
            trip.mountFraction = detectionConfig.getTripStats().getMountFraction();
            trip.phonePosition = GallevoUtil.getMountPosition(trip);
        }
        // The last accurate fix can lie after the trip end. With no fixes this equals the end, so
        // the after-trip duration reported below is 0.
        long gpsRecordedEndTimestamp = !gpsList.isEmpty() ?
                gpsList.get(gpsList.size() - 1).timestamp : trip.timestampEnd;
        // Two usage reports: first the trip's own duration and GPS count, then the span from trip
        // end to the last recorded fix with its GPS count.
        GpsUsageEvent.send(appContext, GpsUsageEvent.UsageReason.inTrip,
                trip.timestampEnd - trip.timestamp, trip.tripStartReason.name(),
                this.tripStore.getGpsPoints(trip.timestamp, trip.timestampEnd, -1).size());
        GpsUsageEvent.send(appContext, GpsUsageEvent.UsageReason.afterTripEnd,
                gpsRecordedEndTimestamp - trip.timestampEnd, trip.tripEndReason,
                this.tripStore.getGpsPoints(
                        trip.timestampEnd, gpsRecordedEndTimestamp, -1).size());
        trip.driveTime = (trip.timestampEnd - trip.timestamp) / 1000.0;
        trip.distance = GallevoUtil.calculateTripDistance(tripStore, trip);
        // Guards the zero-driveTime case where the end stayed at the start, leaving averageSpeed at
        // whatever the Trip constructor set.
        if (trip.driveTime != 0) {
            trip.averageSpeed = trip.distance / trip.driveTime;
        }
        GpsSmoother gpsSmoother = new GpsSmoother(gpsList);
        double maxSpeed = gpsSmoother.getPercentile99Speed();
        // A 99th percentile speed below the average is stored as -1; with an average of 12.0, a
        // percentile of 10.5 gives -1 while 15.0 is kept.
        trip.maxSpeed = (maxSpeed >= trip.averageSpeed) ? maxSpeed : -1;
        GallevoUtil.saveAdditionalInfo(settings, trip, appContext);
        GallevoUtil.saveTripPoint(settings, tripStore, trip);
        // The saved trip is flushed before the drive-end callback and the upload request run.
        this.tripStore.flush(true);

        DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US);
        if (trip.isValid) {
            GallevoUtil.logVerbose(TAG, "savePartialTripAsComplete",
                    "Partial trip saved from " + df.format(new Date(trip.timestamp))
                            + " to " + df.format(new Date(trip.timestampEnd))
                            + " d=" + Double.toString(trip.distance));
        } else {
            GallevoUtil.logVerbose(TAG, "savePartialTripAsComplete",
                    "Partial trip is invalid and discarded from "
                            + df.format(new Date(trip.timestamp))
                            + " to " + df.format(new Date(trip.timestampEnd))
                            + " d=" + Double.toString(trip.distance));
        }
        String driverId = this.settings.getDriverId();
        SdkCallbackManager sdkCallbackManager =
                (SdkCallbackManager) GallevoUtil.getSdkManagerInstance();
        // Drive end is signalled for invalid trips too; only the upload request depends on
        // validity.
        sdkCallbackManager.sendDriveEnd(
                appContext, trip.timestamp, driverId);
        if (trip.isValid) {
            GallevoUtil.requestUploadIfEnabled(appContext,
                    GallevoBase.getInstance(appContext).getUploadService());
        }
        // Removing every PartialTrip up to the cutoff keeps getLastValidPartialTrip from returning
        // this one again, and the flag is cleared only after that.
        tripStore.deleteDataPoints(PartialTrip.class, 0, this.tripEndTimestamp, -1);
        settings.setPartialTripExists(false);
    }

    /**
     * Server-tracked trips end at the last fix, or null on an empty list. Other trips end at the
     * last fix whose estimatedSpeed lies within 2.2351999282836914 and 100.0 inclusive, or null if
     * none does. For speeds 0.5, 8.0, 12.0 and 1.0, the 12.0 fix is chosen, since 1.0 is below the
     * lower bound.
     */
    public GPS selectTripEndGps(List<GPS> gpsList, boolean isServerTracked) {
        if (isServerTracked) {
            return gpsList.isEmpty() ? null : gpsList.get(gpsList.size() - 1);
        } else {
            GPS tripEndGps = null;
            // Otherwise take the last point whose speed looks like driving.
            for (int i = 0; i < gpsList.size(); i++) {
                GPS curr = gpsList.get(i);
                if (curr.estimatedSpeed <= 100.0 &&
                        curr.estimatedSpeed >= 2.2351999282836914) {
                    tripEndGps = curr;
                }
            }
            return tripEndGps;
        }
    }

    /**
     * Resumes handling of a stored partial trip when no period is active.
     */
    public static void recoverOnProcessStart(Context context) {
        // Does nothing while a period manager exists; otherwise it either hands the pending
        // partial trip to GallevoBase or clears the stale partial-trip flag.
        GallevoBase base = GallevoBase.getInstance(context);
        if (null == base) {
            return;
        }
        if (null == base.getPeriodManager()) {
            Trip partialTrip = getLastValidPartialTrip(base.getTripConfig(), Clocks.now());
            if (null != partialTrip) {
                GallevoUtil.logVerbose(TAG, "handlePartialTripOnProcessStart",
                        "Partial trip found on external api or baseSetUp receiver call");
                // Auto-started and manual partial trips are sent with message codes 4 and 2, both
                // carrying the PARTIAL_TRIP state and the trip's start reason.
                if (partialTrip.isAutoStart()) {
                    base.sendMessage(
                            4,
                            DriveState.PARTIAL_TRIP,
                            null,
                            new RecognizedActivityHolder(partialTrip.tripStartReason));
                } else {
                    base.sendMessage(
                            2,
                            DriveState.PARTIAL_TRIP,
                            null,
                            new RecognizedActivityHolder(partialTrip.tripStartReason));
                }
            } else {
                base.getConfig().setPartialTripExists(false);
            }
        }
    }

    /**
     * Time from the newest data point saved since the partial trip started to the fixer's end
     * timestamp, or -1 when nothing was saved after the start.
     */
    public long getGapWithLastSavedDatapoint(PartialTrip partialTrip) {
        long gap = -1;
        for (Class<? extends DataPoint> type : new Class[] {GPS.class, Motion.class}) {
            long typeGap = getOldestGap(partialTrip, type);
            if (typeGap != -1 && (gap == -1 || typeGap < gap)) {
                gap = typeGap;
            }
        }
        return gap;
    }

    /** Time from the newest point of the type saved since the partial trip started, or -1. */
    public long getOldestGap(PartialTrip partialTrip, Class<? extends DataPoint> type) {
        List<? extends DataPoint> points = tripStore.fetchDataPointsSorted(
                type, partialTrip.timestamp, tripEndTimestamp, 1, TripDataStore.SortOrder.DESC);
        return points.isEmpty() ? -1 : tripEndTimestamp - points.get(0).timestamp;
    }
}
