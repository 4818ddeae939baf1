/*
 * Live wallpaper service that loops a video file behind the home screen. onCreateEngine reads the
 * stored "wallpaper" path before building MyEngine, whose constructor opens a MediaPlayer on that
 * file; the surface callbacks start playback on the new surface and, when it goes away, save the
 * playhead in playheadTime and release the player. Exceptions inside the engine are swallowed.
 */
package com.example.admin.livewallpaper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;

public class WalliService extends WallpaperService {

    public String path ;
    protected static int playheadTime;

    SurfaceHolder surfaceHolder;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        // Must precede new MyEngine, whose constructor reads path.
        path = PreferenceManager.getInstance().getString("wallpaper");
        return new MyEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class MyEngine extends Engine {
        private MediaPlayer mediaPlayer;
        Context context;

        public MyEngine() {
            try {
                context = getApplicationContext();
                // MediaPlayer.create returns null when the file can't be opened; setLooping then
                // throws and the catch leaves mediaPlayer null.
                mediaPlayer = MediaPlayer.create(getBaseContext(), Uri.fromFile(new File(path)));
                mediaPlayer.setLooping(true);
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            try {
                surfaceHolder = holder;
                mediaPlayer.setSurface(holder.getSurface());
                mediaPlayer.start();
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            try {
                playheadTime = mediaPlayer.getCurrentPosition();
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
        }


    }

}
