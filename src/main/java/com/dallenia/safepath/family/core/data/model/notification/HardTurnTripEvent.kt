/*
 * Parcelable hard-turn trip event with start and end times and an optional path, tagged HardTurn.
 */
package com.dallenia.safepath.family.core.data.model.notification

import kotlinx.android.parcel.Parcelize

import java.util.Date

@Parcelize
data class HardTurnTripEvent(
    override val startedAt: Date,
    override val endedAt: Date,
    override val path: String?
) : TripEvent(TripEventType.HardTurn)
