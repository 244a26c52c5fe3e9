package app.history.callbacks

import io.reactivex.functions.Action

object NoEventsAction : Action {
    override fun run() = timber.log.Timber.d("No events to be shown.")
}
