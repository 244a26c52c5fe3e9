/*
 * Stand-in for Google Play Billing's Purchase: the store's token for a bought product and the
 * product's id.
 */
package com.android.billingclient.api;

public final class Purchase {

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
}
