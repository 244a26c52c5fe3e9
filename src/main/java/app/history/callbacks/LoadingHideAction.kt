package app.history.callbacks

import com.dallenia.safepath.family.core.activities.history.TripHistoryActivity
import l.d.z.a

class LoadingHideAction (private val activity: TripHistoryActivity) : a {
    override fun run() = activity.setLoadingWithCancel(false, null)
}
