/*
 * Reads and writes the clock settings in one private preferences file. Every getter falls back to
 * 0 for a key never written, so a fresh install shows the first dial, the first background and the
 * smallest size. Setters use apply: the in-memory value changes at once and the disk write happens
 * in the background, so a read right after a set sees the new value.
 */
package com.example.admin.analogclock.menu;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Clock wallpaper preferences: dial index and background index (0..9, positions in the
 * wallpaper's drawable arrays) and clock size (0..60).
 */
public class CommonPref {
    private static final String PREF_NAME = "clock_pref";
    private static final String KEY_CLOCK = "clock";
    private static final String KEY_BACKGROUND = "background";
    private static final String KEY_CLOCK_SIZE = "clock_size";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getClockPref(Context context) {
        return getPref(context).getInt(KEY_CLOCK, 0);
    }

    public static void setClockPref(Context context, int clock) {
        getPref(context).edit().putInt(KEY_CLOCK, clock).apply();
    }

    public static int getBackgoundPref(Context context) {
        return getPref(context).getInt(KEY_BACKGROUND, 0);
    }

    public static int getClockSizePref(Context context) {
        return getPref(context).getInt(KEY_CLOCK_SIZE, 0);
    }

    public static void setClockSizePref(Context context, int size) {
        getPref(context).edit().putInt(KEY_CLOCK_SIZE, size).apply();
    }
}
