/*
 * Compound view that inflates its own layout into itself on construction and keeps its three text
 * views; setNativeAd copies the ad's texts into them.
 */
package com.example.admin.analogclock.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zalrelin.fantasywallpaper.R;

/**
 * Shows one loaded native ad: its headline, body and call to action.
 */
public class TemplateView extends FrameLayout {

    private final TextView headline;
    private final TextView body;
    private final TextView callToAction;
    private NativeTemplateStyle styles;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, this FrameLayout becomes the parent of the inflated layout, so
        // the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.st_template_view, this, true);
        headline = findViewById(R.id.st_headline);
        body = findViewById(R.id.st_body);
        callToAction = findViewById(R.id.st_call_to_action);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // Each text is overwritten on every call, so reusing the view for another ad replaces the
        // old text.
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
    }
}
