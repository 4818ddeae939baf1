/*
 * Callbacks by which Base_am_reward reports a rewarded ad opening, closing with its reward flag,
 * or failing.
 */
package com.example.admin.analogclock.ad;

public interface RewardListner {
public void onAdClosed(boolean rewarded);
public void onAdopened();
public void onAdFailed();
}
