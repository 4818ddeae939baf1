// Stand-in for Google Play Billing BillingClient: a store that connects, knows no product and
// answers every purchase flow unpaid (ITEM_UNAVAILABLE, no purchase). Every answer is posted on
// the main looper. Only test code may make it know one product and answer that product paid: it
// fills paidProduct, which nothing outside this package can reach (TestStore among the tests).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int ITEM_UNAVAILABLE = 4;
    }

    public interface SkuType {
        String SUBS = "subs";
    }

    // The one product the store knows and sells paid, and the purchase tokens acknowledged. The
    // app leaves paidProduct null (a store that knows no product); only test code sets it.
    static SkuDetails paidProduct;
    static final List<String> acknowledgedTokens = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    public void startConnection(final BillingClientStateListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> known = new ArrayList<>();
        if (paidProduct != null && params.skusList.contains(paidProduct.getSku())) {
            known.add(paidProduct);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK), known);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> purchases = null;
        int code = BillingResponseCode.ITEM_UNAVAILABLE;
        if (paidProduct != null && params.skuDetails != null
                && paidProduct.getSku().equals(params.skuDetails.getSku())) {
            try {
                purchases = Collections.singletonList(new Purchase(new JSONObject()
                        .put("orderId", "TEST.ORDER-1")
                        .put("productId", paidProduct.getSku())
                        .put("purchaseToken", "test-token-" + paidProduct.getSku())
                        .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                        .toString(), ""));
                code = BillingResponseCode.OK;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        final BillingResult billingResult = result(code);
        final List<Purchase> answer = purchases;
        main.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(billingResult, answer);
            }
        });
        return billingResult;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        acknowledgedTokens.add(params.purchaseToken);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
            }
        });
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
