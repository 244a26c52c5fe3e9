/*
 * Base for trip events, each carrying its fixed type, times and optional path.
 */
package com.dallenia.safepath.family.core.data.model.notification

import android.os.Parcelable

import java.util.Date

abstract class TripEvent(val type: TripEventType): Parcelable {

    abstract val startedAt: Date
    abstract val endedAt: Date
    abstract val path: String?
}
