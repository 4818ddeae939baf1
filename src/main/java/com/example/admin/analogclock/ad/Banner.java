package com.example.admin.analogclock.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.admin.analogclock.utils.TinyDB;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

/**
 * Static helpers that fill a caller-supplied RelativeLayout with a banner, trying AdMob first and
 * a Unity banner as fallback.
 */
public class Banner {

    static TinyDB tinyDB;

    /**
     * With the "purchased" flag set, the container is hidden and nothing is requested. Otherwise
     * the AdMob view is added straight away, so it sits in the container before loading finishes.
     */
    public static void Admob(Activity activity, RelativeLayout relativeLayout) {
        tinyDB = new TinyDB(activity);
        if (tinyDB.getBoolean("purchased")) {
            relativeLayout.setVisibility(View.GONE);
            Log.e("ShowInterstial", "Ad is blocked");
            return;
        }
        AdView mAdView = new AdView(activity);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to a Unity banner when AdMob fails
                NikUnity.initialize(activity);
                // A loaded Unity banner replaces everything in the container, including the failed
                // AdMob view, and makes the container visible again.
                UnityBanners.setBannerListener(new IUnityBannerListener() {
                    @Override
                    public void onUnityBannerLoaded(String placementId, View view) {
                        UnityBanners.setBannerPosition(BannerPosition.CENTER);
                        relativeLayout.setVisibility(View.VISIBLE);
                        relativeLayout.removeAllViews();
                        relativeLayout.addView(view);
                        // called when the banner has finished loading an ad and a view is returned
                    }

                    @Override
                    public void onUnityBannerUnloaded(String placementId) {
                        // called when an ad has been unloaded
                    }

                    @Override
                    public void onUnityBannerShow(String placementId) {
                        // called when a banner view has been shown to the user
                    }

                    @Override
                    public void onUnityBannerClick(String placementId) {
                        // called when a banner view is clicked
                    }

                    @Override
                    public void onUnityBannerHide(String placementId) {
                        // called when the banner view has been hidden to the user
                    }

                    @Override
                    public void onUnityBannerError(String message) {
                        // The listener is cleared on error, so later Unity banner events reach no
                        // listener until one is set again.
                        UnityBanners.setBannerListener(null);
                    }
                });
                UnityBanners.loadBanner(activity, "banner_unity_fantasy");
            }
        });
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        relativeLayout.addView(mAdView);

    }
}
