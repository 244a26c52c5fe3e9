/*
 * Stand-in for Google Play Billing (com.android.billingclient, a billing service that is not rebuilt here): the
 * product that a purchase flow is started for.
 */
package com.android.billingclient.api;

public final class BillingFlowParams {
    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }

    private SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }
}
