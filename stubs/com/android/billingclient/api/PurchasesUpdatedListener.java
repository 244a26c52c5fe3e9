/*
 * Stand-in for Google Play Billing (com.android.billingclient, a billing service that is not rebuilt here):
 * the store's report of purchases made or failed.
 */
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, java.util.List<Purchase> purchases);
}
