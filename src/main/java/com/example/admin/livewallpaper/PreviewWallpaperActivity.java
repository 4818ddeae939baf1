/*
 * Shows the image file named by the launching intent's "path" extra and lets the user make it the
 * device wallpaper. onCreate reads the path, inflates the layout, has initView look up the views
 * and wire the button, then lets Picasso draw the file into the preview. A click starts a
 * background thread that decodes the same file again, passes the bitmap to WallpaperManager, and
 * posts a Snackbar on root from the UI thread reporting success or failure.
 */
package com.example.admin.livewallpaper;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrelin.fantasywallpaper.R;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class PreviewWallpaperActivity extends AppCompatActivity {

    private ImageView wallpaper;
    private Button setwallpaper;
    String path;
    public RelativeLayout root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "path" extra this is null, and new File(null) throws NullPointerException
        // below.
        path = getIntent().getStringExtra("path");
        setContentView(R.layout.activity_preview_wallpaper);
        // Must follow setContentView, since the views it looks up come from that layout, and
        // precede the Picasso call, which needs wallpaper set.
        initView();

        Picasso.get()
                .load(new File(path))
                .into(wallpaper);
    }

    private void initView() {
        wallpaper = findViewById(R.id.wallpaper);
        setwallpaper = findViewById(R.id.setwallpaper);
        setwallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PreviewWallpaperActivity.this, "Please Wait", Toast.LENGTH_SHORT).show();
                // Decoding the image and setting the wallpaper are blocking calls
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(PreviewWallpaperActivity.this);
                            myWallpaperManager.setBitmap(Picasso.get().load(new File(path)).get());
                            // Snackbar touches views, so the result message is posted back to the
                            // UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(root, "WallPaper Set SuccessFully", Snackbar.LENGTH_LONG).show();
                                }
                            });
                            Log.e("Target", "SuccessFully->");
                        } catch (IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(root, "Please Try Again", Snackbar.LENGTH_LONG).show();
                                }
                            });
                            Log.e("Target", "IOException->" + e.getMessage());
                        }
                    }
                });
                thread.start();
            }
        });

        // Assigned after the listener is attached but before initView returns, so it is set before
        // any click can run.
        root = findViewById(R.id.root);
    }

}
