/*
 * Describes one stop-sign map cell for the grid loader and fixes the blob format the detector
 * decrypts. The blob is JSON whose "data" value is Base64 text of an AES256JNCryptor ciphertext,
 * keyed by driverId as the password and built with blobSize as the cryptor's constructor argument.
 * The GPS constructor is for building the fetch URL. The other constructor wraps cell coordinates,
 * a timestamp and raw data. The same driverId is also sent as the request header value.
 */
package com.gallevo.sdk.data

import android.util.Base64
import com.gallevo.sdk.utilities.GallevoUtil
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import org.cryptonode.jncryptor.AES256JNCryptor
import org.json.JSONObject
import java.util.Locale

class StopSignsGrid : BaseGrid {

    private val headerName = "X-Request-Token"

    val driverId: String
    private val gps: GPS?

    val blobSize = 1000
    val dataKey = "data"
    /**
     * Its "data" value is the literal "[]", an empty stop-sign list, which is also the detector's
     * fallback when decryption fails.
     */
    val defaultBlobJson = JSONObject().put(dataKey, "[]")

    constructor(grid_lat: Long, grid_long: Long,
                timestamp: Long, data: ByteArray?, driverId: String): super(grid_lat, grid_long, timestamp, data) {
        this.driverId = driverId
        gps = null
    }

    // Constructor to be used while building blob url
    constructor(gps: GPS, driverId: String): super(gps) {
        this.gps = gps
        this.driverId = driverId
    }

    /**
     * Produces {"data":"<Base64 ciphertext of []>"} as UTF-8 bytes, in the same shape the detector
     * expects from a fetched blob, so an empty cell decrypts to "[]". Any encryption error is
     * rethrown unchanged.
     */
    override fun getDefaultBlob(): ByteArray {
        val defaultBlob = defaultBlobJson.getString(dataKey)
        return try {
            val encryptedBlob = AES256JNCryptor(blobSize).encryptData(defaultBlob.toByteArray(Charsets.UTF_8),
                    driverId.toCharArray())
            val base64EncryptedBlob = Base64.encode(encryptedBlob, Base64.DEFAULT)
            JSONObject().put(dataKey, String(base64EncryptedBlob, Charsets.UTF_8)).toString().toByteArray(Charsets.UTF_8)
        }
        catch (e: Exception) {
            throw e
        }
    }

    override fun getUrl(): String {
        if (null == gps) {
            GallevoUtil.logVerbose("StopSignsGrid", "getEndpointForGrid", "Cannot build stop sign url with null gps point")
        }
        // The point is written as longitude then latitude, with seven decimals in US locale, e.g.
        // longitude -122.4194155 and latitude 37.7749295 give
        // "/v1/stop_signs?pt=-122.4194155,37.7749295".
        return String.format(Locale.US, "/v1/%s?pt=%.7f,%.7f", "stop_signs", gps?.longitude, gps?.latitude)
    }

    override fun getFileName(): String {
        return "stop_sign"
    }

    /**
     * Sends driverId as the X-Request-Token header on the grid request.
     */
    override fun getClient(): Headers {
        return Headers.headersOf(headerName, driverId)
    }

    override fun toString(): String {
        return "StopSignsGrid{gridLat=$gridLatitude" + ", gridLong=$gridLongitude" + "}"
    }

}
