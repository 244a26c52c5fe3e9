package app.contacts

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object ThrowableLogger : Consumer<Throwable> {

  override fun accept(it: Throwable) {

    Timber.e(it)
  }
}
