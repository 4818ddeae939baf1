/*
 * Draws an analog clock live wallpaper over a background picture. The service hands out a new
 * ClockEngine for each engine request; the engine decodes a background, a dial and three hand
 * bitmaps picked by stored preference indices, and sizes them from the clock-size preference and
 * the screen density. drawFrame locks the surface canvas, calls drawClock and reposts itself on
 * the service's shared Handler every 16 ms while the engine is visible. drawClock reloads assets
 * whenever a preference or the canvas size changes, turns local time of day into hand angles and
 * draws each hand rotated about the canvas centre. Visibility, surface and destroy callbacks
 * remove the queued redraw to stop the loop.
 */
package com.example.admin.analogclock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.example.admin.analogclock.menu.CommonPref;
import com.zalrelin.fantasywallpaper.R;

import java.util.Calendar;

public class MyWallpaperService extends WallpaperService {
    /**
     * Created on the thread that constructs the service, so posted redraws run on that thread's
     * looper; every engine posts and removes its mDrawClock through this one Handler.
     */
    public final Handler mHandler = new Handler();
    /**
     * In Java a variable obscures a type of the same name, so Context.WINDOW_SERVICE in this class
     * reads the static constant through this null field; static member access does not dereference
     * it, so no exception follows.
     */
    public static final Context Context = null;

    /**
     * Scales uniformly by scaledDensity, e.g. 100x50 at 2.0 gives 200x100. Returns null if
     * anything throws.
     */
    public Bitmap getScaledBitMapBaseOnScreenSize(Bitmap bitmap){
        Bitmap scaledBitMap = null;
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // scaledDensity is the display density times the user's font scale, so the background
            // grows with a larger system font size as well as with density.
            float scaleX = displaymetrics.scaledDensity;
            float scaleY = displaymetrics.scaledDensity;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            // createBitmap is static, so calling it through the still-null local does not
            // dereference it; the last argument turns on bilinear filtering for the scaled pixels.
            scaledBitMap = scaledBitMap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            return scaledBitMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Fits bm inside newWidth by newHeight with one uniform factor, the smaller of the two axis
     * ratios, giving images wider than tall a quarter turn first. Example: 400x200 into 300x300
     * gives ratios 0.75 and 1.5, so factor 0.75; after the 90 degree turn the result is 150x300.
     */
    public Bitmap getResizedBitmap(Bitmap bm, float newWidth, float newHeight) {

        int width = bm.getWidth();
        int height = bm.getHeight();
        // Ratios use the unrotated size; the square targets passed by every caller here make the
        // result fit either way.
        float scaleWidth = (newWidth) / width;
        float scaleHeight = (newHeight) / height;

        Matrix matrix = new Matrix();
        // Square images, with width equal to height, are not rotated.
        if (width > height) {
            matrix.postRotate(90);
        }

        // Taking the smaller ratio keeps the aspect ratio and keeps both sides within the target.
        float scaleFactor =  Math.min(scaleWidth, scaleHeight);
        matrix.postScale(scaleFactor, scaleFactor);
        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,matrix, true);

        return resizedBitmap;
    }

