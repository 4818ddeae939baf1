/*
 * Rating bar change listener that keeps a text view and a shared atomic counter as final fields,
 * both passed in through its constructor.
 */
package com.example.admin.colorphone.screens.MainScreen;

import android.widget.RatingBar;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final TextView textView;
    private final AtomicInteger atomicInteger;
    
    RatingChangeListener(TextView textView, AtomicInteger atomicInteger) {
        this.textView = textView;
        this.atomicInteger = atomicInteger;
    }
    
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    }
}
