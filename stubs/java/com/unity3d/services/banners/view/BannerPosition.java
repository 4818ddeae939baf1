// Stand-in for Unity Ads banner position.
package com.unity3d.services.banners.view;

public enum BannerPosition {
    CENTER
}
