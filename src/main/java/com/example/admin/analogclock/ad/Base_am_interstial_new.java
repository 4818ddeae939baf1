/*
 * Preloads one AdMob interstitial when constructed and shows it on demand, reporting the outcome
 * through an InterstialListner. The constructor starts a child-directed request whose listener
 * records success in loaded or failure in isfailed, and ShowInterstial reads those flags to pick a
 * path. Each path installs its own AdListener, replacing the one before, so only the latest
 * listener hears later events. A true "purchased" flag in TinyDB skips ads entirely: no ad object
 * is created, and ShowInterstial reports a close at once.
 */
package com.example.admin.analogclock.ad;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.example.admin.analogclock.utils.TinyDB;
import com.zalrelin.fantasywallpaper.BuildConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Base_am_interstial_new {
    public static final String TAG = "Base_am_interstial";
    InterstitialAd mInterstitialAd;
    /**
     * Kept in a field so the anonymous listeners reach the listener of the most recent
     * ShowInterstial call through the outer instance.
     */
    public InterstialListner interstialListner;
    Context context;
    /**
     * Set true only by the constructor's listener, so only the preloaded ad takes the direct show
     * path; later calls go through the request-and-show branch.
     */
    boolean loaded = false;
    boolean isfailed = false;
    TinyDB tinyDB;

    public Base_am_interstial_new(Context context) {
        tinyDB = new TinyDB(context);
        this.context = context;
        // A purchased flag leaves mInterstitialAd null; ShowInterstial checks the same flag before
        // it touches the ad object.
        if (tinyDB.getBoolean("purchased")) {
            Log.e("ShowInterstial", "Ad is blocked");
            return;
        }
        this.context = context;
        loaded = false;
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(BuildConfig.admob_interstial[0]);
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mInterstitialAd.isLoaded()) {
                    loaded = true;
                }
                Log.e(TAG, "onAdLoaded");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e(TAG, "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                isfailed = true;
                Log.e(TAG, "onAdFailedToLoad " + errorCode);
            }

        });
    }


    public void ShowInterstial(final InterstialListner interstialListner) {
        this.interstialListner = interstialListner;
        // Purchased users get onAdCloseClick immediately, as if an ad had been closed, so callers
        // carry on the same way.
        if (tinyDB.getBoolean("purchased")) {
            if (this.interstialListner != null) {
                this.interstialListner.onAdCloseClick();
            }
            Log.e("ShowInterstial", "Ad is blocked");
            return;
        }
        // Preloaded ad: show it and swap in a listener that forwards its close or failure to the
        // caller.
        if (loaded) {
            Log.e("ShowInterstial", "Ad is showing");
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e(TAG, "onAdLoaded");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (Base_am_interstial_new.this.interstialListner != null) {
                        Base_am_interstial_new.this.interstialListner.onAdCloseClick();
                    }
                    Log.e(TAG, "onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (Base_am_interstial_new.this.interstialListner != null) {
                        Base_am_interstial_new.this.interstialListner.onAdFailedClick();
                    }
                    Log.e(TAG, "onAdFailedToLoad " + errorCode);
                }
            });
            // Marks the preloaded ad as used; a later call finds loaded false and takes the
            // request-and-show path below.
            loaded = false;
        } else {
            // After a failed preload this reports failure at once without issuing a new request.
            if (isfailed) {
                interstialListner.onAdFailedClick();
            } else {
                // Skips a second request while one is in flight; the listener set below still
                // receives that load's result and shows the ad when it arrives.
                if (!mInterstitialAd.isLoading()) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .tagForChildDirectedTreatment(true)
                            .build();
                    mInterstitialAd.loadAd(adRequest);
                    Toast.makeText(context, "Please wait we are loading ads for you", Toast.LENGTH_SHORT).show();
                }
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Base_am_interstial_new.this.interstialListner.onAdCloseClick();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Base_am_interstial_new.this.interstialListner.onAdFailedClick();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Shows the ad as soon as this request finishes loading; its close then
                        // reaches onAdCloseClick above.
                        mInterstitialAd.show();
                    }
                });
            }
        }


    }

}
