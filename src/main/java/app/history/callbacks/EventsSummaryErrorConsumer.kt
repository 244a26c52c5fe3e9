package app.history.callbacks

import io.reactivex.functions.Consumer
import timber.log.Timber

object EventsSummaryErrorConsumer : Consumer<Any> {
    override fun accept(err: Any) {
        val throwable = err as Throwable
        Timber.e(throwable)
        Timber.d("Failed to get family events summary.")
    }
}
