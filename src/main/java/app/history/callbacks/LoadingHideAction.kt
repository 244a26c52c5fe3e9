/*
 * RxJava Action that calls setLoadingWithCancel(false, null) on the activity each time it runs.
 */
package app.history.callbacks

import com.dallenia.safepath.family.core.activities.history.TripHistoryActivity
import io.reactivex.functions.Action

class LoadingHideAction (private val activity: TripHistoryActivity) : Action {
    override fun run() = activity.setLoadingWithCancel(false, null)
}
