/*
 * Stand-in for Google Play Billing (com.android.billingclient, a billing service that is not rebuilt here): which
 * products a query asks the store for.
 */
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {
    public static final class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) {
            params.skus = skus;
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }

    private List<String> skus;
    private String type;

    public static Builder newBuilder() {
        return new Builder();
    }
}
