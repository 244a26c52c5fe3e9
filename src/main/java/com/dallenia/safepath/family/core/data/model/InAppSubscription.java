package com.dallenia.safepath.family.core.data.model;

/**
 * A store purchase that the server checks and turns into a price plan.
 */
public class InAppSubscription {
    public String purchaseToken;
    public String sku;

    public InAppSubscription(String purchaseToken, String sku) {
        this.purchaseToken = purchaseToken;
        this.sku = sku;
    }
}
