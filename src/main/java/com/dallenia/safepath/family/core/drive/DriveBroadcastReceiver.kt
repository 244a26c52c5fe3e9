/*
 * Receives drive SDK callbacks; most only log, while onDriveAnalyzed turns an analyzed drive into
 * a Trip, stores it and queues upload work. That work runs on a background thread under goAsync,
 * so the blocking store call stays off the receiver thread, and finish is called when the thread
 * is done. buildTrip counts and converts the SDK events, adds one waypoint event per waypoint,
 * sorts events and path points by time with EventComparator, and encodes the combined path.
 * onGallevoSettingsConfigChanged copies the SDK's error and warning flags into the drive manager.
 */
package com.dallenia.safepath.family.core.drive

import android.content.Context
import android.location.Location
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.resources2.SafeApp as SafePathApplication
import lib.location.map.provider.AnalyticsTracker
import lib.location.map.provider.LatLng2 as LatLng
import com.dallenia.safepath.family.core.data.model.notification.HardAccelerationTripEvent
import com.dallenia.safepath.family.core.data.model.notification.HardBrakeTripEvent
import com.dallenia.safepath.family.core.data.model.notification.HardTurnTripEvent
import com.dallenia.safepath.family.core.data.model.notification.PhoneUsageTripEvent
import com.dallenia.safepath.family.core.data.model.notification.Trip
import com.dallenia.safepath.family.core.data.model.notification.TripEvent
import com.dallenia.safepath.family.core.data.model.notification.WaypointTripEvent
import com.dallenia.safepath.family.core.jobs.SendTripsWorker
import drive.model.AccidentEvent as AccidentInfo
import com.gallevo.sdk.AnalyzedDriveInfo
import drive.model.TripRecord as DriveResumeInfo
import drive.model.DriveStartInfo
import com.gallevo.sdk.EstimatedDriveInfo
import drive.model.TimedRecord as LocationPointWithTimestamp
import drive.model.DriveBroadcastReceiver as GallevoBroadcastReceiver
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import timber.log.Timber

class DriveBroadcastReceiver : GallevoBroadcastReceiver() {
    /**
     * One timed point of the trip path. latLng is null when an event had no location at that end,
     * and date orders the path.
     */
    internal data class PathEntry(val latLng: LatLng?, val date: Date)

    override fun onDriveStart(context: Context?, startInfo: DriveStartInfo?) {
        Timber.tag("DriveSDK").i("onDriveStart $startInfo")
    }

    override fun onDriveEnd(context: Context?, info: EstimatedDriveInfo?) {
        Timber.tag("DriveSDK").i("onDriveEnd $info")
    }

    override fun onDriveResume(context: Context?, resumeInfo: DriveResumeInfo?) {
        Timber.tag("DriveSDK").i("onDriveResume $resumeInfo")
    }

    override fun onAccident(context: Context?, accidentEvent: AccidentInfo?) {
        Timber.tag("DriveSDK").i("onAccident $accidentEvent")
    }

    override fun onDriveAnalyzed(context: Context?, driveInfo: AnalyzedDriveInfo?) {
        Timber.tag("DriveSDK").i("onDriveAnalyzed $driveInfo")
        // goAsync keeps the broadcast open until result.finish, which sits after the let block so
        // it runs on the saved, failed and skipped paths alike.
        val result = goAsync()
        thread {
            val mapProvider: AnalyticsTracker = SafePathApplication.instance.injector.getAnalyticsTracker()
            val tripRepository = SafePathApplication.instance.injector.getDeviceStore()

            // Drives without waypoints are skipped entirely, because buildTrip reads the first and
            // last waypoint.
            driveInfo?.takeUnless { it.waypoints.isNullOrEmpty() }?.let { info ->
                val trip = buildTrip(info, mapProvider)
                // addTrip blocks this worker thread until the store answers; a null result means
                // the trip was saved.
                val error = tripRepository.addTrip(trip).blockingGet()
                if (error == null) {
                    Timber.tag("DriveSDK").d("Saved trip $trip")

                    context?.let { appContext ->
                        val work = OneTimeWorkRequest.Builder(SendTripsWorker::class.java).apply {
                            setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                            setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                        }.build()

                        // APPEND under one unique name chains this send after any pending
                        // SendTripsWorker instead of replacing it, so queued trip uploads run one
                        // after another.
                        WorkManager.getInstance(appContext).enqueueUniqueWork("SendTripsWorkerID", ExistingWorkPolicy.APPEND, work)
                    }
                } else {
                    Timber.e(error)
                }
            }

            result.finish()
        }
    }

    override fun onPotentialAccident(context: Context?, accidentInfo: AccidentInfo?) {
        Timber.tag("DriveSDK").i("onPotentialAccident $accidentInfo")
    }

    override fun onGallevoSettingsConfigChanged(context: Context?, errorsFound: Boolean, warningsFound: Boolean) {
        Timber.tag("DriveSDK").i("onGallevoSettingsConfigChanged $errorsFound $warningsFound")
        // Both flags are overwritten on every callback, so a later false clears them; the user is
        // notified only when at least one flag is set.
        SafePathApplication.instance.injector.driveManager.apply {
            sdkErrors = errorsFound
            sdkWarnings = warningsFound
            if (errorsFound || warningsFound) {
                notifySettingsIssues()
            }
        }
    }

