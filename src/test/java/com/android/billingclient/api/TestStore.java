package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Test code only: makes the billing stand-in know one product and answer its purchase paid.
 */
public final class TestStore {

    /** The store sells this product paid; null makes it the offline store again. */
    public static void sellPaid(SkuDetails product) {
        BillingClient.paidProduct = product;
        BillingClient.acknowledgedTokens.clear();
    }

    /** The purchase tokens acknowledged since the last sellPaid. */
    public static List<String> acknowledgedTokens() {
        return new ArrayList<>(BillingClient.acknowledgedTokens);
    }
}
