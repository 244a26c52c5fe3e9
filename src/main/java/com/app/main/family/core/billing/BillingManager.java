/*
 * The app's side of the store's billing client: asks the store for the products that the price plans name and
 * starts the purchase of one. The store's answers go to the screen set as view.
 */
package com.app.main.family.core.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import io.reactivex.Completable;

import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {

    public interface Listener {
        void onProductsRequested(BillingResult result, List<SkuDetails> skus);

        void onPurchaseUpdated(BillingResult result, Purchase purchase);
    }

    public Listener view;
    private final Activity activity;
    private final BillingClient client;

    public BillingManager(Activity activity) {
        this.activity = activity;
        this.client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    /** Connects to the store and asks it for the given products; the answer (no list when billing is unavailable) goes to view. */
    public void requestProducts(List<String> skus) {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    view.onProductsRequested(result, null);
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(BillingClient.SkuType.SUBS).build();
                client.querySkuDetailsAsync(params, (queryResult, details) -> view.onProductsRequested(queryResult, details));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** Starts the store's purchase of the product; fails with the store's message when the store refuses. */
    public Completable sendProductSku(SkuDetails skuDetails) {
        return Completable.fromAction(() -> {
            BillingResult result = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                throw new IllegalStateException(result.getDebugMessage());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (purchases == null) {
            view.onPurchaseUpdated(result, null);
            return;
        }
        for (Purchase purchase : purchases) {
            view.onPurchaseUpdated(result, purchase);
        }
    }
}
