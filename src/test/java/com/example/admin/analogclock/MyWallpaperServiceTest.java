/*
 * Robolectric tests drive the wallpaper service's clock engine, drawing onto a Recorder canvas
 * that stores bitmaps and matrices instead of painting. They then check which drawables were used,
 * where the dial sits, how big it is and where each hand points. Before each test, setUp makes the
 * service and engine and calls onCreate; draw then stores the clock and size preferences through
 * CommonPref and calls drawClock. The res helper traces a drawn bitmap back to its drawable, and
 * restoreZone puts back the default time zone that handsShowLocalTime replaces.
 */
package com.example.admin.analogclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.example.admin.analogclock.menu.CommonPref;
import com.zalrelin.fantasywallpaper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The clock engine draws the stored background, dial and hands. LEGACY graphics keep each
 * bitmap's source resource, so the drawn bitmaps are told apart by the drawable they came from.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MyWallpaperServiceTest {

    /** Keeps what the engine draws: bitmaps at a position, then hands with their matrices. */
    static class Recorder extends Canvas {
        /**
         * Parallel lists: at.get(i) holds the left and top passed with placed.get(i).
         */
        final List<Bitmap> placed = new ArrayList<>();
        final List<float[]> at = new ArrayList<>();
        /**
         * Also parallel: matrices.get(i) is the transform used for hands.get(i).
         */
        final List<Bitmap> hands = new ArrayList<>();
        final List<Matrix> matrices = new ArrayList<>();

        Recorder() {
            // 480 by 800 portrait; the background and centring asserts are written against these
            // numbers.
            this(480, 800);
        }

        Recorder(int width, int height) {
            // The backing bitmap gives the canvas its width and height.
            super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            // Nothing is painted; the call is only recorded.
            placed.add(bitmap);
            at.add(new float[] {left, top});
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            hands.add(bitmap);
            // Copied at call time, so later changes to the passed Matrix object leave the recorded
            // transform as it was.
            matrices.add(new Matrix(matrix));
        }

        Bitmap dial() {
            // The dial is the last positioned bitmap; the tests read the background as the one
            // before it.
            return placed.get(placed.size() - 1);
        }
    }

    /**
     * Read when the test instance is built, before any test changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MyWallpaperService service;
    private MyWallpaperService.ClockEngine engine;

    @Before
    public void setUp() {
        service = Robolectric.setupService(MyWallpaperService.class);
        engine = (MyWallpaperService.ClockEngine) service.onCreateEngine();
        // onCreate runs before any drawClock call.
        engine.onCreate(engine.getSurfaceHolder());
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private Recorder draw(int clock, int size) {
        // Preferences are stored before each draw; index 2 gives the clock3 drawables and 7 gives
        // clock8, one above the index.
        CommonPref.setClockPref(service, clock);
        CommonPref.setClockSizePref(service, size);
        Recorder canvas = new Recorder();
        engine.drawClock(canvas);
        return canvas;
    }

    private static int res(Bitmap drawn) {
        // Two shadow steps: the drawn bitmap was created from another bitmap, and that one holds
        // the resource id it was decoded from, which LEGACY graphics record.
        return shadowOf(shadowOf(drawn).getCreatedFromBitmap()).getCreatedFromResId();
    }

    /** Where a hand's 12 o'clock tip ends up, in degrees clockwise from 12. */
    private static double angle(Matrix matrix, Bitmap hand) {
        // Top centre of the unrotated hand bitmap.
        float[] tip = {hand.getWidth() / 2f, 0};
        matrix.mapPoints(tip);
        // Screen y grows downward, so atan2(x, -y) is the angle clockwise from straight up; adding
        // 360 and taking the remainder turns -90 into 270. A tip mapped to (10, 0) gives 90, three
        // o'clock. The matrix maps the hand's centre to (0, 0), so angles are measured about the
        // pivot.
        return (Math.toDegrees(Math.atan2(tip[0], -tip[1])) + 360) % 360;
    }

    @Test
    public void drawsStoredBackgroundDialAndHandsAndReloadsOnChange() {
        Recorder first = draw(2, 10);
        Bitmap dial = first.dial();
        assertEquals(R.drawable.bg1, res(first.placed.get(first.placed.size() - 2)));
        assertEquals(R.drawable.clock3, res(dial));
        // The dial is centred; the int division floors, so a 245-pixel dial would need left 117.
        assertArrayEquals(new float[] {(480 - dial.getWidth()) / 2, (800 - dial.getHeight()) / 2},
                first.at.get(first.at.size() - 1), 0);
        int[] hands = {R.drawable.minute3, R.drawable.hour3, R.drawable.second3};
        // Hands are drawn minute, hour, second.
        for (int i = 0; i < 3; i++) {
            assertEquals(hands[i], res(first.hands.get(i)));
            // Each hand turns about its own centre, which sits on the canvas centre.
            float[] centre = {dial.getWidth() / 2f, dial.getHeight() / 2f};
            first.matrices.get(i).mapPoints(centre);
            // Within one pixel of the origin.
            assertArrayEquals(new float[] {0, 0}, centre, 1);
        }

        // Both preferences change, so the next draw must show the new clock and size.
        Recorder next = draw(7, 60);
        Bitmap background = next.placed.get(next.placed.size() - 2);
        assertEquals(R.drawable.bg1, res(background));
        assertEquals(480, background.getWidth());
        assertEquals(800, background.getHeight());
        assertEquals(R.drawable.clock8, res(next.dial()));
        assertEquals(R.drawable.hour8, res(next.hands.get(1)));
        // Going from size 10 to 60 is 50 steps and adds 150 pixels, three per step at the default
        // density.
        assertEquals(dial.getWidth() + 150, next.dial().getWidth());
    }

    @Test
    public void previewEngineLeavesHomeEngineReloading() {
        draw(2, 10);
        // A second engine from the same service, as a preview would get.
        MyWallpaperService.ClockEngine preview = (MyWallpaperService.ClockEngine) service.onCreateEngine();
        preview.onCreate(preview.getSurfaceHolder());
        CommonPref.setClockPref(service, 7);
        preview.drawClock(new Recorder());
        // After the preview drew clock 7 first, the first engine still loads clock8 on its next
        // draw.
        assertEquals(R.drawable.clock8, res(draw(7, 10).dial()));
    }

    @Test
    public void backgroundFitsCanvasOnDefaultsAndRotation() {
        Recorder portrait = draw(0, 0);
        assertEquals(480, portrait.placed.get(portrait.placed.size() - 2).getWidth());
        // Same engine and preferences, with the canvas turned to landscape; the background is
        // refit to 800 by 480.
        Recorder landscape = new Recorder(800, 480);
        engine.drawClock(landscape);
        Bitmap background = landscape.placed.get(landscape.placed.size() - 2);
        assertEquals(800, background.getWidth());
        assertEquals(480, background.getHeight());
    }

    @Test
    public void handsShowLocalTime() {
        draw(0, 30);
        // A zone that puts local time at 13:30:15 now: hour 13.504 h, minute 30.25, second 15.
        long day = 86400000;
        // Target local time of day minus the current UTC time of day, since epoch millis modulo a
        // day is UTC clock time.
        long offset = (13 * 3600000 + 30 * 60000 + 15000)
                - Calendar.getInstance().getTimeInMillis() % day;
        // Folds the offset into -12 h to +12 h: for -20 h, (-20 + 24 + 12) mod 24 - 12 gives +4 h,
        // the same local time.
        offset = (offset + day + day / 2) % day - day / 2;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "T"));

        Recorder canvas = draw(0, 30);
        // Minute hand: 30.25 min times 6 degrees is 181.5. Hour hand: 1.504 h past 12 times 30 is
        // 45.125.
        assertEquals(181.5, angle(canvas.matrices.get(0), canvas.hands.get(0)), 0.5);
        assertEquals(45.125, angle(canvas.matrices.get(1), canvas.hands.get(1)), 0.5);
        // The second hand at 15 s times 6 is 90; the wider tolerance allows the clock to move
        // between computing the offset and drawing.
        assertEquals(90, angle(canvas.matrices.get(2), canvas.hands.get(2)), 3);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void clockSizeMapsToDialPixels() {
        // (size * 3 + 160) sp at density 1.5, rounded half up: 240, 244.5 -> 245, 510.
        int[][] sizeToPixels = {{0, 240}, {1, 245}, {60, 510}};
        for (int[] row : sizeToPixels) {
            // Each row's clock and size pair differs from the previous row's: (1, 0), (0, 1), (0,
            // 60).
            Recorder canvas = draw(row[0] == 0 ? 1 : 0, row[0]);
            assertEquals(row[1], canvas.dial().getWidth());
            // The hour hand is scaled to the same width as the dial.
            assertEquals(row[1], canvas.hands.get(1).getWidth());
        }
    }
}
