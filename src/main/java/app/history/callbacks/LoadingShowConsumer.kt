/*
 * RxJava Consumer that ignores each emitted value and calls setLoadingWithCancel(true, null) on
 * the activity for it.
 */
package app.history.callbacks

import com.dallenia.safepath.family.core.activities.history.TripHistoryActivity
import io.reactivex.functions.Consumer

class LoadingShowConsumer<T>  (private val activity: TripHistoryActivity) : Consumer<T> {
    override fun accept(value: T)
        = activity.setLoadingWithCancel(true, null)
}
