/*
 * Debug screen that lists subscription products from the billing layer and lets the user pick one.
 * On creation it injects its dependencies, registers itself as the billing manager's view, and
 * starts loading product SKUs. The billing layer then calls onProductsRequested to fill the
 * adapter and onPurchaseUpdated after a purchase, which saves the purchase token and SKU through
 * the subscription repository. Tapping a row calls onSkuSelected, and the button fetches price
 * plans. All Rx subscriptions share one CompositeDisposable that is disposed in onDestroy.
 */
package com.dallenia.safepath.family.core.debug.billing

import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.app.main.family.core.R
import com.app.main.family.core.billing.BillingManager
import com.app.main.family.core.billing.InAppSubscriptionManager
import com.app.main.family.core.data.service.PricePlanService
import com.app.main.family.core.debug.billing.InAppSubscriptionAdapter
import com.app.main.family.core.debug.billing.LogErrorConsumer
import com.app.main.family.core.debug.billing.LogSuccessAction
import com.app.main.family.core.debug.billing.ProductsErrorConsumer
import com.app.main.family.core.debug.billing.ProductsSuccessConsumer
import com.app.main.family.core.debug.billing.PurchaseErrorConsumer
import com.app.main.family.core.debug.billing.PurchaseSuccessConsumer
import app.setup.BaseActivity
import app.util.SchedulerProvider
import app.family.ui.history.ToolbarBuilder
import com.dallenia.safepath.family.core.data.model.InAppSubscription
import com.dallenia.safepath.family.core.data.model.PricePlan
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class InAppSubscriptionActivity : BaseActivity(), BillingManager.Listener, InAppSubscriptionAdapter.Listener {
    @Inject
    lateinit var inAppSubscriptionManager: InAppSubscriptionManager

    @Inject
    lateinit var pricePlanService: PricePlanService

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    /**
     * Holds every subscription the screen starts; disposing it in onDestroy ends pending loads and
     * saves so their results stop arriving after the activity is gone.
     */
    val disposables = CompositeDisposable()

    /**
     * Created in onCreate before this activity is registered as the billing view, so the billing
     * callbacks can assume it is initialized.
     */
    lateinit var inAppSubscriptionAdapter: InAppSubscriptionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fields are injected before super.onCreate and before any of them is read below.
        getActivityComponent().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_app_subscription)

        val inAppSubscriptionButton: Button = findViewById(R.id.in_app_subscription_button)
        val inAppSubscriptionRecyclerView: RecyclerView = findViewById(R.id.in_app_subscription_recycler_view)
        inAppSubscriptionAdapter = InAppSubscriptionAdapter(this)

        inAppSubscriptionManager.run {
            // Registers this activity as the billing listener before loadProductSkus runs, so the
            // product and purchase callbacks below reach it.
            billingManager.view = this@InAppSubscriptionActivity

            inAppSubscriptionRecyclerView.run {
                layoutManager = LinearLayoutManager(this@InAppSubscriptionActivity, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
                adapter = inAppSubscriptionAdapter
                addItemDecoration(DividerItemDecoration(this@InAppSubscriptionActivity, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL))
            }

            inAppSubscriptionButton.setOnClickListener { v -> loadPricePlans() }

            // The SKUs reach the adapter through onProductsRequested, not through this
            // subscription's success handler.
            disposables.add(loadProductSkus()
                    .observeOn(schedulerProvider.computation())
                    .subscribeOn(schedulerProvider.ui())
                    .subscribe(LogSuccessAction, LogErrorConsumer))
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun setupToolbar() {
        ToolbarBuilder.from(this).run {
            apply {
                showBackArrow = true
                title = "In App Subscriptions"
            }
            build()
        }
    }

    /**
     * A null SKU list leaves the current rows unchanged. A non-null list, even an empty one,
     * replaces all rows and redraws the list. The result code is not checked.
     */
    override fun onProductsRequested(result: BillingResult?, skus: List<SkuDetails>?) {
        Timber.i("onProductsRequested")
        skus?.let {
            inAppSubscriptionAdapter.skus = it
            inAppSubscriptionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A non-null purchase is saved as an InAppSubscription of its token and SKU, and the outcome
     * goes to the purchase consumers, which are given this activity. A null purchase is only
     * logged.
     */
    override fun onPurchaseUpdated(result: BillingResult?, purchase: Purchase?) {
        Timber.i("onPurchaseUpdated")
        purchase?.let {
            Timber.i("sendInAppSubscription:%s", purchase.toString())

            InAppSubscription(purchase.purchaseToken, purchase.sku).let { inAppSubscription ->
                disposables.add(inAppSubscriptionManager.repository.save(inAppSubscription)
                        .observeOn(schedulerProvider.computation())
                        .subscribeOn(schedulerProvider.ui())
                        .subscribe(PurchaseSuccessConsumer(this), PurchaseErrorConsumer(this)))
            }
        }
    }

    override fun onSkuSelected(skuDetails: SkuDetails) {
        inAppSubscriptionManager.run {
            // blockingGet waits on the calling thread for sendProductSku to finish. A non-null
            // value it yields is logged as an error, and an empty result logs nothing.
            billingManager.sendProductSku(skuDetails).blockingGet()?.let {
                Timber.e(it)
            }
        }
    }

    fun showSendFailure(t: Throwable) {
        Timber.i("Failed to send InAppSubscription")
        Timber.e(t)
        Toast.makeText(this, "In App Subscription failed to to be sent to server", Toast.LENGTH_LONG).show()
    }

    fun showSendSuccess() {
        Timber.i("InAppSubscription sent successfully")
        Toast.makeText(this, "In App Subscription sent to server", Toast.LENGTH_LONG).show()
    }

    /**
     * The empty list is handed to ProductsSuccessConsumer along with this activity; this method
     * neither reads it afterwards nor returns it.
     */
    fun loadPricePlans() {
        val pricePlans = mutableListOf<PricePlan>()

        disposables.add(pricePlanService.fetchPricePlans()
                .observeOn(schedulerProvider.computation())
                .subscribeOn(schedulerProvider.ui())
                .subscribe(ProductsSuccessConsumer(this, pricePlans), ProductsErrorConsumer(this)))
    }

}
