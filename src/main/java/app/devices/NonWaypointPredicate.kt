package app.devices

import com.dallenia.safepath.family.core.data.model.notification.TripEvent
import com.dallenia.safepath.family.core.data.model.notification.TripEventType
import io.reactivex.functions.Predicate

/**
 * Keeps trip events of every type except Waypoint, so it can serve as an Rx filter that strips
 * waypoints from trip events.
 */
internal object NonWaypointPredicate : Predicate<TripEvent> {

  override fun test(tripEvent: TripEvent): Boolean {

    return tripEvent.type != TripEventType.Waypoint
  }
}
