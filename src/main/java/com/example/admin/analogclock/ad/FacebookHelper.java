/*
 * Sets up the Facebook SDK with automatic app-event logging and advertiser-ID collection, then
 * keeps one AppEventsLogger for reporting trial starts from Play Billing purchases. init must run
 * before logStartTrialEvent, since the logger is assigned only there.
 */
package com.example.admin.analogclock.ad;

import android.app.Application;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;

public class FacebookHelper {

    private static AppEventsLogger logger;

    public static void init(Application application) {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        // The deferred app link is requested, but the empty handler ignores its data.
        AppLinkData.fetchDeferredAppLinkData(application, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
            }
        });
        FacebookSdk.setIsDebugEnabled(false);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.sdkInitialize(application);
        AppEventsLogger.activateApp(application);
        logger = AppEventsLogger.newLogger(application);

    }


    public static void logStartTrialEvent(Purchase purchase, SkuDetails skuDetails) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_order_id", purchase.getOrderId());
        bundle.putString("fb_currency", skuDetails.getPriceCurrencyCode());
        bundle.putString("fb_subscription_id", skuDetails.getSku());
        // Price micros become currency units: 4990000 micros gives 4.99 as the event's value.
        logger.logEvent("StartTrial", skuDetails.getPriceAmountMicros() / 1000000.0, bundle);

    }
}
