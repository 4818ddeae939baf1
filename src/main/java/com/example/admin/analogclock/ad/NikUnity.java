/*
 * Drives Unity Ads. initialize registers the game with test mode taken from BuildConfig.testads,
 * and Banner calls it before loading a Unity banner when its AdMob banner fails. openUnityReward
 * and openUnityInter show a rewarded or interstitial placement now, or once it becomes ready. Both
 * then hand off to registerListner, which turns the next finish or error into one
 * onAdCloseorFinish call. Each listener removes itself once it has acted, so repeated calls do not
 * keep stale listeners that already fired.
 */
package com.example.admin.analogclock.ad;

import android.app.Activity;
import android.util.Log;

import com.zalrelin.fantasywallpaper.BuildConfig;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class NikUnity {

    public static void initialize(Activity activity) {
        UnityAds.initialize(activity, "YOUR_UNITY_GAME_ID", BuildConfig.testads);

    }

    /**
     * A ready placement is shown at once. Otherwise a listener waits until the placement is ready,
     * shows the ad and removes itself. An error before that removes the waiting listener and calls
     * onAdCloseorFinish.
     */
    public static void openUnityReward(final Activity activity, final UnityListner unityListner) {
        // When the placement is ready, the ad is shown and the finish listener added straight
        // away, with no waiting listener.
        if (UnityAds.isReady("rewardedVideo")) {
            UnityAds.show(activity, "rewardedVideo");
            registerListner(unityListner);
        } else {
            UnityAds.addListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                    Log.e("onUnityAdsReady2", "onUnityAdsReady: " + placementId);
                    // Ready events arrive for every placement, so the check is repeated for this
                    // placement, and other placements' events change nothing.
                    if (UnityAds.isReady("rewardedVideo")) {
                        UnityAds.show(activity, "rewardedVideo");
                        UnityAds.removeListener(this);
                        registerListner(unityListner);
                    }

                }

                @Override
                public void onUnityAdsStart(String placementId) {
                    Log.e("onUnityAdsStart2", "onUnityAdsStart: " + placementId);
                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                    Log.e("onUnityAdsFinish2", "onUnityAdsFinish: " + placementId);
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                    Log.e("onUnityAdsError2", "onUnityAdsError: " + message);
                    UnityAds.removeListener(this);
                    unityListner.onAdCloseorFinish();
                }
            });
        }
    }

    /**
     * Same flow as openUnityReward, for the interstitial placement.
     */
    public static void openUnityInter(final Activity activity, final UnityListner unityListner) {
        if (UnityAds.isReady("inter_Unity_Fantasy")) {
            UnityAds.show(activity, "inter_Unity_Fantasy");
            registerListner(unityListner);
        } else {
            UnityAds.addListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                    Log.e("onUnityAdsReady2", "onUnityAdsReady: " + placementId);
                    if (UnityAds.isReady("inter_Unity_Fantasy")) {
                        UnityAds.show(activity, "inter_Unity_Fantasy");
                        UnityAds.removeListener(this);
                        registerListner(unityListner);
                    }

                }

                @Override
                public void onUnityAdsStart(String placementId) {
                    Log.e("onUnityAdsStart2", "onUnityAdsStart: " + placementId);

                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                    Log.e("onUnityAdsFinish2", "onUnityAdsFinish: " + placementId);

                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                    Log.e("onUnityAdsError2", "onUnityAdsError: " + message);
                    // An error before the ad shows still ends with onAdCloseorFinish, so the
                    // caller continues as it would after a closed ad.
                    UnityAds.removeListener(this);
                    unityListner.onAdCloseorFinish();
                }
            });
        }
    }

    /**
     * Adds a listener that fires on the first finish or error of any placement, since placementId
     * is not checked. It then removes itself, so the callback runs once.
     */
    public static void registerListner(final UnityListner unityListner) {
        UnityAds.addListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                Log.e("onUnityAdsReady1", "onUnityAdsReady: " + placementId);
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                Log.e("onUnityAdsStart1", "onUnityAdsStart: " + placementId);
            }

            // The finish state is not examined: skipped, completed and errored views all reach
            // onAdCloseorFinish alike.
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                Log.e("onUnityAdsFinish1", "onUnityAdsFinish: " + placementId);
                UnityAds.removeListener(this);
                unityListner.onAdCloseorFinish();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                Log.e("onUnityAdsError1", "onUnityAdsError: " + message);
                UnityAds.removeListener(this);
                unityListner.onAdCloseorFinish();
            }
        });

    }

}
