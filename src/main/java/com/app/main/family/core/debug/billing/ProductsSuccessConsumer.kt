package com.app.main.family.core.debug.billing

import com.dallenia.safepath.family.core.data.model.PricePlan
import com.dallenia.safepath.family.core.debug.billing.InAppSubscriptionActivity
import io.reactivex.functions.Consumer

// Keeps the loaded price plans and asks the store for their products, which the billing
// manager hands to the screen.
class ProductsSuccessConsumer(
  private val activity: InAppSubscriptionActivity,
  private val pricePlans: MutableList<PricePlan>
) : Consumer<List<PricePlan>> {

  override fun accept(plans: List<PricePlan>) {
    pricePlans.clear()
    pricePlans.addAll(plans)
    activity.disposables.add(
      activity.inAppSubscriptionManager.requestProducts(pricePlans)
        .subscribe(LogSuccessAction, LogErrorConsumer)
    )
  }
}
