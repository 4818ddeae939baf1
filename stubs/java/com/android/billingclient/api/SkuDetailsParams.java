// Stand-in for Google Play Billing SkuDetailsParams: which products to look up.
package com.android.billingclient.api;

import java.util.List;

/**
 * Lacks the real class's public getters; BillingClient reads these fields directly.
 */
public class SkuDetailsParams {

    List<String> skusList;
    String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        public Builder setType(String skuType) {
            params.skuType = skuType;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
