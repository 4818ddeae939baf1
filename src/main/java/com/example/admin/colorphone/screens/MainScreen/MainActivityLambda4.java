package com.example.admin.colorphone.screens.MainScreen;

import android.widget.RatingBar;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds a text view and a counter for a rating listener. Rating changes leave both untouched.
 */
final class MainActivityLambda4 implements RatingBar.OnRatingBarChangeListener {
    private final TextView textView;
    private final AtomicInteger atomicInteger;
    
    MainActivityLambda4(TextView textView, AtomicInteger atomicInteger) {
        this.textView = textView;
        this.atomicInteger = atomicInteger;
    }
    
    @Override
    public void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
    }
}
