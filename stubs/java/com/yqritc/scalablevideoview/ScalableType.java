// Replacement for com.yqritc.scalablevideoview.ScalableType: how the video fills the view.
package com.yqritc.scalablevideoview;

public enum ScalableType {
    /** Stretched to the view's width and height. */
    FIT_XY,
    /** Scaled, keeping its aspect, until it covers the view; centred, the rest cut off. */
    CENTER_CROP
}
