/*
 * Turns trip events into broadcast Intents aimed at a host-registered class, and stores drive
 * start, end and analyzed callbacks until their delivery is confirmed. Each public send method
 * first checks that a target class is stored in GallevoSharedPreferences. Where a callback is
 * persisted, it is saved as a TimedCallbackEvent through the schemaCreator before the broadcast.
 * When handleIntent is given one of these intents back, it deletes the matching stored record and
 * DriveInfoMap entry; for accidents, it records the callback timing instead. sendPendingCallbacks
 * replays the records that remain, ordered by timestamp and then by type code.
 */
package com.gallevo.sdk.manager

import android.content.Context
import android.content.Intent
import drive.model.AccidentEvent
import drive.model.DriveStartInfo
import drive.model.GeoLocation
import drive.model.TripRecord
import app.collision.CallbackRegistry
import app.sdk.data.TripEventType2
import app.sdk.data.TimedCallbackEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.sensor.TripDataStore
import trip.detector.model.CompletionState
import app.sensor.GallevoSharedPreferences
import com.gallevo.sdk.utilities.GallevoUtil
import com.gallevo.sdk.AnalyzedDriveInfo
import com.gallevo.sdk.EstimatedDriveInfo
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.PartialTrip
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.detection.GallevoBase
import org.json.JSONObject

internal class SdkCallbackManager : CallbackRegistry {
  /**
   * Key under which buildTripData stores the GPS fix timestamp; sendPendingCallbacks reads it back
   * to reload that GPS point for a replayed start.
   */
  private val gpsTimestampKey = "gps_timestamp"
  /**
   * Key for the driver id in TRIP_END and TRIP_ANALYZED payloads; getString in
   * sendPendingCallbacks throws JSONException if the key is absent.
   */
  private val driverIdKey = "driver_id"

  /**
   * This method is to be used to broadcast trip start callback. The callback is stored as pending
   * before the broadcast is sent.
   */
  fun sendDriveStart(context: Context, trip: Trip, gps: GPS?) {
    // With no target class stored, nothing is saved or broadcast.
    if (!isEnabled(context)) {
      return
    }
    // The record is keyed by trip.timestamp and its payload holds only the GPS timestamp. If
    // getInstance returns null, nothing is saved, but the broadcast below still goes out.
    GallevoBase.getInstance(context)?.tripConfig?.schemaCreator?.saveCallback(
      TimedCallbackEvent(trip.timestamp, buildTripData(null, gps), TripEventType2.TRIP_START))
    val driveStartInfo = buildDriveStartInfo(trip, gps)
    val intent = Intent("com.gallevo.sdk.drive_start")
    intent.putExtra("data", driveStartInfo)
    sendIntent(context, intent)
  }

  /**
   * Fills an EstimatedDriveInfo through populateDriveInfo. On success it saves the record,
   * registers the info in DriveInfoMap and broadcasts only the start timestamp and driver id. On
   * failure it deletes any stored TRIP_END record, so that record is not replayed again.
   */
  fun sendDriveEnd(context: Context, driveStartTimestamp: Long, driverId: String) {
    if (!isEnabled(context)) {
      return
    }
    val gallevoBase = GallevoBase.getInstance(context) ?: return
    val driveInfo = EstimatedDriveInfo()
    if (GallevoUtil.populateDriveInfo(
        gallevoBase.tripConfig, driveStartTimestamp, driveInfo)) {
      val driveEndedEvent =
          TimedCallbackEvent(
              driveStartTimestamp,
              buildTripData(driverId, null),
              TripEventType2.TRIP_END)
      gallevoBase.tripConfig?.schemaCreator?.saveCallback(driveEndedEvent)
      // Entry keyed by timestamp, driverId and type; handleIntent removes it once the drive_end
      // intent comes back.
      CallbackRegistry.DriveInfoMap.putCallback(
          driveStartTimestamp, driverId, TripEventType2.TRIP_END, driveInfo)
      val intent = Intent("com.gallevo.sdk.drive_end")
      // Only the start timestamp travels as "data"; handleIntent reads it with getLongExtra and
      // uses -1 when it is missing.
      intent.putExtra("data", driveStartTimestamp)
      intent.putExtra("driver_id", driverId)
      sendIntent(context, intent)
    } else {
      logCallback("broadcastTripEnd",
          String.format("Skipping driveEnd broadcast for driverId: %s and trip " + "timestamp: %d",
              driverId, driveStartTimestamp))
      gallevoBase.tripConfig?.schemaCreator
          ?.deleteCallback(driveStartTimestamp, TripEventType2.TRIP_END)
    }
  }

