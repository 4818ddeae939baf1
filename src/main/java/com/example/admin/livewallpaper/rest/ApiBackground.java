/*
 * Retrofit service that fetches a JSON list of VideoResponse items from l_video.json, resolved
 * against the client's base URL.
 */
package com.example.admin.livewallpaper.rest;

import com.example.admin.livewallpaper.VideoResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiBackground {
    @GET("l_video.json")
    Call<List<VideoResponse>> getvideolist();
}
