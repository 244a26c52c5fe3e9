/*
 * Forwards a click on a trip row, with that row's trip, to the holder's OnTripClickListener if one
 * is set.
 */
package app.family.adapter

import android.view.View
import com.dallenia.safepath.family.core.data.model.notification.Trip

class TripClickListener (
        private val tripHolder: TripHistoryAdapter.TripViewHolder,
        private val trip: Trip)
    : View.OnClickListener {
    override fun onClick(view: View) {
        tripHolder.clickListener?.onTripClick(trip)
    }
}