  /**
   * Same flow as sendDriveEnd, using AnalyzedDriveInfo and TRIP_ANALYZED. Because the type
   * differs, the end and analyzed records for one drive are stored and removed independently.
   */
  fun sendDriveAnalyzed(context: Context, driveStartTimestamp: Long, driverId: String) {
    if (!isEnabled(context)) {
      return
    }
    val gallevoBase = GallevoBase.getInstance(context) ?: return

    val driveInfo = AnalyzedDriveInfo()
    if (GallevoUtil.populateDriveInfo(
        gallevoBase.tripConfig, driveStartTimestamp, driveInfo)) {
      val driveEndedEvent =
          TimedCallbackEvent(
              driveStartTimestamp,
              buildTripData(driverId, null),
              TripEventType2.TRIP_ANALYZED)
      gallevoBase.tripConfig?.schemaCreator?.saveCallback(driveEndedEvent)
      CallbackRegistry.DriveInfoMap.putCallback(
          driveStartTimestamp, driverId, TripEventType2.TRIP_ANALYZED, driveInfo)
      val intent = Intent("com.gallevo.sdk.drive_analyzed")
      intent.putExtra("data", driveStartTimestamp)
      intent.putExtra("driver_id", driverId)
      sendIntent(context, intent)
    } else {
      logCallback(
          "broadcastTripAnalyzed",
          String.format(
              "Skipping driveAnalyzed broadcast for driverId: %s and trip timestamp: %d",
              driverId, driveStartTimestamp))
      gallevoBase.tripConfig?.schemaCreator
          ?.deleteCallback(driveStartTimestamp, TripEventType2.TRIP_ANALYZED)
    }
  }

  /**
   * Resume callbacks are not persisted, so sendPendingCallbacks never replays them.
   */
  fun sendDriveResume(context: Context, trip: Trip, resumeEvent: Event) {
    if (!isEnabled(context)) return

    val tripRecord = TripRecord()
    tripRecord.driveId = trip.timestamp.toString()
    tripRecord.startTimeMillis = trip.timestamp
    tripRecord.trackingId = GallevoUtil.nullIfEmpty(trip.trackingId)
    tripRecord.sessionId = GallevoUtil.nullIfEmpty(trip.sessionId)
    tripRecord.endTimeMillis = resumeEvent.timestamp
    // Duration is the resume event's own span; for example, timestamp 1000 and timestampEnd 4000
    // give 3000. endTimeMillis takes the event's start, not its end.
    tripRecord.durationMillis = resumeEvent.timestampEnd - resumeEvent.timestamp
    tripRecord.insurancePeriod = GallevoUtil.mapPeriod(trip.insurancePeriod)
    val intent = Intent("com.gallevo.sdk.drive_resume")
    intent.putExtra("data", tripRecord)
    sendIntent(context, intent)
  }

  /**
   * Accidents are broadcast without being saved here; sendPendingCallbacks deletes any stored
   * ACCIDENT record without sending it.
   */
  fun sendAccident(context: Context, accidentInfo: AccidentEvent, collisionCallbackType: CompletionState) {
    if (!isEnabled(context)) {
      return
    }
    val intent = Intent("com.gallevo.sdk.accident")
    intent.putExtra("data", accidentInfo)
    // The CompletionState travels as its code; handleIntent reads it back with
    // GallevoUtil.getAccidentCallbackType.
    intent.putExtra("accident_callback_key", collisionCallbackType.code)
    sendIntent(context, intent)
  }

  fun sendSettings(context: Context, gallevoConfigurationError: Boolean, locationWarning: Boolean) {
    if (!isEnabled(context)) {
      return
    }
    val intent = Intent("com.gallevo.sdk.settings")
    intent.putExtra("data", gallevoConfigurationError)
    intent.putExtra("warning", locationWarning)
    sendIntent(context, intent)
  }

