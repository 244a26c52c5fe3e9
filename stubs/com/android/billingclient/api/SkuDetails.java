/*
 * Stand-in for Google Play Billing (com.android.billingclient, a billing service that is not rebuilt here): a
 * product of the store, with its title and price.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String title;
    private final String price;

    public SkuDetails(String title, String price) {
        this.title = title;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
