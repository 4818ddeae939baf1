/*
 * String constants shared across the app: the HTTP base URL, key names used to store and pass
 * values, and the analytics event names that ManagerEvents wraps into Event objects.
 */
package com.example.admin.colorphone.util;

public class Const {

  public static final String BASE_URL = "http://data.example/";

  public static final String ENABLED = "enabled";
  public static final String URL = "url";

  public static final String URL_VIDEO = "url_image";
  public static final String STATUS_ON_OFF = "status_on_off";
  public static final String INDEX_OF_JSON_ARRAY = "video_lock";

  public static final String IMAGE_CLICK = "image_click";
  public static final String IMAGE_DELETE = "delete";
  public static final String IMAGE_LIST = "image_list";
  public static final String POSITION_SELECTED = "position_selected";

  public static final String CURRENT_URL = "CURRENT_URL";

  // ANALYSTIC

  // Setting Screen
  public static final String SETTING_TOGGLE_ON = "Menu_ToggleOn_Clicked";
  public static final String SETTING_TOGGLE_OFF = "Menu_ToggleOff_Clicked";
  public static final String SETTING_VIDEO_REVIEW = "Menu_VideoReview_Clicked";
  public static final String SETTING_FEEDBACK = "Menu_Feedback_Clicked";

  public static final String MAIN_MENU_SCREEN = "MainScreen_Menu_Clicked";

  /**
   * Unlike its neighbours this one is package-private, so only code in this package, such as
   * ManagerEvents.incomingAccept, can read it.
   */
  static final String INCOMMING_SCREEN_ACCEPT = "IncomingScreen_ButtonAccept_Clicked";
  public static final String INCOMMING_SCREEN_DECLINE = "IncomingScreen_ButtonDecline_Clicked";

  public static final String BACKGROUND_BUTTON_APPLY = "ItemScreen_ButtonApply_Clicked";
  public static final String BACKGROUND_BUTTON_BACK = "ItemScreen_ButtonBack_Clicked";
  // END ANALYSIS
}
