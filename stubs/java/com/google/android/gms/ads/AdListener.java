// Stand-in for Google Mobile Ads (AdMob) AdListener: the callbacks an ad reports its load to.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
