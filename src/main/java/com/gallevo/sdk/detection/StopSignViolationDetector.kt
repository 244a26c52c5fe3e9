package com.gallevo.sdk.detection

import android.content.Context
import android.util.Base64
import com.gallevo.sdk.utilities.GallevoUtil
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI
import app.core.SlidingTimeWindow
import com.gallevo.sdk.data.BaseGrid
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.HighFreqGps
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.data.StopSignsGrid
import com.gallevo.sdk.manager.DetectionConfig
import app.collision.TimeSource
import app.sensor.EventSink
import app.sensor.TripDataStore
import app.sensor.GallevoSharedPreferences
import com.gallevo.sdk.utilities.Clocks
import org.cryptonode.jncryptor.AES256JNCryptor
import org.cryptonode.jncryptor.CryptorException
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.floor

/**
 * Runs stop-sign violation detection over one trip, fed by high-frequency GPS points. Each point
 * is keyed to a cell by flooring its latitude and longitude, and a StopSignsGrid is requested for
 * any cell not yet tracked. Until the first grid arrives, points wait in a sliding window. On a
 * successful fetch the detector is created once, the grid's blob is decrypted into GIS data, and
 * the buffered points are replayed in order. onTime, also called when a blob is missing, ends the
 * trip, drops the detector and turns the class off for good. GPS and motion events are ignored.
 */
internal class StopSignViolationDetector(private val context: Context,
                                         private val driverId: String,
                                         private val scheduler: TimeSource,
                                         dataStore: TripDataStore,
                                         maxGpsDataPoints: Long,
                                         isSpeedRestricted: Boolean): EventSink(dataStore, maxGpsDataPoints, isSpeedRestricted) {

    /**
     * Buffers points received before any detector exists, so early positions are not lost before
     * the first grid loads.
     */
    private val gpsWindow = SlidingTimeWindow<HighFreqGps>(120,
            HighFreqGps::class.java)
    /**
     * Stays null until the first successfully fetched grid and is reset to null by onTime.
     */
    private var detector: DetectionConfig? = null

    /**
     * Holds grids that are requested or loaded, one per floored cell, so no cell is fetched twice;
     * failed fetches are removed.
     */
    private val stopSignGrids = mutableListOf<StopSignsGrid>()
    /**
     * Goes false in onTime and is never set back to true in this class, so later callbacks do
     * nothing.
     */
    private var enabled = true

    override fun onHighFreqGps(gps: HighFreqGps) {
        if (enabled) {
            // send GPS update to detector
            detector?.addHighFreqGps(gps)
                    // else add to window
                    ?: gpsWindow.add(gps)

            // try to load stop signs for that grid
            if (stopSignGrids.all { it.gridLatitude != floor(gps.latitude).toLong() ||
                            it.gridLongitude != floor(gps.longitude).toLong()}) {
                val grid = StopSignsGrid(gps, driverId)
                // The grid is added before loading starts, so points arriving during the fetch do
                // not start a second fetch for the same cell.
                stopSignGrids.add(grid)

                val sharedPreferences = GallevoSharedPreferences.getInstance(context)
                val driverId = sharedPreferences.gallevoConfiguration!!.driverId

                grid.loadGrid(context, store.getTripStore(store.database), scheduler, driverId, object : BaseGrid.FetchCallback {
                    override fun onFetchComplete(success: Boolean) {
                        if (success) {
                            onGridFetched(grid)
                        } else {
                            // Removing the failed grid lets the next point in that cell try the
                            // fetch again.
                            stopSignGrids.remove(grid)
                        }
                    }
                })
            }
        }
    }

    private fun onGridFetched(grid: StopSignsGrid) {
        // The grid may finish loading after onTime has already disabled the class.
        if (!enabled || grid.data == null) {
            log("onGridFetch", "stop sign violation detector not enabled or failed to fetch blob")
            // stop sign detection is off or the blob is missing, so end the trip here
            onTime(Clocks.now())
            // clear gps window
            gpsWindow.clear()
            return
        }

        if (detector == null) {
            // The detector uses startTime, the trip start kept by EventSink, so replayed buffered
            // points fall inside the trip.
            detector = DetectionConfig.create(store, scheduler, context)
            detector!!.addDetector(cdetectorlibJNI.s7acb02f(), true)
            detector!!.start(startTime, TripStartTrigger.Auto, null, false, false, false)
            log("onGridFetch", "Stop sign detector started")
        }

        // send grid update to detector
        val stopSignBlob = String(grid.data, Charsets.UTF_8)
        val stopSignObj = JSONObject(stopSignBlob)
        // If the "data" key is missing or decryption fails, the empty list "[]" is used, so the
        // detector still receives valid input for that cell.
        val data = try {
            String(AES256JNCryptor(grid.blobSize).decryptData(Base64.decode(stopSignObj.getString(grid.dataKey), Base64.DEFAULT),
                    grid.driverId.toCharArray()), Charsets.UTF_8)
        }
        catch (e: JSONException) {
            GallevoUtil.logVerbose("StopSignsGrid", "getDecryptedBlob", "Cannot find 'data' key in api response")
            grid.defaultBlobJson.getString(grid.dataKey)
        }
        catch (e: CryptorException) {
            GallevoUtil.logVerbose("StopSignsGrid", "getDecryptedBlob", "Error in decrypting stop sign blob")
            grid.defaultBlobJson.getString(grid.dataKey)
        }

        detector!!.addGisData(data.toByteArray(Charsets.UTF_8))

        log("onGridFetch", "Stop sign data added for grid: $grid")

        // get all gpsDataPoints from gpsWindow and send them to detector
        for (gps in gpsWindow.points) {
            detector!!.addHighFreqGps(gps)
        }

        gpsWindow.clear()
    }

    override fun onGps(gps: GPS) {
        //  no-op
    }

    override fun onMotion(motion: Motion) {
        // no-op
    }

    /**
     * Ends the trip with DriveTimeout and deletes the detector. Clearing the grid list and the
     * enabled flag stops any further fetches and any further point handling.
     */
    override fun onTime(timestamp: Long) {
        detector?.endTrip(timestamp, null, TripEndReason.DriveTimeout)
        detector?.delete()
        detector = null
        // after trip ends, disable stop sign detector
        enabled = false
        // clear stop sign grids array so no new points are added
        stopSignGrids.clear()
    }

    private fun log(fnName: String, msg: String) {
        GallevoUtil.logVerbose("StopSignViolationDetector", fnName, msg)
    }

}
