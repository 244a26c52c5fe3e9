package com.app.main.family.core.debug.billing

import com.dallenia.safepath.family.core.data.model.InAppSubscription
import com.dallenia.safepath.family.core.debug.billing.InAppSubscriptionActivity
import io.reactivex.functions.Consumer

// The purchase reached the server.
class PurchaseSuccessConsumer(private val activity: InAppSubscriptionActivity) : Consumer<InAppSubscription> {

  override fun accept(inAppSubscription: InAppSubscription) {
    activity.showSendSuccess()
  }
}
