/*
 * Takes the first trip of a list as a Maybe that completes empty instead of failing when the list
 * is empty.
 */
package app.devices

import com.dallenia.safepath.family.core.data.model.notification.Trip
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal object FirstTripMapper : Function<List<Trip>, Maybe<Trip>> {

  override fun apply(trips: List<Trip>): Maybe<Trip> {

    return if (trips.isNotEmpty()) Maybe.just(trips[0]) else Maybe.empty()
  }
}