    /**
     * Builds a Trip from the analyzed drive; the caller ensures waypoints is not empty. An SDK
     * score of -1 and a max speed of -1.0 become null, and other speeds are multiplied by 3.6, so
     * 10.0 becomes 36.0.
     */
    private fun buildTrip(info: AnalyzedDriveInfo, map: AnalyticsTracker): Trip {
        var hardBrakingEventCount = 0
        var hardAccelerationEventCount = 0
        var hardTurnEventCount = 0
        var phoneUsageEventCount = 0
        val score = info.score.gallevoScore.takeUnless { it == -1 }?.toDouble()
        val topSpeed = info.maxSpeed.takeUnless { it == -1.0 }?.times(3.6)
        val path = mutableListOf<PathEntry>()
        val tripEvents = mutableListOf<TripEvent>()
        val eventList = info.events ?: emptyList()
        // Each SDK event adds its start and end points to path, even without a location, and
        // yields at most one TripEvent. mapNotNull drops events that fall to the else branch, and
        // those are not counted.
        val eventTypes = eventList.mapNotNull {

            val latLngs = mutableListOf<LatLng>()
            val startLatLng = it.startLocation?.let { location ->
                map.newLatLng(location.latitude, location.longitude)!!.also { latLng -> latLngs.add(latLng) }
            }
            val endLatLng = it.endLocation?.let { location ->
                map.newLatLng(location.latitude, location.longitude)!!.also { latLng -> latLngs.add(latLng) }
            }
            // The event's own path has zero, one or two points; with neither location it is null.
            val encodedPath = if (latLngs.isEmpty()) null else map.encodePath(latLngs)
            val startedAt = Date(it.startTime)
            val endedAt = Date(it.endTime)

            path.add(PathEntry(startLatLng, startedAt))
            path.add(PathEntry(endLatLng, endedAt))

            // Matched by GallevoEventType ordinal
            when (it.eventType?.ordinal) {
                // Only ordinals 0, 1, 5 and 6 are mapped, and each branch both raises its counter
                // and builds the matching event.
                0 -> {
                    hardBrakingEventCount++
                    HardBrakeTripEvent(startedAt, endedAt, encodedPath)
                }
                1 -> {
                    hardAccelerationEventCount++
                    HardAccelerationTripEvent(startedAt, endedAt, encodedPath)
                }
                5 -> {
                    hardTurnEventCount++
                    HardTurnTripEvent(startedAt, endedAt, encodedPath)
                }
                6 -> {
                    phoneUsageEventCount++
                    PhoneUsageTripEvent(startedAt, endedAt, encodedPath)
                }
                else -> {
                    Timber.tag("DriveSDK").w("Trip event not handled ${it.eventType?.name} (${it.startLocation?.latitude}, ${it.startLocation?.longitude}) at ${Date(it.startTime)} -> (${it.endLocation?.latitude}, ${it.endLocation?.longitude}) at ${Date(it.endTime)}")
                    null
                }
            }
        }

        tripEvents.addAll(eventTypes)
        // buildWaypointTripEvents also appends every waypoint to path, so the encoded trip path
        // holds event endpoints and waypoints together.
        tripEvents.addAll(buildWaypointTripEvents(info, map, path))

        // Events sort by startedAt and path entries by date; sortWith is stable, so ties keep
        // insertion order.
        tripEvents.sortWith(EventComparator(0))
        path.sortWith(EventComparator(1))

        // first and last need a non-empty list, which onDriveAnalyzed ensures.
        val startPoint = buildLocation(info.waypoints.first())
        val endPoint = buildLocation(info.waypoints.last())
        val startedAt = Date(info.startTimeMillis)
        val endedAt = Date(info.endTimeMillis)
        val distance = info.distanceMeters

        // The trip path is encoded from the time-sorted entries, so point order follows timestamps
        // rather than insertion order.
        val encodedPath = map.encodePath(path.map(PathEntry::latLng))

        return Trip(
            startPoint,
            endPoint,
            startedAt,
            endedAt,
            score,
            distance,
            topSpeed,
            hardBrakingEventCount,
            hardAccelerationEventCount,
            hardTurnEventCount,
            phoneUsageEventCount,
            encodedPath,
            tripEvents)
    }

    /**
     * Turns each waypoint into a zero-length WaypointTripEvent whose start and end are the
     * waypoint timestamp and whose path is that single point, and adds the point to the shared
     * path as a side effect. A null waypoint list yields no events.
     */
    private fun buildWaypointTripEvents(info: AnalyzedDriveInfo, map: AnalyticsTracker, path: MutableList<PathEntry>): List<TripEvent> {
        val waypointList = info.waypoints ?: emptyList<LocationPointWithTimestamp>()
        return waypointList.map {
            val startedAt = Date(it.timestamp)
            val endedAt = Date(it.timestamp)

            map.newLatLng(it.location.latitude, it.location.longitude).let {
                val encodedPath = map.encodePath(listOf(it))
                path.add(PathEntry(it, startedAt))
                WaypointTripEvent(startedAt, endedAt, encodedPath)
            }
        }
    }

    /**
     * Builds an Android Location with provider name gallevo carrying the point's timestamp and
     * coordinates; speed, accuracy and other fields are left unset.
     */
    private fun buildLocation(point: LocationPointWithTimestamp): Location {
        val location = Location("gallevo")
        location.run {
            time = point.timestamp
            latitude = point.location.latitude
            longitude = point.location.longitude
        }
        return location
    }

    /**
     * Orders by startedAt when kind is 0 (TripEvent) and by date when kind is 1 (PathEntry). The
     * cast follows kind, so the element type has to match it, and any other kind throws
     * NullPointerException.
     */
    internal class EventComparator<T>(private val kind: Int) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return when (kind) {
                0 -> compareValues((o1 as TripEvent).startedAt, (o2 as TripEvent).startedAt)
                1 -> compareValues((o1 as PathEntry).date, (o2 as PathEntry).date)
                else -> throw NullPointerException()
            }
        }
    }
}
