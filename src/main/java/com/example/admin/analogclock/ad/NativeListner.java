/*
 * Single callback that Native implements to hide an ad container on failure.
 */
package com.example.admin.analogclock.ad;

public interface NativeListner {
    public void onAdFailed();
}
