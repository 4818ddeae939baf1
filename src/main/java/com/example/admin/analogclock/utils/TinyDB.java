/*
 * Thin wrapper over the default SharedPreferences. Each setter writes one key with apply, so
 * readers see the change at once while the disk write happens in the background.
 */
package com.example.admin.analogclock.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Flags and strings kept in the app's default SharedPreferences. A missing key reads as false or "".
 */
public class TinyDB {

    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        // The application context is held instead of the caller's, so a TinyDB kept past an
        // activity does not keep that activity alive.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
