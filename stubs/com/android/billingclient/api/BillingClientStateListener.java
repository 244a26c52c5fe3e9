/*
 * Stand-in for Google Play Billing (com.android.billingclient, a billing service that is not rebuilt here):
 * the end of the connection setup.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
