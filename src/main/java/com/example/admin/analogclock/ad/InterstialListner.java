/*
 * Callbacks through which Base_am_interstial_new reports a closed or failed interstitial.
 */
package com.example.admin.analogclock.ad;

public interface InterstialListner {
public void onAdFailedClick();
public void onAdCloseClick();
public void onAdInstallClick();

}
