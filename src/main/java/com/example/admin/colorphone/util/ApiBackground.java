/*
 * Retrofit interface with one GET call that returns the background list response.
 */
package com.example.admin.colorphone.util;

import com.example.admin.colorphone.model.BackgroundResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiBackground {
    @GET("colorphone/api_v2.php")
    Call<BackgroundResponse> getImageList();
}
