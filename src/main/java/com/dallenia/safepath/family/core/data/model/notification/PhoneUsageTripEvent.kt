/*
 * A phone-usage trip event that parcels as two serialized dates followed by a nullable path
 * string. Its type is never written to the parcel, because the constructor always passes
 * TripEventType.PhoneUsage to TripEvent.
 */
package com.dallenia.safepath.family.core.data.model.notification

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class PhoneUsageTripEvent(
        override val startedAt: Date,
        override val endedAt: Date,
        override val path: String?
) : TripEvent(TripEventType.PhoneUsage) {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(startedAt)
        dest.writeSerializable(endedAt)
        dest.writeString(path)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<PhoneUsageTripEvent> {
            // Reads fields in the same order writeToParcel wrote them (start, end, path), so the
            // two methods must change together.
            override fun createFromParcel(source: Parcel): PhoneUsageTripEvent =
                    PhoneUsageTripEvent(source.readSerializable() as Date,
                                        source.readSerializable() as Date,
                                        source.readString())
            override fun newArray(size: Int): Array<PhoneUsageTripEvent?> = arrayOfNulls(size)
        }
    }
}
