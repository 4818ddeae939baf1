// Stand-in for Unity Ads (com.unity3d.ads.UnityAds): the ad service cannot be reached, so no
// placement is ever ready and every listener that is added hears one error.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED
    }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /** No placement is ever ready, so there is nothing to show. */
    public static void show(Activity activity, String placementId) {
    }

    /** The listener hears onUnityAdsError once, posted on the main looper, if still added then. */
    public static void addListener(final IUnityAdsListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "Unity Ads cannot be reached");
                }
            }
        });
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }
}
