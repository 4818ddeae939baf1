/*
 * Process-wide wrapper over one private SharedPreferences file. init fills the static instance and
 * preference fields, and every getter and setter goes through them. Each put writes asynchronously
 * with apply.
 */
package com.example.admin.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
  private static final String PREF_NAME = "preference_live_wallpapers";
  private static PreferenceManager mManager;
  private static SharedPreferences mShare;

  /**
   * Must run before getInstance is used; until then getInstance returns null and the instance
   * methods have no preferences to use.
   */
  public static void init(Context ctx) {
    mManager = new PreferenceManager();
    // The application context is kept so that no activity is held.
    mShare = ctx.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  public static PreferenceManager getInstance() {
    return mManager;
  }

  public void putBoolean(String key, boolean value) {
    mShare.edit().putBoolean(key, value).apply();
  }

  public void putInt(String key, int value) {
    mShare.edit().putInt(key, value).apply();
  }

  public void putLong(String key, long value) {
    mShare.edit().putLong(key, value).apply();
  }

  public boolean getBoolean(String key) {
    // A key that was never stored reads as true, not false.
    return mShare.getBoolean(key, true);
  }

  public int getInt(String key) {
    return mShare.getInt(key, 0);
  }

  public long getLong(String key) {
    return mShare.getLong(key, 0);
  }

  public void putString(String key, String value) {
    mShare.edit().putString(key, value).apply();
  }

  public String getString(String key) {
    return mShare.getString(key, "");
  }
}
