/*
 * Casts the RxJava error to Throwable, then passes it and a fixed message to a.d.
 */
package app.history.callbacks

import io.reactivex.functions.Consumer
import u.a.a

object EventsSummaryErrorConsumer : Consumer<Any> {
    override fun accept(err: Any) {
        val throwable = err as Throwable
        a.d.b(throwable)
        a.d.a("Failed to get family events summary.")
    }
}
