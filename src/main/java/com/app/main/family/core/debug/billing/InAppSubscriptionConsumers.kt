package com.app.main.family.core.debug.billing

import android.widget.Toast
import com.app.main.family.core.billing.InAppSubscriptionManager
import com.dallenia.safepath.family.core.data.model.PricePlan
import com.dallenia.safepath.family.core.debug.billing.InAppSubscriptionActivity
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import timber.log.Timber

/** The store's products were asked for. */
object LogSuccessAction : Action {
    override fun run() {
        Timber.d("product skus requested")
    }
}

/** Asking for the store's products failed: logged. */
object LogErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}

/** The backend's price plans came: keeps them and asks the store for their products. */
class ProductsSuccessConsumer(val activity: InAppSubscriptionActivity, val pricePlans: MutableList<PricePlan>) : Consumer<List<PricePlan>> {
    override fun accept(plans: List<PricePlan>) {
        pricePlans.addAll(plans)
        activity.inAppSubscriptionManager.billingManager.requestProducts(InAppSubscriptionManager.productIds(plans))
    }
}

/** The backend's price plans could not be fetched. */
class ProductsErrorConsumer(val activity: InAppSubscriptionActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
        activity.runOnUiThread { Toast.makeText(activity, "Price plans failed to load", Toast.LENGTH_LONG).show() }
    }
}

/** The backend took the in-app subscription. */
class PurchaseSuccessConsumer(val activity: InAppSubscriptionActivity) : Consumer<Any> {
    override fun accept(t: Any) {
        activity.runOnUiThread { activity.showSendSuccess() }
    }
}

/** The backend refused the in-app subscription. */
class PurchaseErrorConsumer(val activity: InAppSubscriptionActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        activity.runOnUiThread { activity.showSendFailure(t) }
    }
}
