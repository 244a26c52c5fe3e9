package app.contacts

import l.d.z.Consumer
import u.a.a

internal object ThrowableLogger : Consumer<Throwable> {

  override fun accept(it: Throwable) {

    a.d.b(it)
  }
}
