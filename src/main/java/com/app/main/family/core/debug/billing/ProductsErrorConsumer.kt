package com.app.main.family.core.debug.billing

import android.widget.Toast
import com.dallenia.safepath.family.core.debug.billing.InAppSubscriptionActivity
import io.reactivex.functions.Consumer
import timber.log.Timber

// Logs a failed price plan request and tells the user.
class ProductsErrorConsumer(private val activity: InAppSubscriptionActivity) : Consumer<Throwable> {

  override fun accept(t: Throwable) {
    Timber.e(t)
    Toast.makeText(activity, "Price plans could not be loaded", Toast.LENGTH_LONG).show()
  }
}
