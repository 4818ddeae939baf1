/*
 * Hosts the clock gallery fragment and turns the gallery's current position into the stored dial
 * only when apply is pressed: the click reads the gallery, writes the index through CommonPref and
 * closes the screen.
 */
package com.example.admin.analogclock;

import android.os.Bundle;
import android.view.View;
import android.widget.Gallery;

import androidx.appcompat.app.AppCompatActivity;

import com.example.admin.analogclock.menu.CommonPref;
import com.zalrelin.fantasywallpaper.R;

/**
 * Clock style screen: shows clockselectionfragmant and, on apply, stores the dial selected in its
 * gallery (gallery position = clock index) for the wallpaper.
 */
public class ClockSelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_clock_selection);

        // After recreation the fragment manager restores the fragment itself, so a new one is only
        // added on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ac_container, new clockselectionfragmant())
                    .commit();
        }

        findViewById(R.id.ac_btn_apply_clock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time, because the gallery belongs to the fragment's view.
                Gallery gallery = findViewById(R.id.galleryClock);
                CommonPref.setClockPref(getBaseContext(), gallery.getSelectedItemPosition());
                finish();
            }
        });
    }
}