  /**
   * Dispatches on the action string and ignores any other action.
   */
  override fun handleIntent(context: Context, intent: Intent) {
    if ("com.gallevo.sdk.drive_start" == intent.action) {
      val instance = TripDataStore.instance
      // The driveId string was set from trip.timestamp in buildDriveStartInfo, so parsing it back
      // gives the key that sendDriveStart saved under.
      val driveId = GallevoUtil.getDriveStartInfo(intent).driveId.toLong()
      instance?.schemaCreator
          ?.deleteCallback(driveId, TripEventType2.TRIP_START)
    } else if ("com.gallevo.sdk.drive_end" == intent.action) {
      val driveId = intent.getLongExtra("data", -1)
      val driverId = intent.getStringExtra("driver_id")
      // Looks up the per-driver store, whereas the drive_start branch uses TripDataStore.instance.
      val instance = TripDataStore.getInstance(driverId)
      CallbackRegistry.DriveInfoMap
          .removeCallback(driveId, driverId, TripEventType2.TRIP_END)
      instance?.schemaCreator?.deleteCallback(driveId, TripEventType2.TRIP_END)
    } else if ("com.gallevo.sdk.drive_analyzed" == intent.action) {
      val driveId = intent.getLongExtra("data", -1)
      val driverId = intent.getStringExtra("driver_id")
      val instance = TripDataStore.getInstance(driverId)
      CallbackRegistry.DriveInfoMap
          .removeCallback(driveId, driverId, TripEventType2.TRIP_ANALYZED)
      instance?.schemaCreator?.deleteCallback(driveId, TripEventType2.TRIP_ANALYZED)
    } else if ("com.gallevo.sdk.accident" == intent.action) {
      // Both timestamps default to -1 when the extras are absent, and are passed on unchanged as
      // -1.
      val callbackInvocationStartTimestamp =
          intent.getLongExtra("public_callback_start_timestamp_key", -1)
      val callbackInvocationEndTimestamp =
          intent.getLongExtra("public_callback_end_timestamp_key", -1)
      val accidentEvent = GallevoUtil.getAccidentData(intent)
      val callbackType = GallevoUtil.getAccidentCallbackType(intent)
      // The delay is logged only when a current GallevoBase exists; the local broadcast below is
      // sent either way.
      val impl = GallevoBase.currentInstance()
      if (impl != null) {
        impl.eventLogger.saveAccidentCallbackDelay(
            accidentEvent.driveId.toLong(),
            accidentEvent.timestampMillis,
            GallevoUtil.getAccidentCallbackType(intent),
            callbackInvocationStartTimestamp,
            callbackInvocationEndTimestamp)
      }

      val eventTimestamp = accidentEvent.timestampMillis
      // Relays the same timing data through LocalBroadcastManager, which delivers only within this
      // app's process.
      val localBroadcastIntent = Intent("collision_latency_callback_event")
      localBroadcastIntent
          .putExtra("callback_start_timestamp",
              callbackInvocationStartTimestamp)
      localBroadcastIntent
          .putExtra("callback_end_timestamp",
              callbackInvocationEndTimestamp)
      localBroadcastIntent.putExtra("callback_type", callbackType.code)
      localBroadcastIntent
          .putExtra("event_timestamp", eventTimestamp)
      LocalBroadcastManager.getInstance(context).sendBroadcast(localBroadcastIntent)
    }
  }

  /**
   * A null intent is ignored. setClass makes the broadcast explicit to the stored target class,
   * and if that class is unset, the intent is dropped without sending.
   */
  private fun sendIntent(context: Context, intent: Intent?) {
    if (intent == null) return
    val gallevoSharedPreferences = GallevoSharedPreferences.getInstance(context)
    val intentServiceClass = gallevoSharedPreferences.appIntentServiceClass ?: return
    intent.setClass(context, intentServiceClass)
    context.sendBroadcast(intent)
  }

  /**
   * Acts as the gate at the top of every public send method: the manager counts as enabled only
   * when a target class is stored.
   */
  private fun isEnabled(context: Context): Boolean {
    val gallevoSharedPreferences = GallevoSharedPreferences.getInstance(context)
    val intentServiceClass = gallevoSharedPreferences.appIntentServiceClass
    return intentServiceClass != null
  }

