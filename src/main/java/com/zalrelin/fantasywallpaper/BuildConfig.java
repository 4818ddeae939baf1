package com.zalrelin.fantasywallpaper;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalrelin.fantasywallpaper";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "2.10";
  public static final String INTER = "inter_Unity_Fantasy";
  public static final String REWARD = "rewardedVideo";
  public static final String BANNER = "banner_unity_fantasy";
  public static final String facebook_banner = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
  public static final String facebook_interstial = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
  public static final String facebook_native = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
  public static final String admob_smart_banner = "ca-app-pub-0000000000000000/0000000001";
  public static final String admob_reward = "ca-app-pub-0000000000000000/0000000002";
  public static final String admob_native = "ca-app-pub-0000000000000000/0000000003";
  public static final String facebook_native_banner = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
  public static final String[] admob_interstial = new String[] {"ca-app-pub-0000000000000000/0000000004","ca-app-pub-0000000000000000/0000000004","ca-app-pub-0000000000000000/0000000004"};
  public static final String facebook_test_device = "YOUR_FACEBOOK_TEST_DEVICE_ID";
  public static final Boolean testads = false;
  public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
  public static final String GameID = "YOUR_UNITY_GAME_ID";
}
