package app.history.callbacks

import l.d.z.a

object NoEventsAction : a {
    override fun run() = u.a.a.d.a("No events to be shown.")
}
