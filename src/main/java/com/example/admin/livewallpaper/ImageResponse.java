package com.example.admin.livewallpaper;

/**
 * One still wallpaper of data/wallpaper.json, as Gson reads it: the full image and its thumbnail.
 */
public class ImageResponse {

  private String id;
  private String url;
  private String thumbUrl;

  public String getId() {
    return id;
  }

  public String getUrl() {
    return url;
  }

  public String getThumbUrl() {
    return thumbUrl;
  }
}
