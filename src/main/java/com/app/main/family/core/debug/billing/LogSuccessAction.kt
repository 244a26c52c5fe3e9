package com.app.main.family.core.debug.billing

import io.reactivex.functions.Action
import timber.log.Timber

// Logs that the store products of the in-app plans were requested.
object LogSuccessAction : Action {

  override fun run() {
    Timber.d("Product SKUs loaded")
  }
}
