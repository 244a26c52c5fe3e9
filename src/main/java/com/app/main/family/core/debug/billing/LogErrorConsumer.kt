package com.app.main.family.core.debug.billing

import io.reactivex.functions.Consumer
import timber.log.Timber

// Logs a failed request of the store products.
object LogErrorConsumer : Consumer<Throwable> {

  override fun accept(t: Throwable) {
    Timber.e(t)
  }
}
