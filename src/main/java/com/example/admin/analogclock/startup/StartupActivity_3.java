/*
 * Shows the third start-up page without a title bar, full screen, and starts PaidRecoveryActivity
 * from its button.
 */
package com.example.admin.analogclock.startup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrelin.fantasywallpaper.R;

/**
 * Last start-up page: its one button goes on to the paywall.
 */
public class StartupActivity_3 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView( R.layout.st_activity_startup_3 );

        findViewById( R.id.st_continue ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity( new Intent( StartupActivity_3.this, PaidRecoveryActivity.class ) );
                // Finishing removes this page from the back stack, so going back from the next
                // screen does not return to it.
                finish();
            }
        } );
    }
}
