package com.example.admin.colorphone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose page-scroll duration is set by setDurationScroll. ViewPager keeps its Scroller in
 * a private field, so that field is replaced with a Scroller that runs every scroll for the set
 * time.
 */
public class CutomViewpager extends ViewPager {

    public CutomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDurationScroll(int millis) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedScroller(getContext(), millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class FixedScroller extends Scroller {
        private final int duration;

        FixedScroller(Context context, int duration) {
            super(context, new DecelerateInterpolator());
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
