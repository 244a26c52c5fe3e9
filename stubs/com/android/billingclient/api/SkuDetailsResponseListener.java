/*
 * Stand-in for Google Play Billing (com.android.billingclient, a billing service that is not rebuilt here):
 * the answer to a product query.
 */
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, java.util.List<SkuDetails> skuDetails);
}