    /**
     * Converts a density-independent value to whole pixels with the display density, e.g. 190 at
     * density 2.0 gives 380.
     */
    public int getScaledTextSize(float sp) {
        float px = sp * getResources().getDisplayMetrics().density;
        // Adding 0.5 before the truncating cast rounds to the nearest integer for non-negative
        // values, e.g. 190.6 becomes 191.
        return (int) (px + 0.5f); // round
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    /**
     * Per-instance renderer state: the loaded bitmaps, the preference values they were built from
     * and the visibility flag that keeps the redraw loop going.
     */
    class ClockEngine extends Engine  {
        /**
         * bg is what gets drawn; drawClock decodes into bg1 and stretches it into bg.
         */
        private Bitmap bg,bg1;
        private Bitmap dial;
        private Bitmap hoursBmp;
        private Bitmap minutesBmp;
        private Bitmap secondsBmp;
        /**
         * Read by drawFrame to decide whether to post the next redraw.
         */
        private boolean mVisible;
        /**
         * Shadows the outer Context field inside the engine, so Context.WINDOW_SERVICE here also
         * reads the static constant through a null reference.
         */
        private final Context Context = null;
        /**
         * Preference indices and canvas size of the assets this engine has loaded. drawClock
         * reloads when any stored preference or the canvas size differs from them.
         */
        int bgno,clockno,clocksize;
        /**
         * Start at 0, so the first drawClock on a real canvas always sees a size change and
         * reloads everything from the current preferences.
         */
        int width ;
        int height;

        /**
         * Pixel heights for ldpi, mdpi and hdpi screens, picked by density in onCreate.
         */
        private static final int HIGH_DPI_STATUS_BAR_HEIGHT = 38;
        private static final int MEDIUM_DPI_STATUS_BAR_HEIGHT = 25;
        private static final int LOW_DPI_STATUS_BAR_HEIGHT = 19;

        private int statusBarHeight;

        private Integer dialW;
        private Integer dialH;
        /**
         * Only the hour hand's size is kept; getRotator uses it as the pivot for all three hands,
         * so they turn about the canvas centre only if the hand bitmaps share its dimensions.
         */
        private Integer armW;
        private Integer armH;

        /**
         * Indexed by the background preference; a stored index outside 0..9 throws
         * ArrayIndexOutOfBoundsException while loading.
         */
        int _bg_drawable[] = {
                R.drawable.bg1,
                R.drawable.bg2,
                R.drawable.bg3,
                R.drawable.bg4,
                R.drawable.bg5,
                R.drawable.bg6,
                R.drawable.bg7,
                R.drawable.bg8,
                R.drawable.bg9,
                R.drawable.bg10,
        };

        /**
         * The dial and three hand arrays are all indexed by the same clock preference, so entries
         * at the same position form one clock style and must stay in matching order.
         */
        int _dial_drawable[] = {
                R.drawable.clock1,
                R.drawable.clock2,
                R.drawable.clock3,
                R.drawable.clock4,
                R.drawable.clock5,
                R.drawable.clock6,
                R.drawable.clock7,
                R.drawable.clock8,
                R.drawable.clock9,
                R.drawable.clock10,

        };
        int _hhand_drawable[] = {
                R.drawable.hour1,
                R.drawable.hour2,
                R.drawable.hour3,
                R.drawable.hour4,
                R.drawable.hour5,
                R.drawable.hour6,
                R.drawable.hour7,
                R.drawable.hour8,
                R.drawable.hour9,
                R.drawable.hour10,
        };
        int _mhand_drawable[] = {
                R.drawable.minute1,
                R.drawable.minute2,
                R.drawable.minute3,
                R.drawable.minute4,
                R.drawable.minute5,
                R.drawable.minute6,
                R.drawable.minute7,
                R.drawable.minute8,
                R.drawable.minute9,
                R.drawable.minute10,
        };
        int _shand_drawable[] = {
                R.drawable.second1,
                R.drawable.second2,
                R.drawable.second3,
                R.drawable.second4,
                R.drawable.second5,
                R.drawable.second6,
                R.drawable.second7,
                R.drawable.second8,
                R.drawable.second9,
                R.drawable.second10,
        };


        /**
         * 360 degrees over 12 hours gives 30 per hour; 360 over 60 gives 6 per minute or second.
         */
        private Float degreeForOneHour =30f;
        private Float degreeForOneMinuteOrSecond = 6f;

        /**
         * Field initializers run before the constructor body, so mPaint, though declared further
         * down, already exists here.
         */
        ClockEngine() {
            mPaint.setColor(Color.WHITE);
            mPaint.setAntiAlias(true);
            // Bitmap filtering smooths the hand bitmaps when they are drawn through rotation
            // matrices.
            mPaint.setFilterBitmap(true);
            mPaint.setDither(true);
            mPaint.setStrokeWidth(2f);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            Resources resource = getResources();
            // The background is scaled here by density; drawClock later replaces it with one
            // stretched to the canvas.
            Bitmap bitMap = BitmapFactory.decodeResource(resource, _bg_drawable[CommonPref.getBackgoundPref(getBaseContext())]);
            bg = getScaledBitMapBaseOnScreenSize(bitMap);

            dial = BitmapFactory.decodeResource(resource,_dial_drawable[CommonPref.getClockPref(getBaseContext())]);
            hoursBmp = BitmapFactory.decodeResource(resource,_hhand_drawable[CommonPref.getClockPref(getBaseContext())]);
            minutesBmp = BitmapFactory.decodeResource(resource,_mhand_drawable[CommonPref.getClockPref(getBaseContext())]);
            secondsBmp = BitmapFactory.decodeResource(resource,_shand_drawable[CommonPref.getClockPref(getBaseContext())]);

            // Clock size preference p gives a square box of p*3+160 units; e.g. p = 10 is 190
            // units, 380 px at density 2.0.
            int sc = getScaledTextSize((CommonPref.getClockSizePref(getBaseContext())*3)+160);
            dial = getResizedBitmap(dial,sc,sc);
            hoursBmp = getResizedBitmap(hoursBmp,sc,sc);
            minutesBmp = getResizedBitmap(minutesBmp,sc,sc);
            secondsBmp = getResizedBitmap(secondsBmp,sc,sc);
            // Read after getResizedBitmap, so these sizes already include any quarter turn.
            dialW = dial.getWidth() ;
            dialH = dial.getHeight();
            armW = hoursBmp.getWidth();
            armH = hoursBmp.getHeight();

            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);

            // Only exact density matches count; any other density, such as xhdpi, falls back to
            // the medium height of 25.
            int densityDpi = displaymetrics.densityDpi;
            if (densityDpi == DisplayMetrics.DENSITY_LOW) {
                statusBarHeight = LOW_DPI_STATUS_BAR_HEIGHT;
            } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
                statusBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
            } else if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
                statusBarHeight = HIGH_DPI_STATUS_BAR_HEIGHT;
            }else
            {
                statusBarHeight =MEDIUM_DPI_STATUS_BAR_HEIGHT;
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Drops a queued redraw so the Runnable does not run against a destroyed engine.
            mHandler.removeCallbacks(mDrawClock);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Stored before drawing so drawFrame reposts only while visible.
            mVisible = visible;
            if (visible) {
                drawFrame();
            } else {
                // Cancels the queued frame; mVisible is already false, so nothing reposts it.
                mHandler.removeCallbacks(mDrawClock);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Drawing at once lets drawClock see the new canvas size and rebuild the stretched
            // background.
            drawFrame();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Cleared so any later drawFrame call does not post a new redraw for a surface that is
            // gone.
            mVisible = false;
            mHandler.removeCallbacks(mDrawClock);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            // Redraws right away when the home screen scrolls; drawFrame also reschedules itself,
            // so the regular loop carries on.
            drawFrame();
        }

        /**
         * One fixed instance, so every removeCallbacks call matches exactly what was posted.
         */
        private final Runnable mDrawClock = new Runnable() {
            public void run() {
                drawFrame();
            }
        };

        private final Paint mPaint = new Paint();
        /**
         * 24 x 60 x 60 x 1000 ms, used to wrap the time to time of day.
         */
        private long millisecsInDay = 86400000;

        public void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                // lockCanvas returns null when the surface is not ready; the frame is then skipped
                // but still rescheduled below.
                c = holder.lockCanvas();
                if (c != null) {
                    try {
                        // Any Throwable from drawing is swallowed so one bad frame does not stop
                        // the loop; the canvas is still posted in the finally block.
                        drawClock(c);
                    } catch (Throwable t) {
                    }
                }
            } finally {
                if (c != null) {
                    try {
                        // Posting in finally pairs each successful lockCanvas with an unlock even
                        // when drawing throws.
                        holder.unlockCanvasAndPost(c);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Removing before posting keeps at most one queued redraw, so calls from several
            // callbacks do not start parallel loops.
            mHandler.removeCallbacks(mDrawClock);
            if (mVisible) {
                // 16 ms gives roughly 60 frames per second.
                mHandler.postDelayed(mDrawClock, 16);
            }
        }

        /**
         * Reloads bitmaps only when a stored preference or the canvas size differs from the
         * cached ones; otherwise the loaded ones are reused every frame. Here the background is
         * stretched to the canvas size rather than scaled by density.
         */
        public void drawClock(Canvas canvas) {
            // Paired with restore at the end so the centre translation below does not affect later
            // drawing on this canvas.
            canvas.save();

            int ClockPref = CommonPref.getClockPref(getBaseContext());
            int BackgoundPref = CommonPref.getBackgoundPref(getBaseContext());
            int ClockSizePref = CommonPref.getClockSizePref(getBaseContext());
            if(clockno != ClockPref || clocksize!=ClockSizePref || bgno != BackgoundPref
                    || width != canvas.getWidth() || height != canvas.getHeight()) {
                Resources resource = getResources();

                bg1= BitmapFactory.decodeResource(resource,_bg_drawable[BackgoundPref]);


                int widthBG = canvas.getWidth();
                int heightBG= canvas.getHeight();
                bg = Bitmap.createScaledBitmap(bg1, widthBG, heightBG, true);

                dial = BitmapFactory.decodeResource(resource,_dial_drawable[ClockPref]);
                hoursBmp = BitmapFactory.decodeResource(resource,_hhand_drawable[ClockPref]);
                minutesBmp = BitmapFactory.decodeResource(resource,_mhand_drawable[ClockPref]);
                secondsBmp = BitmapFactory.decodeResource(resource,_shand_drawable[ClockPref]);

                // Same size formula as onCreate, so the clock keeps its size across reloads.
                int sc =getScaledTextSize((ClockSizePref*3)+160);
                dial = getResizedBitmap(dial,sc,sc);
                hoursBmp = getResizedBitmap(hoursBmp,sc,sc);
                minutesBmp = getResizedBitmap(minutesBmp,sc,sc);
                secondsBmp = getResizedBitmap(secondsBmp,sc,sc);



                armW =hoursBmp.getWidth();
                armH =hoursBmp .getHeight();

                // Stored only after every load succeeded, so a failed decode leaves the old keys
                // and the reload is retried on the next frame.
                clockno   = ClockPref;
                clocksize = ClockSizePref;
                bgno      = BackgoundPref;
                width     = widthBG;
                height    = heightBG;
            }

            canvas.drawBitmap(bg, 0, 0, mPaint);
            // Centres the dial with integer division using the cached canvas size.
            canvas.drawBitmap(dial, width / 2 - dial.getWidth() / 2, height / 2 - dial.getHeight() / 2, mPaint);

            Float hour;
            Float hoursDegree;
            Float minutes;
            Float minutesDegree;
            Float seconds;
            Float secondsDegree;

            Calendar c = Calendar.getInstance();
            // Adding the zone and daylight-saving offsets to the UTC epoch gives local wall time;
            // the modulo keeps milliseconds since local midnight. Held as a float, the value keeps
            // about 8 ms resolution late in the day.
            float now = (c.getTimeInMillis()
                    + (c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET))) % millisecsInDay;

            // Example for 03:15:30 local time: now = 11,730,000, minutes = 195.5 % 60 = 15.5 (93
            // degrees), hour = 3.258 (97.75 degrees), seconds = 30 (180 degrees). Fractional
            // minutes and hours make those hands move smoothly.
            minutes = (now / 60000f) % 60f;
            // Hour is not wrapped to 12, but afternoon values such as 15.258 give 457.75 degrees,
            // the same position as 97.75.
            hour = (now / 3600000f);
            seconds = (now / 1000f) % 60f;
            secondsDegree = seconds * degreeForOneMinuteOrSecond;
            minutesDegree = minutes * degreeForOneMinuteOrSecond;
            hoursDegree = hour * degreeForOneHour;

            canvas.drawBitmap(bg, 0, 0, mPaint);
            canvas.drawBitmap(dial, (canvas.getWidth() - dial.getWidth()) / 2,(canvas.getHeight() - dial.getHeight()) / 2, mPaint);
            // The origin moves to the canvas centre; getRotator then places each hand's centre on
            // it.
            canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);

            // Drawn in minute, hour, second order, so the second hand ends up on top.
            canvas.drawBitmap(minutesBmp, getRotator(minutesDegree, armW, armH), mPaint);
            canvas.drawBitmap(hoursBmp, getRotator(hoursDegree, armW, armH), mPaint);
            canvas.drawBitmap(secondsBmp, getRotator(secondsDegree, armW, armH), mPaint);
            canvas.restore();
        }

        /**
         * Rotates the bitmap about its own centre, then shifts it by half its size so that centre
         * lands on the current origin; positive degrees turn clockwise on Android's y-down canvas.
         * E.g. a 380x380 hand rotates about (190,190) and moves by (-190,-190).
         */
        public Matrix getRotator(Float degree, int w, int h){
            Matrix m = new Matrix();
            m.postRotate(degree, w/2, h/2);
            m.postTranslate(-w/2, -h/2);
            return m;
        }
    }
}
