/*
 * Immutable holder for a timestamped string payload tagged with a trip event type, compared and
 * hashed by value.
 */
package com.gallevo.sdk.data

import app.sdk.data.TripEventType2

class SdkCallback(
    val timestamp: Long,
    val data: String,
    val type: TripEventType2
) {
    /**
     * The javaClass check also rejects null; equality then needs timestamp, data and type all to
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SdkCallback

        if (timestamp != other.timestamp) return false
        if (data != other.data) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields, so equal instances always hash alike.
        var result = timestamp.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
