/*
 * Stand-in for Google Play Billing (com.android.billingclient, a billing service that is not rebuilt here): a
 * purchase made in the store, with its token and product id.
 */
package com.android.billingclient.api;

public class Purchase {
    private final String purchaseToken;
    private final String sku;

    public Purchase(String purchaseToken, String sku) {
        this.purchaseToken = purchaseToken;
        this.sku = sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase{" + sku + "}";
    }
}
