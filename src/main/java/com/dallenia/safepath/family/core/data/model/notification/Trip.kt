/*
 * A recorded trip whose start and end locations, times, driving statistics and event list can be
 * sent through an Android Parcel. writeToParcel and CREATOR.createFromParcel walk the fields in
 * one fixed order, with an int flag before each nullable double and a count before the events.
 * equals compares locations through AppHelper.isSameLocation, and hashCode leaves them out. The id
 * is regenerated on every construction.
 */
package com.dallenia.safepath.family.core.data.model.notification

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

import app.di.factory.AppHelper
import app.gson.FieldMarker

import java.util.Date
import java.util.UUID

data class Trip(
        val startLocation: Location,
        val endLocation: Location,
        val startedAt: Date,
        val endedAt: Date,
        val score: Double?,
        val distance: Double,
        val maxSpeedKmph: Double?,
        val hardBrakes: Int,
        val hardAccelerations: Int,
        val hardTurns: Int,
        val phoneUsages: Int,
        val path: String?,
        val events: List<TripEvent>

) : Parcelable {

    /**
     * Not a constructor property, so equals, hashCode and the parcel all ignore it; a Trip rebuilt
     * by createFromParcel gets a new random id.
     */
    @FieldMarker
    var id: String = UUID.randomUUID().toString()

    /**
     * Field-by-field equality, except that the two locations go through AppHelper.isSameLocation
     * instead of Location.equals. The id is never compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Trip

        if (!AppHelper.isSameLocation(startLocation, other.startLocation)) return false
        if (!AppHelper.isSameLocation(endLocation, other.endLocation)) return false
        if (startedAt != other.startedAt) return false
        if (endedAt != other.endedAt) return false
        if (score != other.score) return false
        if (distance != other.distance) return false
        if (maxSpeedKmph != other.maxSpeedKmph) return false
        if (hardBrakes != other.hardBrakes) return false
        if (hardAccelerations != other.hardAccelerations) return false
        if (hardTurns != other.hardTurns) return false
        if (phoneUsages != other.phoneUsages) return false
        if (path != other.path) return false
        if (events != other.events) return false

        return true
    }

    /**
     * Equal trips still hash alike, since every hashed field is also compared in equals. Trips
     * that differ only in location share a hash.
     */
    override fun hashCode(): Int {
        var result = 0 // Locations are matched by AppHelper.isSameLocation and are not hashed.
        result = 31 * result + startedAt.hashCode()
        result = 31 * result + endedAt.hashCode()
        result = 31 * result + (score?.hashCode() ?: 0)
        result = 31 * result + distance.hashCode()
        result = 31 * result + (maxSpeedKmph?.hashCode() ?: 0)
        result = 31 * result + hardBrakes
        result = 31 * result + hardAccelerations
        result = 31 * result + hardTurns
        result = 31 * result + phoneUsages
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + events.hashCode()
        return result
    }

    override fun describeContents() = 0

    /**
     * The write order below is the exact order createFromParcel reads. Inserting, removing or
     * reordering a field breaks reading of previously parcelled trips.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(startLocation, flags)
        dest.writeParcelable(endLocation, flags)
        dest.writeSerializable(startedAt)
        dest.writeSerializable(endedAt)

        // Workaround non-nullable double.
        if (score != null) {
            // Presence flag. For example, a score of 72.5 writes 1 then 72.5, while a null score
            // writes only 0 and no double follows.
            dest.writeInt(1)
            dest.writeDouble(score)
        } else {
            dest.writeInt(0)
        }

        dest.writeDouble(distance)

        // Workaround non-nullable double.
        if (maxSpeedKmph != null) {
            dest.writeInt(1)
            dest.writeDouble(maxSpeedKmph)
        } else {
            dest.writeInt(0)
        }

        dest.writeInt(hardBrakes)
        dest.writeInt(hardAccelerations)
        dest.writeInt(hardTurns)
        dest.writeInt(phoneUsages)
        dest.writeString(path)

        // Writing the count first tells the reader how many events follow. writeParcelable also
        // records each event's concrete class, so subclasses come back as themselves.
        dest.writeInt(events.size)
        events.forEach { e -> dest.writeParcelable(e, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<Trip> {
            override fun createFromParcel(source: Parcel): Trip {
                // The !! throws if the parcel held null here. writeToParcel never writes a null
                // location, because the property is non-nullable.
                val startLocation = source.readParcelable<Location>(Trip::class.java.classLoader)!!
                val endLocation = source.readParcelable<Location>(Trip::class.java.classLoader)!!
                val startedAt = source.readSerializable() as Date
                val endedAt = source.readSerializable() as Date

                val score =
                        when (source.readInt() != 0) {
                            true -> source.readDouble()
                            else -> null
                        }

                val distance = source.readDouble()

                val maxSpeedKmph =
                        when (source.readInt() != 0) {
                            true -> source.readDouble()
                            else -> null
                        }

                val hardBrakes = source.readInt()
                val hardAccelerations = source.readInt()
                val hardTurns = source.readInt()
                val phoneUsages = source.readInt()
                val path = source.readString()

                val eventsSize = source.readInt()
                // The list is presized from the count written earlier. Each event is read with
                // this class loader, so the recorded TripEvent subclass can be found.
                val events = ArrayList<TripEvent>(eventsSize)
                repeat(eventsSize) {
                    events.add(source.readParcelable<TripEvent>(Trip::class.java.classLoader)!!)
                }

                // The constructor assigns a fresh UUID, so the original id is lost.
                return Trip(startLocation, endLocation, startedAt, endedAt, score, distance, maxSpeedKmph, hardBrakes, hardAccelerations, hardTurns, phoneUsages, path, events)
            }

            override fun newArray(size: Int): Array<Trip?> = arrayOfNulls(size)
        }
    }
}
