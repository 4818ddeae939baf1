package com.example.admin.analogclock.ad;

/**
 * Called when a Unity ad has finished or closed, or could not be shown, so the caller goes on.
 */
public interface UnityListner {
public void onAdCloseorFinish();
}
