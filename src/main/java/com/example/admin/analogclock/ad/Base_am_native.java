package com.example.admin.analogclock.ad;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads one AdMob native ad and puts it, in a TemplateView, into the caller's container.
 */
public class Base_am_native {
    /**
     * Every call loads a new ad; reload is taken in the callers' form. A failed load calls
     * nativeListner.onAdFailed.
     */
    public static void show(final Context context, final RelativeLayout relativeLayout, boolean reload, final NativeListner nativeListner) {
        AdLoader adLoader = new AdLoader.Builder(context, "YOUR_ADMOB_NATIVE_AD_UNIT_ID")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        TemplateView templateView = new TemplateView(context);
                        templateView.setStyles(new NativeTemplateStyle.Builder().build());
                        templateView.setNativeAd(unifiedNativeAd);
                        relativeLayout.removeAllViews();
                        relativeLayout.addView(templateView);
                        relativeLayout.setVisibility(View.VISIBLE);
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
