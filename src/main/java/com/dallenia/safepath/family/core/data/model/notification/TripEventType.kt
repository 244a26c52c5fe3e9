/*
 * Names each trip event kind and links it, through concreteClass, to the TripEvent subclass that
 * represents that kind.
 */
package com.dallenia.safepath.family.core.data.model.notification

enum class TripEventType(val concreteClass: Class<out TripEvent>) {

    HardAcceleration(HardAccelerationTripEvent::class.java),
    HardBrake(HardBrakeTripEvent::class.java),
    HardTurn(HardTurnTripEvent::class.java),
    PhoneUsage(PhoneUsageTripEvent::class.java),
    Waypoint(WaypointTripEvent::class.java)
}
