/*
 * Passes each throwable it receives, unchanged, to one static call.
 */
package app.contacts

import io.reactivex.functions.Consumer
import u.a.a

internal object ThrowableLogger : Consumer<Throwable> {

  override fun accept(it: Throwable) {

    a.d.b(it)
  }
}
