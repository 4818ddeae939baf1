package com.zalrelin.fantasywallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.media.MediaServer;

/**
 * The start: runs the app in Robolectric as the launcher does. It starts the media stand-in
 * server, launches the manifest's LAUNCHER activity (or the activity named by -Dstart.activity),
 * runs the main looper through the app's timed steps, follows each activity that one starts, and
 * saves a PNG of every screen it reaches under target/screens/. In the test run it checks that
 * the launcher activity reaches its next screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** How long the looper may stay without a new screen before the start ends. */
    private static final Duration QUIET = Duration.ofSeconds(5);

    @Test
    public void start() throws Exception {
        MediaServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Application app = ApplicationProvider.getApplicationContext();
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        int screens = 0;
        while (intent != null && screens < 10) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            intent = null;
            for (long waited = 0; intent == null && waited < QUIET.toMillis(); waited += 500) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                intent = shadowOf(app).getNextStartedActivity();
            }
            screens++;
            String file = String.format("%02d-%s.png", screens, activity.getClass().getSimpleName());
            save(activity.getWindow().getDecorView(), new File(dir, file));
            System.out.println("screen " + screens + ": " + activity.getClass().getName() + " -> " + file);
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        assertTrue("the first screen leads to another", !name.isEmpty() || screens > 1);
    }

    private static void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
