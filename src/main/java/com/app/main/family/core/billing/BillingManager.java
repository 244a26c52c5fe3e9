/*
 * Stand-in for the app's connection to Google Play Billing (the store service is not on this
 * host): it answers unpaid. A product query reports BILLING_UNAVAILABLE with no products to the
 * listening view, and starting a purchase fails, so no purchase is ever reported.
 */
package com.app.main.family.core.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import io.reactivex.Completable;

import java.util.Collections;
import java.util.List;

public class BillingManager {

    /**
     * The screen that shows the store's answers.
     */
    public interface Listener {
        void onProductsRequested(BillingResult result, List<SkuDetails> skus);

        void onPurchaseUpdated(BillingResult result, Purchase purchase);
    }

    public static final String UNAVAILABLE_MESSAGE = "Billing is not available on this device";

    public Listener view;

    /**
     * Asks the store for the details of the given product ids.
     */
    public Completable requestProducts(List<String> productIds) {
        return Completable.fromAction(() -> {
            if (view != null) {
                view.onProductsRequested(
                        new BillingResult(BillingResult.BILLING_UNAVAILABLE, UNAVAILABLE_MESSAGE),
                        Collections.<SkuDetails>emptyList());
            }
        });
    }

    /**
     * Starts the store's purchase flow for the product.
     */
    public Completable sendProductSku(SkuDetails skuDetails) {
        return Completable.error(new IllegalStateException(UNAVAILABLE_MESSAGE));
    }
}
