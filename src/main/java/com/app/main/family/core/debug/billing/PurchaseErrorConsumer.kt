package com.app.main.family.core.debug.billing

import com.dallenia.safepath.family.core.debug.billing.InAppSubscriptionActivity
import io.reactivex.functions.Consumer

// The purchase could not be sent to the server.
class PurchaseErrorConsumer(private val activity: InAppSubscriptionActivity) : Consumer<Throwable> {

  override fun accept(t: Throwable) {
    activity.showSendFailure(t)
  }
}
