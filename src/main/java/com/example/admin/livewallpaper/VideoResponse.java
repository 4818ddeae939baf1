package com.example.admin.livewallpaper;

/**
 * One video of data/l_video.json or data/c_video.json, as Gson reads it.
 */
public class VideoResponse {

  private String id;
  private String url;

  public String getId() {
    return id;
  }

  public String getUrl() {
    return url;
  }
}
