/*
 * Drives the clock screens through Robolectric as a user would. Each test starts at HomeActivity,
 * clicks through to the settings screen and follows the intents the app starts. Results are
 * checked through views, toasts, the latest dialog and values read back from CommonPref.
 * Preferences are set before the screens open, so the tests can check that each screen starts from
 * the stored values.
 */
package com.example.admin.analogclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.test.core.app.ApplicationProvider;

import com.example.admin.analogclock.menu.CommonPref;
import com.example.admin.analogclock.startup.HomeActivity;
import com.zalrelin.fantasywallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The clock wallpaper screen reached from home, its style gallery and size dialog. */
@RunWith(RobolectricTestRunner.class)
public class ClockSettingsTest {

    /**
     * The application context that preferences, started intents and toasts share in each test.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Starts the activity the last click asked for and returns it. */
    private <T extends Activity> T follow(Class<T> expected) {
        // Takes the next started intent off the shadow's queue, so each call consumes exactly one
        // launch.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The activity is built from the very intent the app sent, so any extras it carries reach
        // onCreate.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private MainActivity settingsFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lay_clock_wallpaper).performClick();
        MainActivity main = follow(MainActivity.class);
        // Runs what the main looper queued during setup before any assertion looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void clockTileShowsSettingsAndSetWallpaperAsksForClockService() {
        MainActivity main = settingsFromHome();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.ac_container)
                instanceof Setting_Fragmant);
        assertTrue(main.findViewById(R.id.layoutClockStyle).isShown());
        assertTrue(main.findViewById(R.id.layoutSize).isShown());

        main.findViewById(R.id.ac_btn_set_wallpaper).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(app, MyWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // A device without the live wallpaper preview gets a toast instead of a crash.
        shadowOf(app).checkActivities(true);
        // With activity checking on, startActivity throws when nothing resolves the intent;
        // SetWallpaper catches that and shows the toast.
        main.findViewById(R.id.ac_btn_set_wallpaper).performClick();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clockStyleOpensOnStoredDialPreviewsAndStoresChosenDial() {
        // Dial 4 is stored first, so the gallery's starting position proves that it reads the
        // preference.
        CommonPref.setClockPref(app, 4);
        settingsFromHome().findViewById(R.id.layoutClockStyle).performClick();
        ClockSelectionActivity selection = follow(ClockSelectionActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        Gallery gallery = selection.findViewById(R.id.galleryClock);
        assertEquals(10, gallery.getCount());
        ImageView preview = selection.findViewById(R.id.imgClock);
        assertEquals("opens on the stored dial", 4, gallery.getSelectedItemPosition());
        // Positions are 0-based and the drawables 1-based: position 4 shows clock5, and after
        // setSelection(6) the preview shows clock7.
        assertEquals(R.drawable.clock5, shadowOf(preview.getDrawable()).getCreatedFromResId());
        gallery.setSelection(6);
        // Idled so that any queued selection callback has run before the preview is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.clock7, shadowOf(preview.getDrawable()).getCreatedFromResId());
        assertEquals("only confirming stores", 4, CommonPref.getClockPref(app));

        selection.findViewById(R.id.ac_btn_apply_clock).performClick();
        assertEquals(6, CommonPref.getClockPref(app));
        assertTrue(selection.isFinishing());

        // A fresh screen opens on the stored dial 6, so applying without moving the gallery writes
        // 6 again.
        ClockSelectionActivity unpicked = Robolectric.buildActivity(ClockSelectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        unpicked.findViewById(R.id.ac_btn_apply_clock).performClick();
        assertEquals("apply without a pick keeps the stored dial", 6, CommonPref.getClockPref(app));
    }

    @Test
    public void clockSizeDialogStoresEveryMoveWithinZeroToSixty() {
        // 25 lies inside the range, so the bar's starting progress shows that the stored value is
        // read.
        CommonPref.setClockSizePref(app, 25);
        MainActivity main = settingsFromHome();
        main.findViewById(R.id.layoutSize).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.seekBar1);
        assertEquals(60, bar.getMax());
        assertEquals("opens at the stored size", 25, bar.getProgress());

        // Each setProgress is stored at once, with no confirm step; 60 and 0 check both ends of
        // the range.
        bar.setProgress(45);
        assertEquals(45, CommonPref.getClockSizePref(app));
        bar.setProgress(60);
        assertEquals(60, CommonPref.getClockSizePref(app));
        bar.setProgress(0);
        assertEquals(0, CommonPref.getClockSizePref(app));

        // Cancel closes the dialog but does not restore 25: the last move, 0, stays stored.
        dialog.findViewById(R.id.canclebtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("cancel keeps the stored size", 0, CommonPref.getClockSizePref(app));
    }
}
