/*
 * RxJava Action that passes a fixed message to u.a.a.d.a when run.
 */
package app.history.callbacks

import io.reactivex.functions.Action

object NoEventsAction : Action {
    override fun run() = u.a.a.d.a("No events to be shown.")
}
