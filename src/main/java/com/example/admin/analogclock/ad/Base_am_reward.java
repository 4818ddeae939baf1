/*
 * Wraps the Google Mobile Ads rewarded-video object. The constructor starts a load and tracks its
 * success in isloded, and show either plays an ad that is ready or requests one and plays it once
 * loaded. show replaces the constructor's listener with one bound to the caller's RewardListner,
 * which learns of opening and failure, and on close learns whether the reward was earned. A true
 * "purchased" flag in TinyDB bypasses ads and reports a close with rewarded set to true.
 */
package com.example.admin.analogclock.ad;

import android.content.Context;

import com.example.admin.analogclock.utils.TinyDB;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class Base_am_reward {
    protected static final String TAG = "Base_am_reward";
    RewardedVideoAd mRewardedVideoAd;
    Context context;
    /**
     * Tracked only by the constructor's listener; once show replaces that listener this keeps its
     * last value, which is why show also asks isLoaded.
     */
    boolean isloded = false;

    public Base_am_reward(Context context) {
        this.context = context;

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                isloded = true;
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                isloded = false;


            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    public void show(RewardListner rewardListner) {
        // A one-element array lets the anonymous listener change the flag, and a new array per
        // call keeps one show's reward from carrying into the next.
        final boolean[] rewarded = {false};
        TinyDB tinyDB = new TinyDB(context);
        if (tinyDB.getBoolean("purchased")) {
            // Purchased users are treated as rewarded without seeing an ad.
            rewardListner.onAdClosed(true);
            return;
        }
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                if (rewardListner != null) {
                    rewardListner.onAdopened();
                }
            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                rewardListner.onAdClosed(rewarded[0]);
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Only recorded here; the caller learns of it when the ad closes.
                rewarded[0] = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                // Leaving the app counts as no reward and is reported as a close right away.
                rewarded[0] = false;
                rewardListner.onAdClosed(rewarded[0]);
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                rewardListner.onAdFailed();

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        // Without a preloaded ad, or once it has been shown, a new request starts and the listener
        // above shows the ad once it loads.
        if (!isloded || !mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_AD_UNIT_ID",
                    new AdRequest.Builder().build());
        } else {
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            }
        }


    }
}
