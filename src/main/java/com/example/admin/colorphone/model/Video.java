package com.example.admin.colorphone.model;

/**
 * Row of the `Video` table: a Picture row's columns plus the video url, mapped by Video_Table.
 */
public class Video extends Picture {

    String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
