/*
 * Static factories for analytics Event objects, one for each named screen action. Each call builds
 * a new empty Bundle and pairs it with an event name. Apart from videoItemClick, the name is
 * always a constant from Const, so no extra parameters travel with the event.
 */
package com.example.admin.colorphone.util;

import android.os.Bundle;

import com.example.admin.colorphone.analystic.Event;

public class ManagerEvents {

  public static Event previewBack() {
    Bundle bundle = new Bundle();
    return new Event(Const.BACKGROUND_BUTTON_BACK, bundle);
  }

  public static Event previewApply() {
    Bundle bundle = new Bundle();
    return new Event(Const.BACKGROUND_BUTTON_APPLY, bundle);
  }

  public static Event settingToggleOn() {
    Bundle bundles = new Bundle();
    return new Event(Const.SETTING_TOGGLE_ON, bundles);
  }

  public static Event settingToggleOff() {
    Bundle bundles = new Bundle();
    return new Event(Const.SETTING_TOGGLE_OFF, bundles);
  }

  public static Event settingVideoReview() {
    Bundle bundles = new Bundle();
    return new Event(Const.SETTING_VIDEO_REVIEW, bundles);
  }

  public static Event settingFeedback() {
    Bundle bundles = new Bundle();
    return new Event(Const.SETTING_FEEDBACK, bundles);
  }

  public static Event mainMenu() {
    Bundle bundles = new Bundle();
    return new Event(Const.MAIN_MENU_SCREEN, bundles);
  }

  /**
   * Here the caller's URL string itself becomes the event name, not a Const value. The bundle
   * stays empty, so nothing else identifies the item.
   */
  public static Event videoItemClick(String url) {
    Bundle bundles = new Bundle();
    return new Event(url, bundles);
  }

  public static Event incomingAccept() {
    Bundle bundles = new Bundle();
    return new Event(Const.INCOMMING_SCREEN_ACCEPT, bundles);
  }

  public static Event incommingDecline() {
    Bundle bundles = new Bundle();
    return new Event(Const.INCOMMING_SCREEN_DECLINE, bundles);
  }

}
