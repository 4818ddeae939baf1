/*
 * Fills a TemplateView that the caller has already placed with a newly loaded native ad, whereas
 * Base_am_native creates the view itself. Both callbacks are attached before loadAd, and the
 * request then runs asynchronously. On success the default style is applied, the ad is bound and
 * the view is shown. On failure control passes to the listener.
 */
package com.example.admin.analogclock.ad;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads one AdMob native ad into the caller's TemplateView.
 */
public class Base_am_native_small {
    /**
     * Every call loads a new ad; reload is taken in the callers' form. A failed load calls
     * nativeListner.onAdFailed.
     */
    public static void show(Context context, final TemplateView templateView, boolean reload, final NativeListner nativeListner) {
        AdLoader adLoader = new AdLoader.Builder(context, "YOUR_ADMOB_NATIVE_AD_UNIT_ID")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        templateView.setStyles(new NativeTemplateStyle.Builder().build());
                        templateView.setNativeAd(unifiedNativeAd);
                        // Visibility is set only here, after binding, so on failure the view keeps
                        // whatever visibility the caller gave it.
                        templateView.setVisibility(View.VISIBLE);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        nativeListner.onAdFailed();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
