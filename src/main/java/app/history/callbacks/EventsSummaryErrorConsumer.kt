package app.history.callbacks

import l.d.z.e_2
import u.a.a

object EventsSummaryErrorConsumer : e_2<Any> {
    override fun a(err: Any) {
        val throwable = err as Throwable
        a.d.b(throwable)
        a.d.a("Failed to get family events summary.")
    }
}
