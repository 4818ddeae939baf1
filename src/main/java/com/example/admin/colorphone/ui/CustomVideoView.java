/*
 * Video view whose onMeasure lets the superclass measure, then replaces the measured size with the
 * width and height spec values passed in.
 */
package com.example.admin.colorphone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        setMeasuredDimension(widthSpec, heightSpec);
    }
}
