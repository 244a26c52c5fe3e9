/*
 * Stand-in for Google Play Billing's BillingResult (the served billing client versions no longer
 * have the Purchase.getSku() the app calls, and the Play store service is not on this host): the
 * response code of a billing request and its message.
 */
package com.android.billingclient.api;

public final class BillingResult {

    /** The store is not available on this device. */
    public static final int BILLING_UNAVAILABLE = 3;

    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