  /**
   * This method is to be used to broadcast all pending callbacks.
   */
  fun sendPendingCallbacks(context: Context?) {
    // A null context or a missing target class skips the whole replay.
    if (context == null || !isEnabled(context)) {
      return
    }
    val impl = GallevoBase.getInstance(context) ?: return
    val callbackStore = impl.tripConfig.schemaCreator

    val pendingCallbacks = callbackStore.fetchPendingCallbacks()
    // Ordered by timestamp, then by callback type code.
    val sortedCallbacks = pendingCallbacks.sortedWith(
        compareBy<TimedCallbackEvent>({ it.timestamp }, { it.type.code }))

    for (pendingCallback in sortedCallbacks) {
      logCallback("broadcastPendingCallbacks",
          "broadcasting pending callback: Type: " + pendingCallback.type
              + ", id: " + pendingCallback.timestamp)
      var intent: Intent? = null
      when (pendingCallback.type) {
        TripEventType2.TRIP_START -> {
          // The stored payload holds only the GPS timestamp. The trip itself is rebuilt from the
          // latest PartialTrip found for the stored timestamp.
          val data = JSONObject(pendingCallback.payload)
          val timestamp = pendingCallback.timestamp
          val partialTrip = GallevoBase.currentInstance()!!
              .tripConfig.getLatestDataPoint(
              PartialTrip::class.java, timestamp)

          var driveStartInfo: DriveStartInfo? = null
          // If no PartialTrip is found, driveStartInfo stays null, so the intent stays null and
          // the record is deleted below.
          if (partialTrip != null) {
            var gps: GPS? = null
            if (data.has(gpsTimestampKey)) {
              val gpsTimestamp = data.getString(gpsTimestampKey)
              gps = GallevoBase.currentInstance()!!
                  .tripConfig.getLatestDataPoint(GPS::class.java, gpsTimestamp.toLong())
            }
            driveStartInfo = buildDriveStartInfo(partialTrip, gps)
          }

          if (driveStartInfo != null) {
            intent = Intent("com.gallevo.sdk.drive_start")
            intent.putExtra("data", driveStartInfo)
          }
        }

        TripEventType2.TRIP_END -> {
          val timestamp = pendingCallback.timestamp
          val data = JSONObject(pendingCallback.payload)
          val driverId = data.getString(driverIdKey)
          // Delegates to sendDriveEnd, which repopulates the drive info and either broadcasts
          // (saving the record again under the same key) or deletes it. The continue skips the
          // generic send below.
          sendDriveEnd(context, timestamp, driverId)
          continue
        }

        TripEventType2.TRIP_ANALYZED -> {
          val timestamp = pendingCallback.timestamp
          val data = JSONObject(pendingCallback.payload)
          val driverId = data.getString(driverIdKey)
          sendDriveAnalyzed(context, timestamp, driverId)
          continue
        }

        TripEventType2.ACCIDENT -> {
          // Accident records are discarded without a broadcast.
          callbackStore.deleteCallback(pendingCallback.timestamp, TripEventType2.ACCIDENT)
          continue
        }
        else -> continue
      }

      // Only the TRIP_START case reaches this point; a start that cannot be rebuilt is deleted so
      // it is not retried.
      if (intent == null) {
        logCallback("broadcastPendingCallbacks",
            "failed to build intent, skipping broadcast")
        callbackStore.deleteCallback(pendingCallback.timestamp, pendingCallback.type)
        continue
      }

      // The record stays stored until handleIntent deletes it on receipt, so an undelivered start
      // is replayed on the next call.
      sendIntent(context, intent)
    }
  }

  /**
   * The driveId is the start timestamp as text; for example, 123456 becomes "123456", which
   * handleIntent parses back with toLong.
   */
  private fun buildDriveStartInfo(trip: Trip, gps: GPS?): DriveStartInfo {
    val driveStartInfo = DriveStartInfo()
    driveStartInfo.driveId = trip.timestamp.toString()
    driveStartInfo.startTimeMillis = trip.timestamp
    driveStartInfo.trackingId = GallevoUtil.nullIfEmpty(trip.trackingId)
    driveStartInfo.sessionId = GallevoUtil.nullIfEmpty(trip.sessionId)
    driveStartInfo.insurancePeriod = GallevoUtil.mapPeriod(trip.insurancePeriod)
    if (gps != null) {
      // Uses the smoothed coordinates. Without a GPS fix, startLocation is left unset.
      driveStartInfo.startLocation = GeoLocation(gps.smoothedLatitude, gps.smoothedLongitude)
    }
    return driveStartInfo
  }

  /**
   * Get serialized event data.
   *
   * @param driverId Driver Id
   * @param gps GPS entry
   * @return Serialized data
   */
  private fun buildTripData(driverId: String?, gps: GPS?): String {
    // With both arguments null, the result is an empty JSON object. sendDriveStart passes only
    // gps, while end and analyzed pass only driverId.
    val tripData = JSONObject()
    if (driverId != null) {
      tripData.put(driverIdKey, driverId)
    }
    if (gps != null) {
      tripData.put(gpsTimestampKey, gps.timestamp)
    }
    return tripData.toString()
  }

  /**
   * Verbose log lines are all tagged "SdkCallbackManager", followed by the calling method's name.
   */
  private fun logCallback(method: String, message : String) {
    GallevoUtil.logVerbose("SdkCallbackManager", method,
        message)
  }
}
