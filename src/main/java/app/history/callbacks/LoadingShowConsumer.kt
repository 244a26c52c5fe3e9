package app.history.callbacks

import com.dallenia.safepath.family.core.activities.history.TripHistoryActivity
import l.d.z.e_2

class LoadingShowConsumer<in T>  (private val activity: TripHistoryActivity) : e_2<T> {
    override fun a(value: T)
        = activity.setLoadingWithCancel(true, null)
}
