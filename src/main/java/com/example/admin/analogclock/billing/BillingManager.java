/*
 * Wraps one BillingClient for a single subscription product. The constructor starts the connection
 * at once, and when setup succeeds it queries the product's details. The result replaces the map
 * in skusWithSkuDetails, which setPrice and startPurchaseFlow read synchronously. Until that
 * answer arrives the map is empty. The listener given to the constructor receives purchase
 * updates, and acknowledgement takes such a list and confirms the paid ones.
 */
package com.example.admin.analogclock.billing;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zalrelin.fantasywallpaper.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connects to the billing client, looks up the "livewallpaper" subscription and keeps what the
 * store knows of it in skusWithSkuDetails. Purchase results go to the given listener.
 */
public class BillingManager {
    private static final String TAG = "BillingManager";
    /**
     * The only product ever queried; its details land in the map under this same id.
     */
    private static final List<String> SKUS = Collections.singletonList("livewallpaper");

    private final Activity activity;
    private final BillingClient billingClient;
    public final MutableLiveData<Map<String, SkuDetails>> skusWithSkuDetails = new MutableLiveData<>();

    public BillingManager(Activity activity, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.activity = activity;
        // Set before the connection starts, so the map is never null even if setup fails or the
        // query never answers; lookups then just miss.
        skusWithSkuDetails.setValue(new HashMap<String, SkuDetails>());
        // The billing library requires enablePendingPurchases before build; purchase updates of
        // every kind go to the given listener.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Details are only queried after a successful setup; on any other code a log line
                // is written and the map keeps its empty value.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails();
                } else {
                    Log.e(TAG, "onBillingSetupFinished: " + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    private void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(SKUS)
                .setType(BillingClient.SkuType.SUBS)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // A failed or null answer leaves the previous map in place rather than clearing
                // it.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    // A new map is built and set as a whole, so observers of the LiveData see one
                    // change holding all products, keyed by sku.
                    Map<String, SkuDetails> map = new HashMap<>();
                    for (SkuDetails skuDetails : skuDetailsList) {
                        map.put(skuDetails.getSku(), skuDetails);
                    }
                    skusWithSkuDetails.setValue(map);
                }
            }
        });
    }

    /**
     * Shows the product's price when the store knows it; otherwise the text view keeps its text.
     */
    public void setPrice(String sku, TextView textView) {
        // Once details are loaded, "livewallpaper" maps to its SkuDetails and the string resource
        // wraps getPrice(); any other sku misses and gets null.
        SkuDetails skuDetails = skusWithSkuDetails.getValue().get(sku);
        if (skuDetails != null) {
            textView.setText(activity.getString(R.string.st_price, skuDetails.getPrice()));
        }
    }

    /**
     * The store answers through the PurchasesUpdatedListener, also when it does not know the sku.
     */
    public void startPurchaseFlow(String sku) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(skusWithSkuDetails.getValue().get(sku))
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * Acknowledges each purchased, not yet acknowledged purchase, as the store requires.
     */
    public void acknowledgement(BillingResult billingResult, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Only purchases in the PURCHASED state that the store reports as unacknowledged are
            // sent; pending ones are skipped.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult result) {
                        // The outcome is only logged; the purchase objects are not changed here.
                        Log.e(TAG, "onAcknowledgePurchaseResponse: " + result.getResponseCode());
                    }
                });
            }
        }
    }
}
